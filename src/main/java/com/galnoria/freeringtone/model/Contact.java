package com.galnoria.freeringtone.model;

/**
 * A phone contact: its ContactsContract id and display name.
 */
public class Contact {

    private long id;
    private String name;

    public Contact(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
