/*
 * What Gson reads from the app/v1/settings response: the category list, using the same Category
 * class that Room stores, and the section list.
 */
package com.syvitro.sports.models.settings;

import com.syvitro.sports.models.category.Category;

import java.util.List;

/**
 * The app settings response: categories plus home-screen sections.
 */
public class Setting {

    private List<Category> categories;

    private List<SectionsItem> sections;

    public List<Category> getCategories() {
        return categories;
    }

    public List<SectionsItem> getSections() {
        return sections;
    }
}
