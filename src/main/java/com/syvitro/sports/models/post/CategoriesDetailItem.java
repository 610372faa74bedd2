package com.syvitro.sports.models.post;

/**
 * One entry of a post's categories_detail list.
 */
public class CategoriesDetailItem {

    private String name;

    public String getName() {
        return name;
    }
}
