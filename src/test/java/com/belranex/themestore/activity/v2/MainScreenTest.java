/*
 * Robolectric tests of the category main screen. They cover the ad header, the first category's
 * list of five plugins, refresh and paging, ad clicks as the banner turns, deep links into a theme
 * or a package, swipe exits, and the start-up update and analytics calls. Most tests first wait in
 * openMain until the header and all five rows are loaded.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.belranex.themestore.R;
import com.belranex.themestore.ScreenBase;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends ScreenBase {

    /**
     * Plugin ids of the first category's two pages, in list order.
     */
    private static final List<Integer> ALL = Arrays.asList(101, 102, 103, 104, 105);

    /**
     * The main screen once its ads and both pages of its first category are in (the short first
     * page leaves the list's end in view, which asks for the next page).
     */
    private V2CategoryThemeActivity openMain() {
        final V2CategoryThemeActivity main = open(V2CategoryThemeActivity.class, null);
        // Both the header and the full id list are required, since the ads and the two pages
        // arrive separately.
        waitFor(() -> main.mAdapter.getHeaderView() != null && main.mPluginDataList != null
                && ids(main.mPluginDataList).equals(ALL));
        return main;
    }

    private static List<Integer> ids(List<OsPluginData> plugins) {
        List<Integer> ids = new ArrayList<>();
        for (OsPluginData plugin : plugins) {
            ids.add(plugin.getId());
        }
        return ids;
    }

    @Test
    public void showsTheFirstCategoryUnderTheAds() {
        V2CategoryThemeActivity main = openMain();
        assertEquals("表盘", main.mTvCategoryName.getText().toString());
        // Position 0 is the ad header, so row n shows list entry n - 1: row 1 is 101 and row 3 is
        // 103.
        assertEquals("星空表盘", text(row(main.mRecyclerView, 1), R.id.plugin_name));
        assertEquals("免费", text(row(main.mRecyclerView, 1), R.id.plugin_price));
        assertEquals("表盘", text(row(main.mRecyclerView, 1), R.id.plugin_type));
        assertEquals("10", text(row(main.mRecyclerView, 2), R.id.plugin_price));
        // Clicking a row starts the detail screen with that row's plugin under "data".
        row(main.mRecyclerView, 3).performClick();
        OsPluginData opened = nextStarted().getParcelableExtra("data");
        assertEquals(103, opened.getId());
    }

    @Test
    public void refreshReplacesThePagesAndTheLastPageEndsLoading() throws Exception {
        final V2CategoryThemeActivity main = openMain();
        pull(main.mRefreshLayout);
        waitFor(() -> !main.mRefreshLayout.isRefreshing());
        // After refresh the list equals the five ids again rather than ten, so refreshed pages
        // replace the old rows instead of appending to them.
        waitFor(() -> ids(main.mPluginDataList).equals(ALL));
        // nextPage 0 asks for no more; an empty page keeps the rows.
        final long until = System.currentTimeMillis() + 500;
        // The 500 ms wait gives any further page request time to land before the list is checked
        // unchanged.
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(ALL, ids(main.mPluginDataList));
        // An empty page with nextPage 0 leaves six items, the header plus five rows, and shows the
        // get_content_null toast.
        main.onSuccess(6, new Gson().fromJson("{page: {nextPage: 0}, dataList: []}", OsPluginWrapper.class));
        assertEquals(6, main.mAdapter.getItemCount());
        assertEquals(main.getString(R.string.get_content_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adsShowInTurnAndAPackageAdOpensItsPackage() {
        V2CategoryThemeActivity main = openMain();
        main.mAdapter.getHeaderView().performClick();
        // The first ad is a package ad with packageid 1.
        assertEquals(1, nextStarted().getIntExtra("packageid", 0));
        // Three seconds, the banner's interval, bring the next ad, which starts nothing when
        // clicked; three more bring the ad with packageid 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.mAdapter.getHeaderView().performClick();
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.mAdapter.getHeaderView().performClick();
        assertEquals(4, nextStarted().getIntExtra("packageid", 0));
    }

    @Test
    public void aLinkWithAnAppIdOpensThatTheme() {
        // A view intent whose URI carries appId 302 makes the main screen open the detail screen
        // with type 3 and plugin 302.
        open(V2CategoryThemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("themestore://theme?appId=302")));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && MarketDetailActivity.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName()));
        Intent detail = nextStarted();
        assertEquals(3, detail.getIntExtra("type", 0));
        assertEquals(302, ((OsPluginData) detail.getParcelableExtra("data")).getId());
        // The package list screen handles its own view URI the same way and starts a screen with
        // plugin 201.
        open(ThemePackageListActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("themestore://package?appId=201")));
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(201, ((OsPluginData) nextStarted().getParcelableExtra("data")).getId());
    }

    @Test
    public void aRightSwipeExitsTheAppFromTheMainScreenAndClosesOtherScreens() {
        V2CategoryThemeActivity main = openMain();
        MarketQrCodeActivity qrCode = open(MarketQrCodeActivity.class, null);
        // A 200 px rightward swipe finishes a screen other than the main one.
        swipe(qrCode, 200);
        assertTrue(qrCode.isFinishing());
        MarketQrCodeActivity other = open(MarketQrCodeActivity.class, null);
        // A leftward swipe leaves the main screen open; a rightward one finishes it and also the
        // other screen still open, exiting the app.
        swipe(main, -200);
        assertFalse(main.isFinishing());
        swipe(main, 200);
        assertTrue(main.isFinishing());
        assertTrue(other.isFinishing());
    }

    @Test
    public void startUpChecksForUpdatesAndReportsTheCategory() {
        openMain();
        // Start-up writes to the update utility's log tag, and its first analytics event is the
        // category report.
        assertFalse(ShadowLog.getLogsForTag("ZmappUpdateUtil").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").get(0).msg.startsWith("category"));
    }
}
