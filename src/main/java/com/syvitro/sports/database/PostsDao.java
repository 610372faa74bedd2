/*
 * Room access to the cached posts: bulk insert, and lookup by a text match on the stored category
 * details.
 */
package com.syvitro.sports.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.syvitro.sports.models.post.Post;

import java.util.List;

/**
 * Queries on the posts table.
 */
@Dao
public interface PostsDao {

    /**
     * REPLACE overwrites a post whose primary key is already stored, so posts fetched again are
     * updated in place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Post... posts);

    /**
     * The '%' on both sides matches the tag anywhere in the stored text, and SQLite's LIKE ignores
     * ASCII case.
     */
    @Query("SELECT * FROM posts WHERE categories_detail LIKE '%' || :tag || '%'")
    List<Post> findPostsByTag(String tag);
}
