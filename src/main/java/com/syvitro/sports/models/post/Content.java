package com.syvitro.sports.models.post;

/**
 * A post's content object; rendered holds the HTML.
 */
public class Content {

    private String rendered;

    public String getRendered() {
        return rendered;
    }
}
