/*
 * One home-screen section as Gson reads it from settings or sections: its title, the post_count
 * value mapped from snake_case, and its posts.
 */
package com.syvitro.sports.models.settings;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One home-screen section with its posts.
 */
public class SectionsItem {

    private String title;

    @SerializedName("post_count")
    private int postCount;

    private List<PostsItem> posts;

    public String getTitle() {
        return title;
    }

    public int getPostCount() {
        return postCount;
    }

    public List<PostsItem> getPosts() {
        return posts;
    }
}
