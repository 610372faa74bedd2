/*
 * Room converter that stores a Title as its rendered text alone, so only that text survives the
 * round trip.
 */
package com.syvitro.sports.database.convertors;

import androidx.room.TypeConverter;

import com.syvitro.sports.models.post.Title;

public class TitleConvertor {
    @TypeConverter
    public static Title fromString(String rendered) {
        Title title = new Title();
        title.setRendered(rendered);
        return title;
    }

    @TypeConverter
    public static String fromTitle(Title title) {
        // Expects a non-null Title.
        return title.getRendered();
    }
}
