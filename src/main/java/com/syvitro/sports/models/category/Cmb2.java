/*
 * Maps a category's cmb2 JSON object onto Java: Gson fills wordroidFields from the wordroid_fields
 * key, and that group carries category_image and hide_category as plain strings.
 */
package com.syvitro.sports.models.category;

import com.google.gson.annotations.SerializedName;

/**
 * A category's cmb2 custom fields object.
 */
public class Cmb2 {

    @SerializedName("wordroid_fields")
    private WordroidFields wordroidFields;

    public WordroidFields getWordroidFields() {
        return wordroidFields;
    }

    /**
     * The wordroid_fields group inside cmb2.
     */
    public static class WordroidFields {

        @SerializedName("category_image")
        private String categoryImage;

        /**
         * Read as a raw string, so a JSON null here leaves it null.
         */
        @SerializedName("hide_category")
        private String hideCategory;

        public String getCategoryImage() {
            return categoryImage;
        }

        public String getHideCategory() {
            return hideCategory;
        }
    }
}
