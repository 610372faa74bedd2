package com.syvitro.sports.models.category;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A home-screen section choice, stored as one row of the "sections" table.
 */
@Entity(tableName = "sections")
public class Sections {

    @PrimaryKey
    private int id;

    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
