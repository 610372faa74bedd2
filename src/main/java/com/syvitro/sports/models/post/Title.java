package com.syvitro.sports.models.post;

/**
 * A post's title object; rendered holds the HTML.
 */
public class Title {

    private String rendered;

    public String getRendered() {
        return rendered;
    }

    public void setRendered(String rendered) {
        this.rendered = rendered;
    }
}
