/*
 * Process-wide Room database for categories and sections, reached through one lazily built
 * instance. CategoryDao is its only access path.
 */
package com.syvitro.sports.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syvitro.sports.models.category.Category;
import com.syvitro.sports.models.category.Sections;

/**
 * Room database holding the cached categories and the chosen home-screen sections.
 */
@Database(entities = {Category.class, Sections.class}, version = 1, exportSchema = false)
public abstract class CategoryDatabase extends RoomDatabase {

    // Guarded by the class lock, since both methods that touch it are static synchronized.
    private static CategoryDatabase instance;

    public abstract CategoryDao categoryDao();

    public static synchronized CategoryDatabase getAppDatabase(Context context) {
        if (instance == null) {
            // The application context is used so the singleton does not hold on to an activity.
            // Room refuses queries on the main thread by default, so DAO calls must run off it.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    CategoryDatabase.class, "category-database").build();
        }
        return instance;
    }

    public static synchronized void destroyInstance() {
        // This drops only the reference; the next getAppDatabase builds a new instance over the
        // same database file.
        instance = null;
    }
}
