/*
 * Room type converter that keeps a list of CategoriesDetailItem in one column as a JSON array,
 * written and parsed with Gson.
 */
package com.syvitro.sports.database.convertors;

import androidx.room.TypeConverter;

import com.syvitro.sports.models.post.CategoriesDetailItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CategoryConvertors {
    @TypeConverter
    public static List<CategoriesDetailItem> fromString(String value) {
        // The TypeToken carries the element type, which Gson cannot learn from a plain List class
        // because of erasure; without it the elements would come back as generic maps.
        Type listType = new TypeToken<ArrayList<CategoriesDetailItem>>() {}.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String fromArrayList(List<CategoriesDetailItem> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }
}
