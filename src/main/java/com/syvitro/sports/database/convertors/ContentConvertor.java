/*
 * Room type converter that writes a Content object to a JSON string column and reads it back with
 * Gson, one new Gson per call.
 */
package com.syvitro.sports.database.convertors;

import androidx.room.TypeConverter;

import com.syvitro.sports.models.post.Content;
import com.google.gson.Gson;

public class ContentConvertor {
    @TypeConverter
    public static Content fromString(String value) {
        return new Gson().fromJson(value, Content.class);
    }

    @TypeConverter
    public static String fromContent(Content content) {
        Gson gson = new Gson();
        return gson.toJson(content);
    }
}
