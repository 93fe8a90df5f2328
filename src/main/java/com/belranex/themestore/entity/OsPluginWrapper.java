package com.belranex.themestore.entity;

import java.util.List;

/**
 * One page of plugins; name is the list's own name where it has one (a theme package).
 */
public class OsPluginWrapper {
    private String name;
    private OsPluginPage page;
    private List<OsPluginData> dataList;

    public String getName() {
        return name;
    }

    public OsPluginPage getPage() {
        return page;
    }

    public List<OsPluginData> getDataList() {
        return dataList;
    }
}
