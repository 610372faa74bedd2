/*
 * Gson fills url from the medium thumbnail's url key.
 */
package com.syvitro.sports.models.playlistvideos;

/**
 * The medium-size thumbnail.
 */
public class Medium {

    private String url;

    public String getUrl() {
        return url;
    }
}
