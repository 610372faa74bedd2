/*
 * Process-wide Room database for the post cache. It is built lazily once under the class lock and
 * reached through PostsDao.
 */
package com.syvitro.sports.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.syvitro.sports.models.post.Post;

/**
 * Room database holding the cached posts.
 */
@Database(entities = {Post.class}, version = 1, exportSchema = false)
public abstract class PostsDatabase extends RoomDatabase {

    // Shared by all callers; it is only read and written inside the synchronized getAppDatabase.
    private static PostsDatabase instance;

    public abstract PostsDao postsDao();

    public static synchronized PostsDatabase getAppDatabase(Context context) {
        if (instance == null) {
            // The file "posts-database" is separate from the category database, so the two have
            // independent schemas and version numbers.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    PostsDatabase.class, "posts-database").build();
        }
        return instance;
    }
}
