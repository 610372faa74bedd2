/*
 * Room type converter that writes an Excerpt to a JSON string column and reads it back with Gson,
 * one new Gson per call.
 */
package com.syvitro.sports.database.convertors;

import androidx.room.TypeConverter;

import com.syvitro.sports.models.post.Excerpt;
import com.google.gson.Gson;

public class ExcerptConvertor {
    @TypeConverter
    public static Excerpt fromString(String value) {
        return new Gson().fromJson(value, Excerpt.class);
    }

    @TypeConverter
    public static String fromExcerpt(Excerpt excerpt) {
        Gson gson = new Gson();
        return gson.toJson(excerpt);
    }
}
