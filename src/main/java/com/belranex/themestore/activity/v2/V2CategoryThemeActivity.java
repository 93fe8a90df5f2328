/*
 * Shows the themes of one category as a paged list, with an ad banner added as a list header when
 * ads come back. onCreate sends the ads, category menu and optional deep-link requests. The menu
 * reply picks its first category and asks for page 1, and each theme page reply either hands a new
 * list to the adapter or appends to it. Pull-to-refresh, end-of-list loading and observer
 * notifications all go through getCategoryThemeList. The mRefresh flag tells the page handler
 * whether to clear the shown items first, and a polling handler keeps the loading dialog up until
 * a reply sets mResponseFlag.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zmapp.zmappupdate.ZmappUpdateUtil;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.activity.ui.OsPluginAdapter;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.entity.OsCategoryMenuWrapper;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.entity.ThemeAdvsData;
import com.belranex.themestore.entity.ThemeAdvsWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.observer.ObserverListener;
import com.belranex.themestore.observer.ObserverManager;
import com.belranex.themestore.umeng.MobclickAgentUtil;
import com.belranex.themestore.util.GlideImageLoader;
import com.belranex.themestore.util.UiThreadUtil;
import com.belranex.themestore.view.RecyclerViewNoBugLinearLayoutManager;
import com.belranex.themestore.view.banner.Banner;
import com.belranex.themestore.view.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one theme category: a paged theme list with an optional ad banner header. Request
 * results arrive in onSuccess keyed by request code (5 menu, 6 theme page, 7 single theme, 9 ads).
 */
public class V2CategoryThemeActivity extends BaseActivity implements ApiRequestListener, ObserverListener {
    @BindView(R.id.main_category_name)
    TextView mTvCategoryName;
    @BindView(R.id.main_more)
    ImageView mIvBtnMore;
    @BindView(R.id.main_refresh_layout)
    SwipeRefreshLayout mRefreshLayout; // 刷新控件

    @BindView(R.id.main_recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    ArrayList<OsCategoryMenu> mCategoryMenuList = null;
    List<OsPluginData> mPluginDataList = null;

    OsPluginAdapter mAdapter;
    OsPluginPage mOsPluginPage = null;

    private LoadingDailog mDialog;
    private Handler mHandler;

    /**
     * mUid goes into every request sent here. mProjectName goes only into the menu and theme list
     * requests. mCategoryId is the category whose pages load more and refresh use; it is set by
     * the menu reply and by each non-empty page reply.
     */
    int mUid = 0;
    String mProjectName = "";
    int mCategoryId = 0;
    int mTmpCategoryId = 0;
    String mTmpCategoryName = "";

    /**
     * Cleared when the menu or a theme list request is sent; set by replies 5, 6 and 7 and by any
     * error. Only the dialog handler reads it.
     */
    private boolean mResponseFlag = false;
    /**
     * Starts true, but the first page reply finds mPluginDataList still null, so nothing is
     * cleared then.
     */
    private boolean mRefresh = true;

    /**
     * Touch positions from ACTION_DOWN and ACTION_UP, compared in dispatchTouchEvent to classify a
     * swipe.
     */
    private float x1 = 0;
    private float x2 = 0;
    private float y1 = 0;
    private float y2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_category_theme);
        ButterKnife.bind(this, this);
        mUid = App.getApplication().getUid();
        mProjectName = App.getApplication().getProjectName();

        // initView runs before the requests so the adapter and listeners exist when a reply uses
        // them.
        initView();
        getThemeAdvs();
        getCategoryMenu();
        // The spinner stays on until a theme page reply, an error or an empty menu turns it off.
        setRefresh(true);
        // Registers for observerUpData; onDestroy removes the registration.
        ObserverManager.getInstance().add(V2CategoryThemeActivity.class, this);

        ZmappUpdateUtil.getInstance().startCheckUpdate(this, "themestore");

