package com.syvitro.sports.models.post;

/**
 * Link to the next post.
 */
public class Next {

    private int id;

    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
