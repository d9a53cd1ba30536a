package com.galnoria.freeringtone.activity;

/**
 * An app shown in the more-apps grid: its name, icon URL and link.
 */
public class ItemObjects {

    private String name;
    private String photo;
    private String link;

    public ItemObjects(String name, String photo, String link) {
        this.name = name;
        this.photo = photo;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public String getLink() {
        return link;
    }
}
