package com.galnoria.freeringtone.model;

/**
 * An entry of the more-apps list for when the device is offline, shown with a local drawable.
 */
public class Moreapp_nonet {

    private String name;
    private String desc;
    private String link;
    private int photo;

    public Moreapp_nonet(String name, String desc, String link, int photo) {
        this.name = name;
        this.desc = desc;
        this.link = link;
        this.photo = photo;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public int getPhoto() {
        return photo;
    }
}
