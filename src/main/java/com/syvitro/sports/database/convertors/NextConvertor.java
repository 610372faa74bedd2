/*
 * Room type converter that stores a Next object as JSON text and parses it back with Gson; the two
 * methods are inverses.
 */
package com.syvitro.sports.database.convertors;

import androidx.room.TypeConverter;

import com.syvitro.sports.models.post.Next;
import com.google.gson.Gson;

public class NextConvertor {

    @TypeConverter
    public static Next fromString(String value) {
        return new Gson().fromJson(value, Next.class);
    }

    @TypeConverter
    public static String fromNext(Next next) {
        Gson gson = new Gson();
        return gson.toJson(next);
    }
}
