package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belranex.themestore.R;
import com.belranex.themestore.ScreenBase;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.entity.OsPluginData;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PackageTest extends ScreenBase {

    @Test
    public void theGiftPackEntryListsThePackagesPageByPage() {
        MarketDetailActivity detail = open(MarketDetailActivity.class, detail(101));
        detail.findViewById(R.id.btnProgress).performClick();
        ArrayList<View> entry = new ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(entry, "礼包", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(entry.get(0).isShown());
        entry.get(0).performClick();
        assertEquals(ThemePackageListActivity.class.getName(), nextStarted().getComponent().getClassName());
        final ThemePackageListActivity packages = open(ThemePackageListActivity.class, null);
        assertEquals("精品套餐", packages.mTvTitleName.getText().toString());
        waitFor(() -> packages.mAdapter.getItemCount() == 4);
        assertEquals("星空套装", text(row(packages.mRecyclerView, 0), R.id.plugin_name));
        assertEquals("经典套装", text(row(packages.mRecyclerView, 3), R.id.plugin_name));
        row(packages.mRecyclerView, 0).performClick();
        assertEquals(1, nextStarted().getIntExtra("packageid", 0));
    }

    @Test
    public void aPackageListsItsThemes() throws Exception {
        final ThemePackageDetailActivity themes = open(ThemePackageDetailActivity.class,
                new Intent().putExtra("packageid", 1));
        final RecyclerView list = themes.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("星空套装", text(themes.getWindow().getDecorView(), R.id.txt_title));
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
