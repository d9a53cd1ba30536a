package com.galnoria.freeringtone.model;

import java.io.Serializable;

/**
 * A ringtone that ships in res/raw: its file name without the extension and its raw resource id.
 */
public class SongInfo implements Serializable {

    private String fileName;
    private int resId;

    public SongInfo(String fileName, int resId) {
        this.fileName = fileName;
        this.resId = resId;
    }

    public String getFileName() {
        return fileName;
    }

    public int getResId() {
        return resId;
    }
}
