package com.belranex.themestore.entity;

/**
 * Purchase check: flag 1 = the user has bought the plugin.
 */
public class OsPluginBuy {
    private int flag;

    public int getFlag() {
        return flag;
    }
}
