package com.belranex.themestore.entity;

/**
 * A theme package: a set of themes sold together.
 */
public class ThemePackageItemData {
    private int id;
    private String name;
    private String imageurl;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageurl() {
        return imageurl;
    }
}
