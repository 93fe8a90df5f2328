/*
 * One page of theme packages from the package-list request, with the paging needed to ask for the
 * next page.
 */
package com.belranex.themestore.entity;

import java.util.List;

public class ThemePackageItemWrapper {
    private OsPluginPage page;
    private List<ThemePackageItemData> dataList;

    public OsPluginPage getPage() {
        return page;
    }

    public List<ThemePackageItemData> getDataList() {
        return dataList;
    }
}
