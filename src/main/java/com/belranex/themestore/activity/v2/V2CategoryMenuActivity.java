/*
 * Shows the category menu for the category id passed in the launching intent and routes a tapped
 * entry by its type. onCreate builds the adapter and then requests the menu list behind a loading
 * dialog. A handler polls every 500 ms until mResponseFlag shows that an answer has arrived. A
 * code-5 answer fills the adapter and toggles the empty view. Types 0 and 1 notify
 * V2CategoryThemeActivity's observer and close this screen, type 2 opens an installed wallet app
 * or a QR code screen, type 3 opens the buy-info screen, and other types do nothing.
 */
package com.belranex.themestore.activity.v2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketQrCodeActivity;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.activity.ui.OsMenuAdapter;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.entity.OsCategoryMenuWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.observer.ObserverManager;
import com.belranex.themestore.view.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class V2CategoryMenuActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.v2_category_theme_recyclerview)
    RecyclerView swipeMenuRecyclerView;
    @BindView(R.id.recyclerview_empty_layout)
    View emptyView;
    OsMenuAdapter osMenuAdapter;
    ArrayList<OsCategoryMenu> categoryMenuList;

    private LoadingDailog mDialog;
    int mUid = 0;
    String mProjectName = "";
    int mCategoryId = 0;
    private Handler mHandler;
    private boolean mResponseFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_category_menu);
        ButterKnife.bind(this, this);
        // Defaults to 0 when the extra is absent, and is handed to the adapter.
        mCategoryId = getIntent().getIntExtra("categoryid", 0);
        mUid = App.getApplication().getUid();
        mProjectName = App.getApplication().getProjectName();

        initView();
        getCategoryMenu();
    }

    private void initView() {
        // Hidden until an answer arrives, so the empty state does not show while loading.
        emptyView.setVisibility(View.GONE);
        osMenuAdapter = new OsMenuAdapter(this, mCategoryId);
        swipeMenuRecyclerView.setAdapter(osMenuAdapter);
        swipeMenuRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        osMenuAdapter.setClickListener(new OsMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, OsCategoryMenu menu) {
                if (menu.getType() == 0 || menu.getType() == 1) {
                    // 通知分类页切换到所选菜单
                    ObserverManager.getInstance().notifyObserver(V2CategoryThemeActivity.class, menu);
                    finish();
                } else if (menu.getType() == 2) {
                    // The wallet app is launched only when all three checks pass; otherwise the QR
                    // code screen opens instead.
                    if (isFwatch() && App.getApplication().getUid() > 0 && isInstallWallet()) {
                        startActivity(mContext, "com.jx.wallet");
                    } else {
                        Intent intent = new Intent(mContext, MarketQrCodeActivity.class);
                        startActivity(intent);
                    }
                } else if (menu.getType() == 3) {
                    Intent intent = new Intent(mContext, ThemeBuyInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Launches another installed app by package name. getLaunchIntentForPackage returns null when
     * the package is not installed or has no launcher activity, and in that case nothing happens.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void startActivity(Context context,String packagename) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packagename);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
    private void getCategoryMenu() {
        showLoadingDialog();
        ThemeApi.getCategoryMenuList(this, mUid, mProjectName, this);
    }

    /**
     * The dialog and handler are created together on first use and then reused. Each show queues a
     * check every 500 ms, and while mResponseFlag is false the check requeues itself. So an answer
     * that arrives after 1.2 s closes the dialog at the 1.5 s check.
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDailog.Builder(mContext)
                    .setMessage("加载中")
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();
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
    public void onSuccess(int requestCode, Object object) {
        // Set for every request code, so the dialog always closes. A null or empty list leaves the
        // adapter as it was, and emptyView shows when the adapter has no menu.
        mResponseFlag = true;
        if (requestCode == 5) {
            OsCategoryMenuWrapper mWrapper = (OsCategoryMenuWrapper) object;
            if (mWrapper != null) {
                List<OsCategoryMenu> dataList = mWrapper.getDataList();
                if (dataList != null && dataList.size() > 0) {
                    osMenuAdapter.setDataList(dataList);
                    osMenuAdapter.notifyDataSetChanged();
                }
            }
            emptyView.setVisibility(osMenuAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onError(int requestCode, String msg) {
        mResponseFlag = true;
        showErrorDialog(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mHandler and mDialog are created together, so a non-null handler means the dialog
        // exists. Removing the queued checks stops the polling from touching the dialog after the
        // activity is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDialog.dismiss();
        }
    }
}
