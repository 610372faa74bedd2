/*
 * Room data access for the category cache: categories are written in bulk and read back whole, and
 * sections are read only when they are marked as checked.
 */
package com.syvitro.sports.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.syvitro.sports.models.category.Category;
import com.syvitro.sports.models.category.Sections;

import java.util.List;

/**
 * Queries on the categories and sections tables.
 */
@Dao
public interface CategoryDao {

    /**
     * REPLACE overwrites any row whose primary key already exists, so saving a freshly fetched
     * list again updates it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllCategories(List<Category> categories);

    @Query("SELECT * FROM categories")
    List<Category> getAll();

    /**
     * Only rows whose checked column is 1 are returned; the other sections stay in the table.
     */
    @Query("SELECT * FROM sections WHERE checked = 1")
    List<Sections> getAllCheckedSections();
}
