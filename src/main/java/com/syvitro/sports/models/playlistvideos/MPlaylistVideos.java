package com.syvitro.sports.models.playlistvideos;

import java.util.List;

/**
 * One page of a YouTube playlistItems response.
 */
public class MPlaylistVideos {

    private String nextPageToken;

    private List<ItemsItem> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<ItemsItem> getItems() {
        return items;
    }
}
