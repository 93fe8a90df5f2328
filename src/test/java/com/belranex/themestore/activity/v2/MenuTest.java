/*
 * Robolectric tests of the category menu screen, opened with category 1. Picking a row switches an
 * already open category screen to that category's data. The recharge row opens either a QR-code
 * page or a wallet app. The purchase-records row lists the themes the user bought. Leaving the
 * menu early closes its loading dialog. openMenu waits until all six menu rows are in place, so
 * the tests can click rows by position; the records test first buys plugin 102 so the list has one
 * row to show.
 */
package com.belranex.themestore.activity.v2;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.belranex.themestore.R;
import com.belranex.themestore.ScreenBase;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.entity.OsPluginData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends ScreenBase {

    private V2CategoryMenuActivity openMenu() {
        final V2CategoryMenuActivity menu = open(V2CategoryMenuActivity.class, new Intent().putExtra("categoryid", 1));
        // Rows are picked by index later, so each test starts only once the whole menu is loaded.
        waitFor(() -> menu.swipeMenuRecyclerView.getAdapter().getItemCount() == 6);
        return menu;
    }

    @Test
    public void aCategoryPickedInTheMenuBecomesTheMainScreensOnItsData() {
        final V2CategoryThemeActivity main = open(V2CategoryThemeActivity.class, null);
        // The category screen must hold its first category's data before the menu opens, so the
        // later wait can tell the switch to category 3 apart from that first load.
        waitFor(() -> main.mCategoryId == 1 && main.mPluginDataList != null);
        V2CategoryMenuActivity menu = openMenu();
        assertEquals("主题", text(row(menu.swipeMenuRecyclerView, 2), R.id.menu_name));
        row(menu.swipeMenuRecyclerView, 2).performClick();
        assertTrue(menu.isFinishing());
        // The menu closes at once on the pick, but the category screen still reads 1 right after
        // it, so the switch arrives later and is waited for.
        assertEquals(1, main.mCategoryId);
        waitFor(() -> main.mCategoryId == 3);
        assertEquals("主题", main.mTvCategoryName.getText().toString());
        assertEquals(301, main.mPluginDataList.get(0).getId());
        assertEquals(2, main.mPluginDataList.size());
    }

    @Test
    public void rechargeOpensTheWalletOnAnFwatchWithItElseTheQrCodePage() {
        V2CategoryMenuActivity menu = openMenu();
        // The watch is not yet set to fwatch and no wallet is installed, so the recharge row falls
        // back to the QR-code page.
        row(menu.swipeMenuRecyclerView, 4).performClick();
        assertEquals(MarketQrCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
        setting("watch_project", "fwatch");
        // The package, its main activity and a MAIN/LAUNCHER filter are registered so that the
        // package manager can resolve a launchable activity in com.jx.wallet for the second click.
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.jx.wallet";
        shadowOf(app.getPackageManager()).installPackage(wallet);
        ComponentName walletMain = new ComponentName("com.jx.wallet", "com.jx.wallet.MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(walletMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(walletMain, launcher);
        row(menu.swipeMenuRecyclerView, 4).performClick();
        assertEquals("com.jx.wallet", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void purchaseRecordsListTheUsersThemes() throws Exception {
        final MarketDetailActivity bought = open(MarketDetailActivity.class, detail(102));
        // Plugin 102 is bought through its detail screen first, and the test waits for the button
        // to read 启用 before it opens the records.
        bought.findViewById(R.id.btnProgress).performClick();
        waitFor(() -> "启用".equals(text(bought.getWindow().getDecorView(), R.id.btnProgress)));
        row(openMenu().swipeMenuRecyclerView, 5).performClick();
        assertEquals(ThemeBuyInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Under Robolectric the click only records the intent, so the test opens the records
        // screen itself.
        final ThemeBuyInfoActivity records = open(ThemeBuyInfoActivity.class, null);
        waitFor(() -> records.mAdapter.getItemCount() == 1);
        assertEquals("极简表盘", text(row(records.mRecyclerView, 0), R.id.plugin_name));
        row(records.mRecyclerView, 0).performClick();
        assertEquals(102, ((OsPluginData) nextStarted().getParcelableExtra("data")).getId());
        // A refresh answered without a wrapper empties the rows, and the list is told so.
        pull(records.mRefreshLayout);
        records.onSuccess(12, null);
        assertNull(records.mRecyclerView.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void leavingTheMenuBeforeItsAnswerClosesTheLoadingDialog() {
        // Built by hand instead of through open, so that setup() shows the loading dialog and the
        // lifecycle can then be driven to destroy before the menu's answer arrives.
        ActivityController<V2CategoryMenuActivity> menu = Robolectric.buildActivity(V2CategoryMenuActivity.class,
                new Intent().putExtra("categoryid", 1)).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        menu.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
