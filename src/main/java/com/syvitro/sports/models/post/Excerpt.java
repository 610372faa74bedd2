package com.syvitro.sports.models.post;

/**
 * A post's excerpt object; rendered holds the HTML.
 */
public class Excerpt {

    private String rendered;

    public String getRendered() {
        return rendered;
    }
}
