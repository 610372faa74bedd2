package com.syvitro.sports;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtil {

    /**
     * Turns a WordPress date such as 2026-12-16T09:30:00 into "Dec 16, 2026". A date in another
     * form is returned as it is.
     */
    public static String finalDateString(String date) {
        try {
            return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
