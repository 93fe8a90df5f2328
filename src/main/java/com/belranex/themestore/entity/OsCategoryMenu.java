package com.belranex.themestore.entity;

/**
 * A menu entry: type 0 or 1 a category, 2 the wallet or recharge, 3 the purchase records.
 */
public class OsCategoryMenu {
    private int id;
    private String name;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
