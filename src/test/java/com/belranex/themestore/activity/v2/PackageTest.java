/*
 * Robolectric tests of the theme-package screens. The gift-pack entry on a plugin's detail screen
 * leads to a paged package list. One package's screen lists its themes, refreshes and goes back.
 * scrolledAtTheEnd calls RecyclerView's private dispatchOnScrolled by reflection: every row
 * already fits on the screen, so no real scroll can happen, yet the load-more check runs in the
 * scroll listeners' onScrolled.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belranex.themestore.R;
import com.belranex.themestore.ScreenBase;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.ThemePackageItemWrapper;
import com.google.gson.Gson;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PackageTest extends ScreenBase {

    /**
     * What a scroll at the list's end tells the list's scroll listeners (all rows fit on this screen).
     */
    private static void scrolledAtTheEnd(RecyclerView list) throws Exception {
        Method scrolled = RecyclerView.class.getDeclaredMethod("dispatchOnScrolled", int.class, int.class);
        scrolled.setAccessible(true);
        // A dy of 10 stands for a downward scroll; the list cannot scroll any further, so a
        // listener that checks for the end sees it.
        scrolled.invoke(list, 0, 10);
    }

    @Test
    public void theGiftPackEntryListsThePackagesPageByPage() throws Exception {
        MarketDetailActivity detail = open(MarketDetailActivity.class, detail(101));
        detail.findViewById(R.id.btnProgress).performClick();
        ArrayList<View> entry = new ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(entry, "礼包", View.FIND_VIEWS_WITH_TEXT);
        // The entry is found by its text, and the first match must be visible before it is tapped.
        assertTrue(entry.get(0).isShown());
        entry.get(0).performClick();
        assertEquals(ThemePackageListActivity.class.getName(), nextStarted().getComponent().getClassName());
        final ThemePackageListActivity packages = open(ThemePackageListActivity.class, null);
        assertEquals("精品套餐", packages.mTvTitleName.getText().toString());
        // The store answers three rows a page, so four rows mean that a second page was fetched.
        waitFor(() -> packages.mAdapter.getItemCount() == 4);
        assertEquals("星空套装", text(row(packages.mRecyclerView, 0), R.id.plugin_name));
        assertEquals("经典套装", text(row(packages.mRecyclerView, 3), R.id.plugin_name));
        row(packages.mRecyclerView, 0).performClick();
        assertEquals(1, nextStarted().getIntExtra("packageid", 0));
        // An empty page ends load-more: scrolling to the end asks for no page again.
        packages.onSuccess(11, new Gson().fromJson("{dataList: []}", ThemePackageItemWrapper.class));
        scrolledAtTheEnd(packages.mRecyclerView);
        // A load-more request would be answered on another thread, so the test lets half a second
        // pass before checking that the count stayed at four.
        final long until = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(4, packages.mAdapter.getItemCount());
    }

    @Test
    public void aPackageListsItsThemes() throws Exception {
        // Package 1 holds four themes, more than one page of three, and the title 星空套装 is the
        // package's name from the answer.
        final ThemePackageDetailActivity themes = open(ThemePackageDetailActivity.class,
                new Intent().putExtra("packageid", 1));
        final RecyclerView list = themes.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("星空套装", text(themes.getWindow().getDecorView(), R.id.txt_title));
        // A refresh reloads from the first page: once it stops, the list must again hold exactly
        // four themes, not four more added to the old ones.
        pull((SwipeRefreshLayout) themes.findViewById(R.id.refresh_layout));
        waitFor(() -> !((SwipeRefreshLayout) themes.findViewById(R.id.refresh_layout)).isRefreshing());
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("雪山壁纸", text(row(list, 3), R.id.plugin_name));
        row(list, 3).performClick();
        Intent opened = nextStarted();
        assertEquals(4, opened.getIntExtra("type", 0));
        assertEquals(401, ((OsPluginData) opened.getParcelableExtra("data")).getId());
        themes.findViewById(R.id.img_back).performClick();
        assertTrue(themes.isFinishing());
    }
}
