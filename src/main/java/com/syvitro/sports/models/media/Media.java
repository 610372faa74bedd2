package com.syvitro.sports.models.media;

import com.google.gson.annotations.SerializedName;

/**
 * A WordPress media item from the REST API.
 */
public class Media {

    private int id;

    @SerializedName("source_url")
    private String sourceUrl;

    public int getId() {
        return id;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }
}
