/*
 * Carries one post both as Gson parses it from wp/v2/posts and as Room stores it in the posts
 * table keyed by id. Each nested object (title, content, excerpt, category details, featured image
 * and the next and previous links) is written to a single column by one of the converters listed
 * in TypeConverters, so a new nested field needs a converter of its own. The two snake_case keys
 * are mapped twice: SerializedName for the JSON and ColumnInfo for the column names.
 */
package com.syvitro.sports.models.post;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.syvitro.sports.database.convertors.BetterFeaturedImageConvertor;
import com.syvitro.sports.database.convertors.CategoryConvertors;
import com.syvitro.sports.database.convertors.ContentConvertor;
import com.syvitro.sports.database.convertors.ExcerptConvertor;
import com.syvitro.sports.database.convertors.NextConvertor;
import com.syvitro.sports.database.convertors.PreviousConvertor;
import com.syvitro.sports.database.convertors.TitleConvertor;

import java.util.List;

/**
 * A WordPress post from the REST API, also stored as one row of the "posts" table.
 */
@Entity(tableName = "posts")
@TypeConverters({TitleConvertor.class, ContentConvertor.class, ExcerptConvertor.class,
        CategoryConvertors.class, BetterFeaturedImageConvertor.class, NextConvertor.class,
        PreviousConvertor.class})
public class Post {

    // The REST API's post id doubles as the row key, so a post fetched again maps to the same row.
    @PrimaryKey
    private int id;

    // Kept as the string the API sends; nothing in this class parses it.
    private String date;

    private String link;

    // Title, Content and Excerpt each wrap the API's rendered HTML and are stored through their
    // own converters.
    private Title title;

    private Content content;

    private Excerpt excerpt;

    // The list of category details is written as one column through CategoryConvertors, not as a
    // table of its own.
    @ColumnInfo(name = "categories_detail")
    @SerializedName("categories_detail")
    private List<CategoriesDetailItem> categoriesDetail;

    // The same snake_case name is both the JSON key Gson reads and the name of the column Room
    // writes.
    @ColumnInfo(name = "better_featured_image")
    @SerializedName("better_featured_image")
    private BetterFeaturedImage betterFeaturedImage;

    // Next and Previous hold only the neighbouring posts' id and title, enough to link to them
    // without loading those posts.
    private Next next;

    private Previous previous;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Title getTitle() {
        return title;
    }

    public void setTitle(Title title) {
        this.title = title;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public Excerpt getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(Excerpt excerpt) {
        this.excerpt = excerpt;
    }

    public List<CategoriesDetailItem> getCategoriesDetail() {
        return categoriesDetail;
    }

    public void setCategoriesDetail(List<CategoriesDetailItem> categoriesDetail) {
        this.categoriesDetail = categoriesDetail;
    }

    public BetterFeaturedImage getBetterFeaturedImage() {
        return betterFeaturedImage;
    }

    public void setBetterFeaturedImage(BetterFeaturedImage betterFeaturedImage) {
        this.betterFeaturedImage = betterFeaturedImage;
    }

    public Next getNext() {
        return next;
    }

    public void setNext(Next next) {
        this.next = next;
    }

    public Previous getPrevious() {
        return previous;
    }

    public void setPrevious(Previous previous) {
        this.previous = previous;
    }
}
