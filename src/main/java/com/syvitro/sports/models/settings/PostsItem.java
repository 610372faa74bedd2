/*
 * One post listed inside a section, as Gson reads it: its id, its title and an img string.
 */
package com.syvitro.sports.models.settings;

/**
 * One post inside a section.
 */
public class PostsItem {

    private int id;

    private String title;

    private String img;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
