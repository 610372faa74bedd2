/*
 * Declares each HTTP call as a Retrofit method that returns a Call, which the request classes
 * enqueue and Gson parses into the matching model. Boxed Integer and String parameters can be left
 * unset per request, while primitive int parameters are always sent. The WordPress paths are
 * relative to ApiClient's base URL; only the playlist call brings its own full URL.
 */
package com.syvitro.sports.network;

import com.syvitro.sports.models.category.Category;
import com.syvitro.sports.models.media.Media;
import com.syvitro.sports.models.playlistvideos.MPlaylistVideos;
import com.syvitro.sports.models.post.Post;
import com.syvitro.sports.models.settings.SectionsItem;
import com.syvitro.sports.models.settings.Setting;
import com.syvitro.sports.models.tag.Tag;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The WordPress REST API, the app's own settings and sections endpoints, and YouTube's
 * playlistItems. A null query value is left out of the URL.
 */
public interface ApiInterface {

    /**
     * categories and categories_exclude are sent as the strings given, and tags takes one id;
     * GetRecentPost passes null for any filter it was not given.
     */
    @GET("wp-json/wp/v2/posts")
    Call<List<Post>> getPosts(@Query("page") Integer page, @Query("per_page") Integer perPage,
                              @Query("categories") String categories,
                              @Query("categories_exclude") String categoriesExclude,
                              @Query("search") String search, @Query("tags") Integer tags);

    /**
     * The post id fills the {id} segment of the path, and Gson reads a single object, not a list.
     */
    @GET("wp-json/wp/v2/posts/{id}")
    Call<Post> getPost(@Path("id") int id);

    /**
     * Both parameters are boxed, so either can be left out of the query.
     */
    @GET("wp-json/wp/v2/categories")
    Call<List<Category>> getCategories(@Query("page") Integer page, @Query("hide_empty") Integer hideEmpty);

    /**
     * page and hide_empty are primitive ints, so both always appear in the query, while search and
     * per_page may be omitted.
     */
    @GET("wp-json/wp/v2/tags")
    Call<List<Tag>> getTags(@Query("page") int page, @Query("search") String search,
                            @Query("per_page") Integer perPage, @Query("hide_empty") int hideEmpty);

    @GET("wp-json/wp/v2/media")
    Call<List<Media>> getMedia(@Query("page") Integer page);

    @GET("wp-json/app/v1/settings")
    Call<Setting> getSettings();

    /**
     * ids carries the comma separated category ids from GetSectionItem.
     */
    @GET("wp-json/app/v1/sections")
    Call<List<SectionsItem>> getSections(@Query("ids") String ids, @Query("count") Integer count);

    @GET
    Call<MPlaylistVideos> getPlaylistVideos(@Url String url, @Query("key") String key,
                                            @Query("channelId") String channelId,
                                            @Query("pageToken") String pageToken,
                                            @Query("playlistId") String playlistId,
                                            @Query("part") String part,
                                            @Query("maxResults") int maxResults);
}
