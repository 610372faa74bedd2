/*
 * Gson reads a playlist item's title, description and thumbnails from the snippet object by
 * matching key names.
 */
package com.syvitro.sports.models.playlistvideos;

/**
 * A playlist item's snippet.
 */
public class Snippet {

    private String title;

    private String description;

    private Thumbnails thumbnails;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Thumbnails getThumbnails() {
        return thumbnails;
    }
}
