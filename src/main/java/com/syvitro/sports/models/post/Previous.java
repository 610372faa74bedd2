package com.syvitro.sports.models.post;

/**
 * Link to the previous post.
 */
public class Previous {

    private int id;

    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
