package com.syvitro.sports.models.playlistvideos;

/**
 * A playlist item's contentDetails.
 */
public class ContentDetails {

    private String videoId;

    public String getVideoId() {
        return videoId;
    }
}
