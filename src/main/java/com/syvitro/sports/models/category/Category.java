/*
 * Holds one category both as Gson reads it from the API and as Room keeps it in the categories
 * table, keyed by id. The nested cmb2 object is turned into a column by CmbConvertor, and the
 * getters and setters let both libraries fill and read the private fields.
 */
package com.syvitro.sports.models.category;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.syvitro.sports.database.convertors.CmbConvertor;

/**
 * A WordPress category from the REST API, also stored as one row of the "categories" table.
 */
@Entity(tableName = "categories")
@TypeConverters(CmbConvertor.class)
public class Category {

    /**
     * The API's own category id is also the row key, so the same category fetched again maps to
     * the same row.
     */
    @PrimaryKey
    private int id;

    private String name;

    private int count;

    /**
     * Room cannot keep a nested object in one column by itself, which is why the class names
     * CmbConvertor.
     */
    private Cmb2 cmb2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Cmb2 getCmb2() {
        return cmb2;
    }

    public void setCmb2(Cmb2 cmb2) {
        this.cmb2 = cmb2;
    }
}
