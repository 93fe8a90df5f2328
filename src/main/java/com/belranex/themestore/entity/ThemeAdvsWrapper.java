/*
 * Answer to the ads request: the banner's ads, in server order.
 */
package com.belranex.themestore.entity;

import java.util.List;

public class ThemeAdvsWrapper {
    private List<ThemeAdvsData> dataList;

    public List<ThemeAdvsData> getDataList() {
        return dataList;
    }
}
