/*
 * Shows one watch plugin (dial, lock, theme or wallpaper, picked by the "type" extra) and takes it
 * from purchase check through download to applying it on the launcher. onCreate binds the
 * launcher's AIDL service, loads the preview image and sets the progress button from whether the
 * plugin file is already on disk. Each button click goes to buy, tryDownload or setWatchPlugin,
 * depending on the price and whether the button is in state 3. A finished download is checked
 * against the server MD5 before the button offers "启用"; applying then goes through the bound
 * OsPluginController. A theme waits for the LAUNCHER_REBOOT_MSG broadcast or a 15-second timeout,
 * and onDestroy unbinds, unregisters the receiver and cancels any download.
 */
package com.belranex.themestore.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jx.chargelib.Charge;
import com.jx.chargelib.ChargeCallback;
import com.jx.launcher.OsPluginController;
import com.yanzhenjie.kalle.Canceller;
import com.yanzhenjie.kalle.JsonBody;
import com.yanzhenjie.kalle.Kalle;
import com.yanzhenjie.kalle.download.Download;
import com.yanzhenjie.kalle.simple.SimpleBodyRequest;
import com.yanzhenjie.kalle.simple.SimpleResponse;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.entity.BuyAppData;
import com.belranex.themestore.entity.OsPluginBuy;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.DownloadCallback;
import com.belranex.themestore.http.SimpleCallback;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.umeng.MobclickAgentUtil;
import com.belranex.themestore.util.ApkFilter;
import com.belranex.themestore.util.Delivery;
import com.belranex.themestore.util.FileMD5;
import com.belranex.themestore.util.FileUtils;
import com.belranex.themestore.view.CommomDialog;
import com.belranex.themestore.view.DownloadProgressButton;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketDetailActivity extends BaseActivity {

    /**
     * Plugin taken from the "data" extra; its id names the downloaded file and is compared with
     * the current ids kept on App.
     */
    OsPluginData mData;

    private Context mContext;

    /**
     * Null until onServiceConnected; setWatchPlugin only calls updateThemePlugin when this is set.
     */
    private OsPluginController osPluginController;
    private SweetAlertDialog mProgressDialog = null;
    private SweetAlertDialog customAlertDialog = null;

    /**
     * True between onServiceConnected and a disconnect or onDestroy; onCreate binds only while it
     * is false.
     */
    private boolean mBound = false;
    private int mCurSettingId = 0;
    /**
     * Milliseconds before TimeoutTask turns a still-showing theme progress dialog into a timeout
     * warning.
     */
    private static final int THEME_SETTING_TIMEOUT = 15000;
    /**
     * Broadcast action the receiver registered in onCreate takes as "theme applied"; it only
     * reacts while the theme progress dialog is showing.
     */
    public static final String LAUNCHER_REBOOT_MSG = "launcher.reboot.msg";
    /**
     * Static main-looper handler that holds the pending TimeoutTask; the receiver clears its
     * what-0 messages.
     */
    private static final Handler sWorker = new Handler(Looper.getMainLooper());

    private int mOsPluginType;

    private static final int AIDL_CONNECT_MAX_COUNT = 5;
    /**
     * Rebind attempts since the last good connection; each disconnect adds one and each connect
     * resets it to 0, so five disconnects in a row with no connect in between stop the rebinding.
     */
    private int aidlConnectCount = 0;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            osPluginController = OsPluginController.Stub.asInterface(service);
            if (osPluginController != null) {
                try {
                    // Argument 1, 3 and 4 are the same codes mOsPluginType uses for dial, theme
                    // and wallpaper in getDownLoadDir.
                    int curDialId = osPluginController.getCurPluginId(1);
                    int curTheme = osPluginController.getCurPluginId(3);
                    int curWallPaper = osPluginController.getCurPluginId(4);
                    // Only positive ids are stored, so a 0 or negative reply leaves the value App
                    // already holds.
                    if (curDialId > 0) {
                        App.getApplication().setCurDialId(curDialId);
                    }
                    if (curWallPaper > 0) {
                        App.getApplication().setCurWallPaperId(curWallPaper);
                    }
                    if (curTheme > 0) {
                        App.getApplication().setCurThemeId(curTheme);
                    }
                    Log.d("jx", "MarketDetailActivity osPluginController curDialId:"+curDialId);
                    Log.d("jx", "MarketDetailActivity osPluginController curWallPaperId:"+curWallPaper);
                    Log.d("jx", "MarketDetailActivity osPluginController curThemeId:"+curTheme);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            mBound = true;
            aidlConnectCount = 0;
            Log.d("jx", "MarketDetailActivity onServiceConnected");

        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mBound = false;
            Log.d("jx", "MarketDetailActivity onServiceDisconnected");
            aidlConnectCount++;
            // With the limit of 5, the fifth disconnect in a row brings the count to 5 and no
            // further bind is tried.
            if (aidlConnectCount < AIDL_CONNECT_MAX_COUNT) {
                bindService();
            }
        }
    };
    DownloadProgressButton mProgressButton;
    private Canceller mCanceller;

    private LoadingDailog mDialog;
    /**
     * Set true only by a successful server buy response and never reset, so a later
     * showLoadingDialog closes on its first 500 ms tick.
     */
    private boolean mResponseFlag = false;
    private Handler mHandler;
    /**
     * Builds the dialog and its polling handler once, then shows the dialog and polls every 500 ms
     * until mResponseFlag turns true; polling continues until onDestroy clears the handler.
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDailog.
                    Builder(mContext).setMessage("加载中").
                    setCancelable(true).setCancelOutside(false).create();
            // No-arg Handler binds to the calling thread's looper, which is the main thread here.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (mResponseFlag) {
                        mDialog.dismiss();
                    } else {
                        mHandler.sendEmptyMessageDelayed(0, 500);
                    }
                }
            };
        }
        mDialog.show();
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_detail);
        mContext = this;
        // A missing extra defaults to 1, the dial directory.
        mOsPluginType = getIntent().getIntExtra("type", 1);
        mData = getIntent().getParcelableExtra("data");
        if (!mBound) {
            bindService();
        }
        ImageView ivBigImg = findViewById(R.id.ivBigImg);
        RequestOptions options = new RequestOptions()
                .error(R.drawable.example)
                .placeholder(R.drawable.example);
        if (mData != null) {
            // Any non-zero isgif loads the preview as an animated GIF; 0 loads a still bitmap.
            if (mData.getIsgif() != 0) {
                Glide.with(this)
                        .asGif()
                        .apply(options)
                        .load(mData.getImageurl())
                        .into(ivBigImg);
            } else {
                Glide.with(this)
                        .asBitmap()
                        .apply(options)
                        .load(mData.getImageurl())
                        .into(ivBigImg);
            }
        }

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mProgressButton = findViewById(R.id.btnProgress);
        mProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Analytics value: 1 for a paid plugin, 2 for a free download, 3 for the enable
                // path; the paid value is set before the asynchronous check returns.
                int eventValue = 3;
                // State 3 means the file is ready, so the click applies it instead of downloading.
                if (mData != null && mProgressButton.getState() != 3) {
                    if (mData.getPrice() > 0) {
                        //标记判断是否有权限下载
                        eventValue = 1;
                        ThemeApi.checkBuy(mContext, App.getApplication().getUid(), mData.getId(), new ApiRequestListener() {
                            @Override
                            public void onSuccess(int requestCode, Object object) {
                                // 8: purchase check result
                                if (requestCode == 8) {
                                    OsPluginBuy ob = (OsPluginBuy) object;
                                    // Flag 1 means the user already owns the plugin, so it
                                    // downloads without charging.
                                    if (ob != null && ob.getFlag() == 1) {
                                        tryDownload(mData);
                                    } else {
                                        buy();
                                    }
                                }
                            }

                            @Override
                            public void onError(int requestCode, String msg) {
                                // Any failure of the ownership check falls back to the purchase
                                // flow.
                                buy();
                            }
                        });
                    } else {
                        tryDownload(mData);
                        eventValue = 2;
                    }
                } else {
                    setWatchPlugin(mData);
                }
                MobclickAgentUtil.onEventBuy(MarketDetailActivity.this, String.valueOf(mData.getId()),
                        String.valueOf(eventValue));
            }
        });
        // A file already on disk starts the button in the enable state, skipping purchase and
        // download.
        if (isDownloaded(mData.getId())) {
            mProgressButton.setState(3);
            mProgressButton.setProgressText("启用", 100l, true);
            mProgressButton.setClickable(true);
            mProgressButton.setEnabled(true);

            // Compares the id with all three current ids regardless of plugin type; a match shows
            // it as enabled and disables the button.
            if (App.getApplication().getCurDialId() == mData.getId() || App.getApplication().getCurWallPaperId() == mData.getId() || App.getApplication().getCurThemeId() == mData.getId()) {
                mProgressButton.setProgressText("已启用", 100l, true);
                mProgressButton.setClickable(false);
                mProgressButton.setEnabled(false);
            }
        }

        // The receiver stays registered until onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(LAUNCHER_REBOOT_MSG);
        registerReceiver(mReceiver, filter);
    }
    /**
     * Success dialog; with doClose true, confirming also finishes the activity.
     */
    private void showUseDialog(String msg, final boolean doClose) {
        SweetAlertDialog showAlert = new SweetAlertDialog(MarketDetailActivity.this, SweetAlertDialog.SUCCESS_TYPE);
        showAlert.setContentText(msg)
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        if (doClose) {
                            finish();
                        }
                    }
                });
        if (!isFinishing() && !showAlert.isShowing()){
            showAlert.show();
        }
    }


    /**
     * Binds the launcher's plugin service with the shared serviceConnection, used both at start
     * and for rebinding after a disconnect.
     */
    private void bindService() {
        Intent intent = new Intent();
        intent.setPackage("com.jx.launcher");
        intent.setAction("com.jx.launcher.aidl.watchplugin");
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void bindWallpaperService() {
        Intent intent = new Intent();
        intent.setPackage("com.jx.livewallpaper");
        intent.setAction("com.jx.livewallpaper.aidl.watchplugin");
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always binds; the binding stands until unbound, connected or not.
        unbindService(serviceConnection);
        mBound = false;
        // mHandler and mDialog are created together in showLoadingDialog, so a non-null handler
        // means the dialog exists.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDialog.dismiss();
        }
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Cancelling stops a running download so its callbacks no longer touch the button after
        // the activity is gone.
        if (mCanceller != null) {
            mCanceller.cancel();
            mCanceller = null;
        }
    }

    /**
     * Works as a toggle: with a download in flight it cancels it (onCancel shows the paused state
     * 2); otherwise it starts one into the type's directory as "<id>.jar", e.g. plugin 42 of type
     * 3 lands at PATH_APP_THEME/42.jar.
     */
    public void tryDownload(final OsPluginData data) {
        if (mCanceller != null) {
            mCanceller.cancel();
        } else {
            final String path = getDownLoadDir() + File.separator +
                    data.getId() + ".jar";
            mCanceller = Kalle.Download.get(data.getFileurl())
                    .directory(getDownLoadDir())
                    .fileName(data.getId() + ".jar")
                    .onProgress(new Download.ProgressBar() {
                        @Override
                        public void onProgress(int progress, long byteCount, long speed) {
                            // State 1 marks an active download; the text shows the percent, e.g.
                            // "37%" with progress 37.
                            mProgressButton.setState(1);
                            mProgressButton.setProgressText(progress + "%", progress, false);
                        }
                    })
                    .perform(new DownloadCallback(MarketDetailActivity.this) {
                        @Override
                        public void onStart() {
                            // The button is disabled while the download starts so a second tap
                            // can't start another request.
                            mProgressButton.setState(0);
                            mProgressButton.setClickable(false);
                            mProgressButton.setEnabled(false);
                        }

                        @Override
                        public void onException(String errorInfo) {
                            // Clearing the canceller lets the next tryDownload start a fresh
                            // download instead of cancelling.
                            mCanceller = null;
                            mProgressButton.setState(3);
                            // The error text replaces the label, with the button set back to state
                            // 3 and re-enabled.
                            mProgressButton.setProgressText(errorInfo, 0L, true);
                            mProgressButton.setClickable(true);
                            mProgressButton.setEnabled(true);
                        }

                        @Override
                        public void onFinish(String response) {
                            mCanceller = null;
                            File downFile = new File(path);
                            if (downFile.exists()) {
                                // Both digests are upper-cased so a lower-case hex value from the
                                // server still matches.
                                String fileMd5 = FileMD5.getFileMD5(downFile).toUpperCase();
                                String netMd5 = data.getFilemd5().toUpperCase();
                                Log.i("belranex", "localFileMd5=" + fileMd5);
                                Log.i("belranex", "netFileMd5=" + netMd5);
                                if(fileMd5.equals(netMd5)){
                                    mProgressButton.setState(3);
                                    mProgressButton.setProgressText("启用", 100L, true);
                                }else{
                                    // A mismatched file is deleted so isDownloaded won't treat it
                                    // as ready on the next visit.
                                    downFile.delete();
                                    showErrorDialog("下载文件不完整，请退出重新下载");
                                }
                            }
                            // Runs even when the file is missing, so the button is usable again
                            // whatever the result.
                            mProgressButton.setClickable(true);
                            mProgressButton.setEnabled(true);
                        }

                        @Override
                        public void onCancel() {
                            mCanceller = null;
                            mProgressButton.setState(2);
                            mProgressButton.setProgressText("暂停", 0, true);
                            mProgressButton.setClickable(true);
                            mProgressButton.setEnabled(true);
                        }
                    });
        }
        showlibao(true);
    }

    /**
     * With a wallet installed, ownership is checked there and unpaid items are charged through
     * Charge; otherwise the purchase is posted to the shop server while the loading dialog polls
     * for the reply.
     */
    private void buy() {
        if (isInstallWallet()) {
            checkBuy(mData.getId()+"", new OnCheckClickListener() {
                @Override
                public void onCheckCallBack(int code, Object result) {
                    // Code 1 with the plugin id as result means it is already paid for, so it
                    // downloads at once.
                    if (code == 1 && result.equals(mData.getId()+"")) {
                        tryDownload(mData);
                    } else {
                        Charge.getInstance().buyApp(mContext, mData.getPrice(), mData.getName(), mData.getId() + "", getPackageName(), new ChargeCallback() {
                            @Override
                            public void callBack(int code, String msg) {
                                // Code 1 from the charge means the payment went through; any other
                                // code only shows a toast.
                                if (code == 1) {
                                    tryDownload(mData);
                                } else {
                                    Toast.makeText(mContext, "注意：破解版需从应用列表内打开Yos主题才可免费下载，不能是其它入口。\n\n" + "错误：" + msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            showLoadingDialog();
            // Body fields: user id, item id as a string, price as diamonds, plugin name and this
            // app's package.
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("watch_userid", App.getApplication().getUid());
                dataJson.put("buyitem", mData.getId() + "");
                dataJson.put("diamond", mData.getPrice());
                dataJson.put("appname", mData.getName());
                dataJson.put("package", getPackageName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SimpleBodyRequest.Api request = Kalle.post("http://shop.example:9220/server/account/buy")
                    .body(new JsonBody(dataJson.toString()))
                    .tag(this);
            request.perform(new SimpleCallback<BuyAppData>(MarketDetailActivity.this) {
                @Override
                public void onResponse(SimpleResponse<BuyAppData, String> response) {
                    if (response.isSucceed()) {
                        // Set only on a successful HTTP response, which lets the polling handler
                        // close the loading dialog; a failed request leaves it showing.
                        mResponseFlag = true;
                        BuyAppData buyAppData = response.succeed();
                        int result = buyAppData.getResult();
                        // Result 1 is a completed purchase and starts the download; -1 opens
                        // MarketQrCodeActivity and closes this page; any other value only shows
                        // the server's err_msg.
                        if (result == 1) {
                            Toast.makeText(MarketDetailActivity.this, R.string.buy_success, Toast.LENGTH_SHORT).show();
                            tryDownload(mData);
                        } else if (result == -1 ) {
                            Toast.makeText(MarketDetailActivity.this, buyAppData.getErr_msg(), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(MarketDetailActivity.this, MarketQrCodeActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            Toast.makeText(MarketDetailActivity.this, buyAppData.getErr_msg(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(MarketDetailActivity.this, ""+response.failed().toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Looks through the files ApkFilter accepts in the type's directory and parses each name
     * without its extension as the plugin id; a name that isn't a plain integer makes parseInt
     * throw.
     */
    private boolean isDownloaded(int id) {
        File file = new File(getDownLoadDir());
        File[] fileArray = file.listFiles(new ApkFilter());
        if (fileArray != null && fileArray.length > 0) {
            for (int i = 0; i < fileArray.length; i++) {
                int pluginId = Integer.parseInt(FileUtils.getFileNameNoEx(fileArray[i].getName()));
                if (id == pluginId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps mOsPluginType 1 to 4 to the dial, lock, theme and wallpaper directories; any other
     * value uses the general download directory.
     */
    private String getDownLoadDir() {
        if (mOsPluginType == 1) {
            return OsPluginConfig.get().PATH_APP_DIAL;
        } else if (mOsPluginType == 2) {
            return OsPluginConfig.get().PATH_APP_LOCK;
        } else if (mOsPluginType == 3) {
            return OsPluginConfig.get().PATH_APP_THEME;
        } else if (mOsPluginType == 4) {
            return OsPluginConfig.get().PATH_APP_WALLPAPER;
        }
        return OsPluginConfig.get().PATH_APP_DOWNLOAD;
    }

    private void notifyItem(final OsPluginData osPluginData, String path) {

    }

    /**
     * Fires THEME_SETTING_TIMEOUT after a theme apply; if the progress dialog is still up, it
     * becomes a warning whose confirm button closes the page.
     */
    private class TimeoutTask implements Runnable {
        @Override
        public void run() {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.setContentText("启用超时")
                        .setConfirmText("退出")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                finish();
                            }
                        })
                        .changeAlertType(SweetAlertDialog.WARNING_TYPE);
            }
        }
    }

    public void setWatchPlugin(final OsPluginData osPluginData){
        if (osPluginData != null) {
            //检查全面屏禁用桌面
            if (osPluginData.getType() == 4
                    && App.getApplication().getmCurLauncherGridSize() == 7) {
                showError(getString(R.string.fullscreen_not_update_wallpaper));
                return;
            }
            new CommomDialog(MarketDetailActivity.this, R.style.dialog, "确定启用\n[" + osPluginData.getName() + "]？",
                    new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                // The only caller passes mData, so this path and osPluginData
                                // describe the same plugin.
                                String fileName = getDownLoadDir() + "/" + mData.getId() + ".jar";
                                try {
                                    if (osPluginController != null) {
                                        osPluginController.updateThemePlugin(mOsPluginType, osPluginData.getId(), fileName);
                                    }
                                    // A theme is confirmed later by the broadcast or the timeout;
                                    // other types are reported as applied right away and recorded
                                    // on App.
                                    if (mOsPluginType == 3) {
                                        if (mProgressDialog == null) {
                                            mProgressDialog = new SweetAlertDialog(mContext, SweetAlertDialog.PROGRESS_TYPE);
                                            mProgressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                                            mProgressDialog.setCancelable(false);
                                        }
                                        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                                            mProgressDialog.show();
                                        }
                                        sWorker.postDelayed(new TimeoutTask(), THEME_SETTING_TIMEOUT);
                                    } else {
                                        showUseDialog(getString(R.string.setup_success), true);
                                        if (mOsPluginType == 1) {
                                            // Recording the id lets a later onCreate show this
                                            // plugin as already enabled.
                                            App.getApplication().setCurDialId(osPluginData.getId());
                                        } else if (mOsPluginType == 4) {
                                            App.getApplication().setCurWallPaperId(osPluginData.getId());
                                        }
                                        mProgressButton.setProgressText("已启用", 100l, true);
                                        mProgressButton.setClickable(false);
                                        mProgressButton.setEnabled(false);
                                    }
                                    // The confirm dialog is closed 200 ms later on Delivery
                                    // together with notifyItem.
                                    Delivery.getInstance().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            notifyItem(osPluginData, fileName);
                                            dialog.dismiss();
                                        }
                                    }, 200);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showError(getString(R.string.setup_error));
                                }
                            }
                        }
            }).setTitle("提示").setNegativeButton("取消").setPositiveButton("确定").show();
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("jx", "onReceive :"+intent.getAction());
            if (LAUNCHER_REBOOT_MSG.equals(intent.getAction())) {
                // Only a theme apply shows mProgressDialog, so other broadcasts with this action
                // while nothing is pending are ignored.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.setContentText("启用成功")
                            .setConfirmText("完成")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    // Confirming the success dialog exits the whole app through
                                    // App, not just this page.
                                    App.getApplication().exit();
                                }
                            })
                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    sWorker.removeMessages(0);
                    mProgressButton.setProgressText("已启用", 100l, true);
                    mProgressButton.setClickable(false);
                    mProgressButton.setEnabled(false);
                }
            }
        }
    };

}
