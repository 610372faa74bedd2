/*
 * One entry of a YouTube playlistItems page: its snippet with title and thumbnails, and its video
 * id.
 */
package com.syvitro.sports.models.playlistvideos;

/**
 * One playlist item.
 */
public class ItemsItem {

    private Snippet snippet;

    private ContentDetails contentDetails;

    public Snippet getSnippet() {
        return snippet;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }
}
