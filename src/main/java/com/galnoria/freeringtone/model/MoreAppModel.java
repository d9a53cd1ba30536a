/*
 * Immutable holder for one more-apps entry, built by Utils.getMoreApps from four parallel string
 * arrays.
 */
package com.galnoria.freeringtone.model;

/**
 * An entry of the more-apps list, shown with its icon URL.
 */
public class MoreAppModel {

    private String title;
    private String description;
    /**
     * An icon URL string; Moreapp copies it into ItemObjects for the grid.
     */
    private String appicon;
    private String link;

    public MoreAppModel(String title, String description, String appicon, String link) {
        this.title = title;
        this.description = description;
        this.appicon = appicon;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAppicon() {
        return appicon;
    }

    public String getLink() {
        return link;
    }
}
