package com.syvitro.sports.models.tag;

/**
 * A WordPress tag from the REST API.
 */
public class Tag {

    private int id;

    private String name;

    private int count;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
