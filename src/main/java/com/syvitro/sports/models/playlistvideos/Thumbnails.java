package com.syvitro.sports.models.playlistvideos;

/**
 * A snippet's thumbnails; only the medium size is read.
 */
public class Thumbnails {

    private Medium medium;

    public Medium getMedium() {
        return medium;
    }
}
