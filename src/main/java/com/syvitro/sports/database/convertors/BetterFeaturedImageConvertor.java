/*
 * Room type converter that stores a BetterFeaturedImage as one JSON text column via Gson and
 * rebuilds it on read; the two methods must stay inverse so that stored rows read back.
 */
package com.syvitro.sports.database.convertors;

import androidx.room.TypeConverter;

import com.syvitro.sports.models.post.BetterFeaturedImage;
import com.google.gson.Gson;

public class BetterFeaturedImageConvertor {
    @TypeConverter
    public static BetterFeaturedImage fromString(String value) {
        // A new Gson is built on each call, and the JSON is mapped back onto BetterFeaturedImage's
        // fields.
        return new Gson().fromJson(value, BetterFeaturedImage.class);
    }

    @TypeConverter
    public static String fromBetterFeaturedImage(BetterFeaturedImage betterFeaturedImage) {
        Gson gson = new Gson();
        return gson.toJson(betterFeaturedImage);
    }
}
