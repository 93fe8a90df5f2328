/*
 * Answer to the menu request: the list of menu entries, parsed by Gson.
 */
package com.belranex.themestore.entity;

import java.util.ArrayList;

public class OsCategoryMenuWrapper {
    private ArrayList<OsCategoryMenu> dataList;

    public ArrayList<OsCategoryMenu> getDataList() {
        return dataList;
    }
}
