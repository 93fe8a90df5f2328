package com.belranex.themestore.entity;

/**
 * Paging of a list answer: nextPage is the page to ask for next, 0 on the last page.
 */
public class OsPluginPage {
    private int nextPage;

    public int getNextPage() {
        return nextPage;
    }
}
