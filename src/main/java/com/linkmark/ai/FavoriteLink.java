package com.linkmark.ai;

/** One saved link, filled by Gson from the widget JSON. */
public final class FavoriteLink {
    private String title;
    private String url;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }
}
