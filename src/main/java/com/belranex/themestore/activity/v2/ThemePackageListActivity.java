/*
 * Shows a paged list of theme packages with pull-to-refresh and load-more, and opens a package's
 * detail screen when one is tapped. onCreate requests page 1 and may also request theme info from
 * an appId query parameter in the launching Uri. Answers arrive through onSuccess and onError.
 * Code 11 carries a page of package items, which either seeds mPluginDataList or is appended to
 * it, and code 7 carries one plugin, which is opened in MarketDetailActivity. mRefresh marks that
 * the next code-11 answer replaces the rows, and mOsPluginPage keeps the last page record so
 * loadMore knows which page to ask for.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tu.loadingdialog.LoadingDailog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.activity.ui.OsPackageAdapter;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.entity.ThemePackageItemData;
import com.belranex.themestore.entity.ThemePackageItemWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.view.RecyclerViewNoBugLinearLayoutManager;

import java.util.List;

public class ThemePackageListActivity extends BaseActivity implements ApiRequestListener {

    @BindView(R.id.title_name)
    TextView mTvTitleName;
    @BindView(R.id.main_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.main_recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    OsPackageAdapter mAdapter;

    private LoadingDailog mDialog;

    /**
     * Null until the first non-empty page arrives. After that, the same list is cleared on refresh
     * and extended by later pages, so it does not go back to null.
     */
    List<ThemePackageItemData> mPluginDataList = null;
    /**
     * Last page record received. Its nextPage decides which page loadMore asks for and whether
     * load-more stays open, with 0 meaning there is no further page.
     */
    OsPluginPage mOsPluginPage = null;

    int mUid = 0;
    String mProjectName = "";
    String mTmpCategoryName = "";
    private Handler mHandler;
    /**
     * Reset to false before each list request and set true by any answer. The polling handler in
     * showLoadingDialog dismisses the dialog only once this is true.
     */
    private boolean mResponseFlag = false;
    /**
     * True while the next list answer should replace the current rows. It is set at start and on
     * pull-to-refresh, and any answer clears it, errors included.
     */
    private boolean mRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_package_list);
        ButterKnife.bind(this, this);
        mUid = App.getApplication().getUid();
        mProjectName = App.getApplication().getProjectName();
        initView();
        setTitleName("精品套餐");
        // Starts the first page and shows the refresh spinner by hand, because no swipe triggered
        // it.
        getPackageList(1);
        setRefresh(true);
        setData();
    }

    private void setData() {
        // A launch Uri with an appId query parameter, such as appId=42, asks for info on theme 42
        // alongside the package list.
        Uri mUri = getIntent().getData();
        if (mUri != null) {
            String appId = mUri.getQueryParameter("appId");
            if (!TextUtils.isEmpty(appId)) {
                int themeId = Integer.parseInt(appId);
                ThemeApi.getThemeInfo(this, mUid, themeId, this);
            }
        }
    }

    private void initView() {
        mTvTitleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks the coming answer as a replacement, so onSuccess clears the old rows
                // before adding page 1.
                mRefresh = true;
                refresh();
            }
        });
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mAdapter = new OsPackageAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setProgressClickListener(new OsPackageAdapter.OnProgressClickListener() {
            @Override
            public void onItemClick(View view, List<ThemePackageItemData> plugindatas, int position) {
                // 套餐详情页面
                ThemePackageItemData item = plugindatas.get(position);

                Intent mIntent = new Intent(ThemePackageListActivity.this, ThemePackageDetailActivity.class);
                mIntent.putExtra("packageid", item.getId());
                startActivity(mIntent);
            }
        });
    }

    /**
     * Handles the first non-empty page. It gives the list to the adapter and closes the load-more
     * footer, keeping it open only when the page reports a nonzero nextPage. mPage must be
     * non-null here.
     */
    public void setDataList(List<ThemePackageItemData> list , final  OsPluginPage mPage) {

        mAdapter.setDataList(list);
        mAdapter.notifyDataSetChanged();
        boolean empty = list == null || list.isEmpty() ;
        mRecyclerView.loadMoreFinish(empty, mPage.getNextPage() != 0);

    }
    /**
     * The held list has already been extended in place, so notifying the adapter is enough. A null
     * page (an empty answer) ends load-more, as a nextPage of 0 does.
     */
    public void addDataList(final OsPluginPage mPage) {

        mAdapter.notifyDataSetChanged();
        boolean hasMore = mPage != null && mPage.getNextPage() != 0;
        mRecyclerView.loadMoreFinish(false, hasMore);
    }

    private void setTitleName(String name) {
        if (mTvTitleName != null) {
            mTvTitleName.setText(name);
        }
    }

    /**
     * Every list request, first page or later, goes through here, so the response flag is reset
     * before each call.
     */
    private void getPackageList(int page) {
        mResponseFlag = false;
        ThemeApi.getPackageList(this, mUid, page,this);
    }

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

        if (requestCode == 11) {
           mResponseFlag = true;

            // On a refresh answer the existing rows are dropped first. The list is then empty but
            // not null, so page 1 is appended through the addAll branch rather than through
            // setDataList.
            if(mRefresh && mPluginDataList != null ) {
                mPluginDataList.clear();
                mAdapter.notifyDataSetChanged();
            }
            // Cleared before parsing, so a later load-more answer appends instead of clearing
            // again.
            mRefresh = false;
            ThemePackageItemWrapper mWrapper = (ThemePackageItemWrapper) object;
            if (mWrapper != null) {
                mOsPluginPage = mWrapper.getPage();
                final List<ThemePackageItemData> dataList = mWrapper.getDataList();
                if (dataList != null && !dataList.isEmpty()) {

                    mTmpCategoryName = "";
                    // Example: a first answer with 10 items becomes the list itself. A page-2
                    // answer with 10 more is appended, giving 20 rows. A refresh clears the list
                    // to 0 and then appends page 1's rows.
                    if (mPluginDataList == null) {
                        mPluginDataList = dataList;
                        setDataList(mPluginDataList, mOsPluginPage);

                    } else {
                        mPluginDataList.addAll(dataList);
                        addDataList(mOsPluginPage);

                    }

                } else {
                    // For a null or empty page, the held list is left unchanged, load-more is
                    // finished with no more pages, and a message is shown.
                    addDataList(null);
                    showError(getString(R.string.get_content_null));
                }
            }
            // Stops the spinner for every code-11 answer, including one with a null wrapper.
            setRefresh(false);
        }
        // Code 7 carries a single plugin. A non-null one opens the market detail screen with its
        // type and the plugin itself as extras, the same way startDetailActivity does.
        if (requestCode == 7) {
            mResponseFlag = true;
            OsPluginData mData = (OsPluginData) object;
            if (mData != null) {
                Intent mIntent = new Intent(this, MarketDetailActivity.class);
                mIntent.putExtra("type", mData.getType());
                mIntent.putExtra("data", mData);
                startActivity(mIntent);
            }
        }
    }
    @Override
    public void onError(int requestCode, String msg) {
        mResponseFlag = true;
        // An error ends any pending refresh, so the next successful page is appended rather than
        // replacing the rows.
        mRefresh = false;
        showError(msg);
        setRefresh(false);
        // Closes the load-more footer but keeps hasMore from the last good page, so scrolling can
        // ask for the same page again. Before any page has arrived, this passes null and ends
        // load-more.
        addDataList(mOsPluginPage);
    }


    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    public void refresh() {
        getPackageList(1);
    }

    public void loadMore() {
        // Asks for the page the last answer named, and falls back to page 1 when no page has
        // arrived yet.
        int nextPage = mOsPluginPage != null ? mOsPluginPage.getNextPage() : 1;
        getPackageList(nextPage);
    }

    public void startDetailActivity(final OsPluginData plugin) {
        Intent mIntent = new Intent(this, MarketDetailActivity.class);
        mIntent.putExtra("type", plugin.getType());
        mIntent.putExtra("data", plugin);
        startActivity(mIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
