/*
 * Room type converter that stores a Cmb2 as JSON text and parses it back with Gson; the two
 * methods are inverses of each other.
 */
package com.syvitro.sports.database.convertors;

import androidx.room.TypeConverter;

import com.syvitro.sports.models.category.Cmb2;
import com.google.gson.Gson;

public class CmbConvertor {

    @TypeConverter
    public static Cmb2 fromString(String value) {
        return new Gson().fromJson(value, Cmb2.class);
    }

    @TypeConverter
    public static String fromCmb2(Cmb2 cmb2) {
        Gson gson = new Gson();
        return gson.toJson(cmb2);
    }
}