        setSwipeBackEnable(false);
        setData();
        showlibao(false);
    }

    /**
     * When opened from a link carrying appId, that theme is fetched; the result comes back as request
     * 7 and opens its detail screen.
     */
    private void setData(){
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if(uri !=null){
            String appId = uri.getQueryParameter("appId");
            if (!TextUtils.isEmpty(appId)){
                ThemeApi.getThemeInfo(this,mUid, Integer.parseInt(appId),this);
            }
        }
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Tells the request 6 handler to drop the items already shown before adding page 1.
                mRefresh = true;
                refresh(mCategoryId);
            }
        });

        // Load more fires at the list end and asks for the next page of the current category.
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // 使用默认的加载更多FooterView
        mRecyclerView.useDefaultLoadMore();

        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });

        mAdapter = new OsPluginAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        // Tapping an item opens its detail screen with the same type and data extras used for a
        // deep-linked theme.
        mAdapter.setProgressClickListener(new OsPluginAdapter.OnProgressClickListener() {
            @Override
            public void onItemClick(View view, List<OsPluginData> dataList, int position) {
                OsPluginData data = dataList.get(position);
                startDetailActivity(data);
            }
        });

        mIvBtnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCategoryMenuActivity();
            }
        });
    }

    /**
     * The banner gets the image URLs in list order, so a click position indexes the same
     * themeAdvsDataList. Only type 1 ads react, opening the package detail screen with their
     * actionid passed as "packageid". A null or empty list adds no header.
     */
    private void setHeader(RecyclerView recyclerView, final List<ThemeAdvsData> themeAdvsDataList) {
        if (themeAdvsDataList == null || themeAdvsDataList.size() == 0) {
            return;
        }
        View header = LayoutInflater.from(this).inflate(R.layout.v2_home_item_adv, recyclerView, false);
        List<String> imgurl = new ArrayList<>();
        for (int i = 0; i < themeAdvsDataList.size(); i++)
            imgurl.add(themeAdvsDataList.get(i).getImageurl());

        Banner banner = header.findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imgurl);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                ThemeAdvsData themeAdvsData = themeAdvsDataList.get(position);
                if (themeAdvsData != null && themeAdvsData.getType() == 1) {
                    Intent intent = new Intent(V2CategoryThemeActivity.this, ThemePackageDetailActivity.class);
                    intent.putExtra("packageid", themeAdvsData.getActionid());
                    startActivity(intent);
                }
            }
        });
        //设置创建过的header
        mAdapter.setHeaderView(header);
    }


    /*
     * 设置adapter的数据
     * */
    public void setDataList(List<OsPluginData> dataList, OsPluginPage osPluginPage) {
        mAdapter.setDataList(dataList);
        mAdapter.notifyDataSetChanged();

        // nextPage 0 marks the last page, so the second argument is false then; with nextPage 2
        // more can load. The page must be non-null here, unlike in addDataList.
        boolean isNullOrEmpty = dataList == null || dataList.isEmpty();
        mRecyclerView.loadMoreFinish(isNullOrEmpty, osPluginPage.getNextPage() != 0);
    }

    public void addDataList(OsPluginPage osPluginPage) {
        // Only notifies: new items were appended to mPluginDataList, the list handed to the
        // adapter in setDataList. A null page (an empty answer) is reported as "no more".
        mAdapter.notifyDataSetChanged();
        mRecyclerView.loadMoreFinish(false, osPluginPage != null && osPluginPage.getNextPage() != 0);
    }

    /*
     * 设置栏目名称
     * */
    private void setCategoryName(String categoryName) {
        if (mTvCategoryName != null)
            mTvCategoryName.setText(categoryName);
    }

    /*
     * 获取 栏目列表
     * */
    private void getCategoryMenu() {
        showLoadingDialog();
        // Cleared after show is called, which is safe because the first check runs only after 500
        // ms; the dialog then waits for this reply.
        mResponseFlag = false;
        ThemeApi.getCategoryMenuList(this, mUid, mProjectName, this);
    }

    private void getThemeAdvs() {
        ThemeApi.getAdvs(this, mUid, this);
    }

    private void getCategoryThemeList(int categoryId, int page) {
        // No dialog is shown here, but if one is already up, it now waits for this reply too.
        mResponseFlag = false;
        ThemeApi.getCategoryThemeList(this, mUid, categoryId, page, mProjectName, this);

        // Logs the category id as an analytics event on every request, load-more pages included.
        MobclickAgentUtil.onEventCategory(this, String.valueOf(categoryId));
    }

    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new LoadingDailog.Builder(mContext).setMessage("加载中").setCancelable(true).setCancelOutside(false).create();
            // Created once and reused. Checks every 500 ms and dismisses the dialog only after a
            // response has set mResponseFlag; the ads response (request 9) never sets it.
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
        // Each show queues a fresh check, so the polling restarts even when the dialog is reused.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        if (requestCode == 5) {
            mResponseFlag = true;
            OsCategoryMenuWrapper categoryMenuWrapper = (OsCategoryMenuWrapper) object;
            if (categoryMenuWrapper != null) {
                mCategoryMenuList = categoryMenuWrapper.getDataList();
                if (mCategoryMenuList != null && mCategoryMenuList.size() > 0) {
                    // The first menu entry becomes the current category, and its page 1 is
                    // requested on the UI thread.
                    OsCategoryMenu categoryMenu = mCategoryMenuList.get(0);
                    if (categoryMenu != null) {
                        mCategoryId = categoryMenu.getId();
                        mTmpCategoryName = categoryMenu.getName();

                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getCategoryThemeList(mCategoryId, 1);
                            }
                        });
                    }
                } else {
                    // With an empty menu no theme request is sent, so the spinner is stopped here.
                    showError(getString(R.string.get_content_null));
                    setRefresh(false);
                }
            }
        }
        if (requestCode == 6) {
            mResponseFlag = true;
            // The list is cleared in place because it is the same object the adapter holds.
            // Example: 20 items shown, pull to refresh, and a 10-item reply arrives; the list is
            // emptied, then the 10 are appended through addDataList.
            if (mRefresh && mPluginDataList != null) {
                mPluginDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // Reset on every reply so that later pages append instead of clearing.
            mRefresh = false;
            OsPluginWrapper osPluginWrapper = (OsPluginWrapper) object;
            if (osPluginWrapper != null) {
                mOsPluginPage = osPluginWrapper.getPage();
                List<OsPluginData> dataList = osPluginWrapper.getDataList();
                if (dataList != null && !dataList.isEmpty()) {
                    // The category id and title come from the first item of the reply. This is how
                    // a category chosen in observerUpData becomes current.
                    mCategoryId = dataList.get(0).getCategoryid();
                    setCategoryName(dataList.get(0).getCategoryname());
                    mTmpCategoryName = "";

                    // The first non-empty page's own list becomes both mPluginDataList and the
                    // adapter's list, and later pages are added into it.
                    if (mPluginDataList == null) {
                        mPluginDataList = dataList;
                        setDataList(mPluginDataList, mOsPluginPage);
                    } else {
                        mPluginDataList.addAll(dataList);
                        addDataList(mOsPluginPage);
                    }
                } else {
                    // An empty page closes the load-more footer as having no further page.
                    addDataList(null);
                    showError(getString(R.string.get_content_null));
                }
            }
            // The spinner stops even when the wrapper is null.
            setRefresh(false);
        }
        if (requestCode == 7) {
            mResponseFlag = true;
            OsPluginData pluginData = (OsPluginData) object;
            if (pluginData != null) {
                Intent intent = new Intent(this, MarketDetailActivity.class);
                intent.putExtra("type", pluginData.getType());
                intent.putExtra("data", pluginData);
                startActivity(intent);
            }
        }
        // The ads reply leaves mResponseFlag alone, so it never releases the loading dialog.
        if (requestCode == 9) {
            ThemeAdvsWrapper themeAdvsWrapper = (ThemeAdvsWrapper) object;
            if (themeAdvsWrapper != null) {
                List<ThemeAdvsData> imgdataList = themeAdvsWrapper.getDataList();
                if (imgdataList.size() > 0)
                    if (mRecyclerView != null)
                        setHeader(mRecyclerView, imgdataList);
            }
        }
    }

    @Override
    public void onError(int requestCode, String msg) {
        // Any failed request releases the dialog and cancels a pending clear. For a failed theme
        // list request, the footer is finished using the last page known; with no page yet it
        // reports no more.
        mResponseFlag = true;
        mRefresh = false;
        showError(msg);
        setRefresh(false);
        if (requestCode == 6)
            addDataList(mOsPluginPage);
    }

    /*
     * 设置刷新是否显示
     * */
    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    /*
     * 刷新 列表
     * */
    public void refresh(final int categoryId) {
        getCategoryThemeList(categoryId, 1);
    }

    public void loadMore() {
        // Before any page has arrived, page 1 is asked for. Otherwise the last page's nextPage is
        // used: a page reporting nextPage 3 leads to a request for page 3.
        int nextPage = 1;
        if (mOsPluginPage != null)
            nextPage = mOsPluginPage.getNextPage();
        getCategoryThemeList(mCategoryId, nextPage);
    }

    /*
     * 跳转到 详细
     * */
    public void startDetailActivity(OsPluginData osPluginData) {
        Intent intent = new Intent(this, MarketDetailActivity.class);
        intent.putExtra("type", osPluginData.getType());
        intent.putExtra("data", osPluginData);
        startActivity(intent);
    }

    public void startCategoryMenuActivity() {
        Intent intent = new Intent(V2CategoryThemeActivity.this, V2CategoryMenuActivity.class);
        // The current category id is passed along so the menu screen knows the present choice.
        intent.putExtra("categoryid", mCategoryId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverManager.getInstance().remove(V2CategoryThemeActivity.class, this);
        // mHandler and mDialog are created together, so a non-null handler means the dialog
        // exists. Removing the messages stops the polling.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDialog.dismiss();
        }
    }

    @Override
    public void observerUpData(Class name, Object object) {
        if (object != null && (object instanceof OsCategoryMenu)) {
            OsCategoryMenu categoryMenu = (OsCategoryMenu) object;
            // A category chosen on another screen: its page 1 is requested with the list cleared
            // on arrival. mCategoryId changes only in the request 6 handler.
            mTmpCategoryId = categoryMenu.getId();
            mTmpCategoryName = categoryMenu.getName();
            mRefresh = true;
            setRefresh(true);
            refresh(mTmpCategoryId);
        }
        // The string "reflesh" reloads page 1 of the current category, with the list cleared when
        // the reply arrives.
        if (object != null && (object instanceof String)) {
            if ("reflesh".equals(object)) {
                mRefresh = true;
                setRefresh(true);
                refresh(mCategoryId);

            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.d("zt", "dispatchTouchEvent");
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //当手指按下的时候
            x1 = ev.getX();
            y1 = ev.getY();
        }
        // The vertical checks come first: a move of more than 50 px up or down matches and does
        // nothing. Only then is a left move of more than 50 px checked, also doing nothing.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            //当手指离开的时候
            x2 = ev.getX();
            y2 = ev.getY();
            Log.d("zt", "test the x,y");
            if (y1 - y2 > 50) {
                //上滑

            } else if (y2 - y1 > 50) {
                //下滑

            } else if (x1 - x2 > 50) {
                //左滑

            } else if (x2 - x1 > 80) {
                //右滑时退出应用
               App.getApplication().exit();
               return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
