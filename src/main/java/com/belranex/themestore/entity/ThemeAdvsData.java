package com.belranex.themestore.entity;

/**
 * An ad of the main screen's banner: type 1 opens the theme package actionid.
 */
public class ThemeAdvsData {
    private String imageurl;
    private int type;
    private int actionid;

    public String getImageurl() {
        return imageurl;
    }

    public int getType() {
        return type;
    }

    public int getActionid() {
        return actionid;
    }
}
