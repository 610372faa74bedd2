/*
 * Room type converter that writes a Previous object to a JSON string column and reads it back with
 * Gson, one new Gson per call.
 */
package com.syvitro.sports.database.convertors;

import androidx.room.TypeConverter;

import com.syvitro.sports.models.post.Previous;
import com.google.gson.Gson;

public class PreviousConvertor {
    @TypeConverter
    public static Previous fromString(String value) {
        return new Gson().fromJson(value, Previous.class);
    }

    @TypeConverter
    public static String fromPrevious(Previous previous) {
        Gson gson = new Gson();
        return gson.toJson(previous);
    }
}
