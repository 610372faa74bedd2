/*
 * Gson fills both image URLs from the snake_case keys, and Post stores the whole object in one
 * column through its converter.
 */
package com.syvitro.sports.models.post;

import com.google.gson.annotations.SerializedName;

/**
 * A post's better_featured_image object.
 */
public class BetterFeaturedImage {

    @SerializedName("source_url")
    private String sourceUrl;

    @SerializedName("post_thumbnail")
    private String postThumbnail;

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getPostThumbnail() {
        return postThumbnail;
    }
}
