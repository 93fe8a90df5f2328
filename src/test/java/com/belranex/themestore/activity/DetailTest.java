/*
 * Robolectric tests of the plugin detail screen: downloading with MD5 checks, pausing, buying with
 * diamonds or through a wallet app, applying dials, themes and wallpapers, and the recharge QR
 * page. Each test opens the screen for a plugin looked up from the store and drives its progress
 * button. It then checks the button text, the files in the plugin directory, toasts, dialogs and
 * the launcher's state.
 */
package com.belranex.themestore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.ScreenBase;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.entity.OsPluginData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jx.chargelib.Charge;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends ScreenBase {

    private MarketDetailActivity openDetail(Intent intent) {
        MarketDetailActivity detail = open(MarketDetailActivity.class, intent);
        // Idling the main looper runs the work the screen posted during start-up before the test
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return detail;
    }

    private static String button(MarketDetailActivity detail) {
        return detail.mProgressButton.getText().toString();
    }

    /**
     * Clicks once and then waits for the label, so each call is exactly one press of the button.
     */
    private static void waitForButton(final MarketDetailActivity detail, final String text) {
        detail.mProgressButton.performClick();
        waitFor(() -> text.equals(button(detail)));
    }

    /**
     * Presses the positive button of the newest dialog, the one an apply press opens, then runs
     * whatever the press posted.
     */
    private static void confirm() {
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitForToast(final String text) {
        // Matches by substring, so a toast with extra text around the message still passes.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(text));
    }

    @Test
    public void aDownloadedPluginCanBeAppliedAndTheOneInUseIsMarked() throws Exception {
        MarketDetailActivity detail = openDetail(detail(101));
        // A plugin with no file yet shows the 下载 label.
        assertEquals("下载", button(detail));
        assertTrue(((ImageView) detail.findViewById(R.id.ivBigImg)).getDrawable() != null);
        // An empty file under the id's name is enough for a fresh screen to offer 启用.
        new File(OsPluginConfig.get().PATH_APP_DIAL, "101.jar").createNewFile();
        assertEquals("启用", button(openDetail(detail(101))));
        watch.launcher.updateThemePlugin(1, 101, "101.jar");
        // A detail screen reads the plugins in use from the launcher when it connects.
        openDetail(detail(102));
        MarketDetailActivity inUse = openDetail(detail(101));
        // Once the launcher reports 101 in use, the button reads 已启用 and is disabled.
        assertEquals("已启用", button(inUse));
        assertFalse(inUse.mProgressButton.isEnabled());
        // The back arrow finishes the screen.
        inUse.findViewById(R.id.img_back).performClick();
        assertTrue(inUse.isFinishing());
    }

    @Test
    public void aFreePluginDownloadsWithItsMd5Checked() {
        MarketDetailActivity detail = openDetail(detail(101));
        // A single press on the free plugin 101 ends with the 启用 label and the file saved.
        waitForButton(detail, "启用");
        assertTrue(new File(OsPluginConfig.get().PATH_APP_DIAL, "101.jar").isFile());
    }

    @Test
    public void aWrongMd5DeletesTheFileAndAClickWhileDownloadingPauses() {
        OsPluginData plugin = detail(103).getParcelableExtra("data");
        // Replaces filemd5 by turning the plugin into a JSON tree and back, leaving every other
        // field as the store sent it.
        JsonObject json = new Gson().toJsonTree(plugin).getAsJsonObject();
        json.addProperty("filemd5", "00000000000000000000000000000000");
        // Type 1 is given by hand, because this intent is not built by detail().
        final MarketDetailActivity broken = openDetail(new Intent().putExtra("type", 1)
                .putExtra("data", new Gson().fromJson(json, OsPluginData.class)));
        broken.mProgressButton.performClick();
        // A download whose MD5 does not match ends in an alert asking the user to exit and
        // download again, and the file is deleted.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("下载文件不完整，请退出重新下载", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertFalse(new File(OsPluginConfig.get().PATH_APP_DIAL, "103.jar").exists());
        MarketDetailActivity paused = openDetail(detail(105));
        // The first click starts the download of 105; waitForButton's click arrives while it runs
        // and turns the label to 暂停, with no 105.jar present.
        paused.mProgressButton.performClick();
        waitForButton(paused, "暂停");
        assertFalse(new File(OsPluginConfig.get().PATH_APP_DIAL, "105.jar").exists());
    }

    @Test
    public void aPaidPluginIsBoughtWithDiamondsThenDownloadedAgainWithoutPaying() {
        // One press buys and downloads the paid plugin 102, as the buy_success toast shows.
        MarketDetailActivity detail = openDetail(detail(102));
        waitForButton(detail, "启用");
        assertEquals(detail.getString(R.string.buy_success), ShadowToast.getTextOfLatestToast());
        // The file is deleted and the button pressed again on a new screen; the toast count
        // staying at 1 shows the download needed no second purchase.
        assertTrue(new File(OsPluginConfig.get().PATH_APP_DIAL, "102.jar").delete());
        waitForButton(openDetail(detail(102)), "启用");
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void aShortBalanceOpensRechargeAndOtherBuyErrorsAreShown() {
        // The user's balance is too short for 302, so the press shows a 钻石不足 toast, opens the
        // recharge QR screen and closes the detail screen.
        MarketDetailActivity detail = openDetail(detail(302));
        detail.mProgressButton.performClick();
        waitForToast("钻石不足");
        assertEquals(MarketQrCodeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(detail.isFinishing());
        // Switching watch_userid to 1003 makes the purchase of 104 fail with the 用户不存在 toast.
        setting("watch_userid", "1003");
        openDetail(detail(104)).mProgressButton.performClick();
        waitForToast("用户不存在");
    }

    @Test
    public void withTheWalletItsBillingDecides() {
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.jx.wallet";
        // With the wallet package installed, payment is left to it: until Charge marks 104 paid, a
        // press only toasts the unpaid error.
        shadowOf(app.getPackageManager()).installPackage(wallet);
        MarketDetailActivity detail = openDetail(detail(104));
        detail.mProgressButton.performClick();
        waitForToast("错误：未支付");
        // After 104 is marked paid, the next press downloads the plugin.
        Charge.getInstance().setPaid("104");
        waitForButton(detail, "启用");
    }

    @Test
    public void applyingADialTellsTheLauncherAndMarksItInUse() {
        MarketDetailActivity detail = openDetail(detail(101));
        waitForButton(detail, "启用");
        // On a downloaded dial the press asks for confirmation, and confirm() accepts it.
        detail.mProgressButton.performClick();
        confirm();
        // The launcher and the app both record 101 as current, and the button moves to 已启用.
        assertEquals(101, watch.launcher.getCurPluginId(1));
        assertEquals(101, App.getApplication().getCurDialId());
        assertEquals(detail.getString(R.string.setup_success), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        assertEquals("已启用", button(detail));
    }

    @Test
    public void aThemeWaitsForTheLaunchersRestartThenTheAppExits() {
        // 301 is a theme; after confirming, pressing the button of the success alert finishes the
        // screen.
        MarketDetailActivity detail = openDetail(detail(301));
        waitForButton(detail, "启用");
        detail.mProgressButton.performClick();
        confirm();
        SweetAlertDialog waiting = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("启用成功", waiting.getContentText());
        waiting.getButton(SweetAlertDialog.BUTTON_CONFIRM).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void withoutTheLauncherARestartTimesOutAfter15Seconds() {
        // Making the launcher's plugin service action unbindable means the restart is never
        // reported back.
        shadowOf(app).declareActionUnbindable("com.jx.launcher.aidl.watchplugin");
        MarketDetailActivity detail = openDetail(detail(301));
        waitForButton(detail, "启用");
        detail.mProgressButton.performClick();
        confirm();
        SweetAlertDialog waiting = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // At 14 s the alert is still spinning; one more second brings 启用超时, so the limit falls
        // between 14 and 15 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, waiting.getAlertType());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("启用超时", waiting.getContentText());
    }

    @Test
    public void aFullScreenLauncherRefusesAWallpaper() {
        // With launcher_grid_size set to 7, applying wallpaper 401 is refused with a toast and the
        // launcher's id under 4 stays 0.
        setting("launcher_grid_size", "7");
        MarketDetailActivity detail = openDetail(detail(401));
        waitForButton(detail, "启用");
        detail.mProgressButton.performClick();
        assertEquals(detail.getString(R.string.fullscreen_not_update_wallpaper), ShadowToast.getTextOfLatestToast());
        assertEquals(0, watch.launcher.getCurPluginId(4));
    }

    @Test
    public void theRechargePageShowsTheUsersRechargeAddressAsAQrCode() throws Exception {
        // Opened without an intent, the page draws its QR code into img_qr_code.
        MarketQrCodeActivity page = open(MarketQrCodeActivity.class, null);
        Bitmap code = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.img_qr_code)).getDrawable()).getBitmap();
        // Reads the bitmap's ARGB pixels and decodes them with ZXing; the text must be the
        // recharge address for uid 1001, the test user.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        LuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        assertEquals("http://shop.example:9220/server/recharge?uid=1001",
                new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        // The back arrow finishes the page.
        page.findViewById(R.id.img_back).performClick();
        assertTrue(page.isFinishing());
    }
}
