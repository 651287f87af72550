/*
 * Describes one image in a tour's image list with a description, a url and a coverImage flag. The
 * flag reads false until setCoverImage(true) is called, because boolean fields default to false.
 */
package com.drateno.service.models.dailytoursearchdetail;

import java.io.Serializable;

public class TourImageModel implements Serializable {

    private static final long serialVersionUID = -4507780437129319405L;

    private String description;
    private String url;
    private boolean coverImage;

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCoverImage() {
        return coverImage;
    }

    public void setCoverImage(boolean coverImage) {
        this.coverImage = coverImage;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
