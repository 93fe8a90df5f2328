/*
 * Shows the current user's purchase records as a pull-to-refresh list of plugin entries. onCreate
 * binds the views, reads the user id from the application and calls getBuyInfo, which shows a
 * loading dialog and sends the request with this activity as the listener. onSuccess and onError
 * set mResponseFlag, which the handler's half-second polling loop checks before it dismisses the
 * dialog. The first non-empty answer goes to the adapter through setDataList, and later answers
 * are appended to that list through addDataList. Tapping an entry opens the market detail screen
 * with that entry attached.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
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
import com.belranex.themestore.activity.ui.OsPluginAdapter;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;
import com.belranex.themestore.view.RecyclerViewNoBugLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ThemeBuyInfoActivity extends BaseActivity implements ApiRequestListener {
    @BindView(R.id.main_category_name)
    TextView mTvCategoryName;
    @BindView(R.id.main_more)
    ImageView mIvBtnMore;

    ArrayList<OsCategoryMenu> mCategoryMenuList = null;
    @BindView(R.id.main_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.main_recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    /**
     * Null until the first non-empty answer, which is passed to the adapter through setDataList;
     * later answers are added to it with addAll, followed by addDataList, which only notifies the
     * adapter.
     */
    List<OsPluginData> mPluginDataList = null;
    /**
     * Page info from the latest successful answer; a nextPage of 0 is read as no further page.
     */
    OsPluginPage mOsPluginPage = null;
    OsPluginAdapter mAdapter;
    /**
     * User id read from the application in onCreate and sent with each buy-info request.
     */
    int mUid = 0;
    String mProjectName = "";
    int mCategoryId = 0;
    int mTmpCategoryId = 0;
    String mTmpCategoryName = "";

    private Handler mHandler;
    private LoadingDailog mDialog;
    /**
     * False while a request is in flight; either callback sets it true, so the handler loop in
     * showLoadingDialog stops and dismisses the dialog.
     */
    private boolean mResponseFlag = false;
    /**
     * When true, the next successful answer first clears the existing rows. It starts true, a
     * pull-to-refresh sets it again, and either callback resets it to false.
     */
    private boolean mRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_category_theme);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this, this);
        mUid = App.getApplication().getUid();
        mProjectName = App.getApplication().getProjectName();
        initView();
        getBuyInfo();
        // The refresh spinner stays on until a callback calls setRefresh(false).
        setRefresh(true);
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefresh = true;
                refresh();
            }
        });
        mRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this));
        // Enables the library's default load-more footer; the loadMoreFinish calls in setDataList
        // and addDataList tell it whether the list is empty and whether more data remains.
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        mAdapter = new OsPluginAdapter(ThemeBuyInfoActivity.this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setProgressClickListener(new OsPluginAdapter.OnProgressClickListener() {
            @Override
            public void onItemClick(View view, List<OsPluginData> dataList, int position) {
                // The position indexes into the list that the adapter passes back with the click.
                OsPluginData data = dataList.get(position);
                startDetailActivity(data);

            }
        });
        // This screen has no menu, so the more button is hidden and the title, given a left
        // drawable, works as a back button through finish.
        mIvBtnMore.setVisibility(View.GONE);
        mTvCategoryName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fanhui, 0, 0, 0);
        mTvCategoryName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setCategoryName("购买记录");
    }

    /**
     * Replaces the adapter's data and reports to the footer; for example, a nextPage of 2 reports
     * more data and 0 reports none. osPluginPage must not be null here.
     */
    public void setDataList(List<OsPluginData> dataList, OsPluginPage osPluginPage) {
        mAdapter.setDataList(dataList);
        mAdapter.notifyDataSetChanged();
        boolean empty = dataList == null || dataList.isEmpty();
        mRecyclerView.loadMoreFinish(empty, osPluginPage.getNextPage() != 0);
    }

    public void addDataList(OsPluginPage page) {
        mAdapter.notifyDataSetChanged();
        // A null page (an empty answer) reports no more data, which ends load-more.
        mRecyclerView.loadMoreFinish(false, page != null && page.getNextPage() != 0);
    }

    private void setCategoryName(String name) {
        // Skips the update when the view is not bound.
        if (mTvCategoryName != null) {
            mTvCategoryName.setText(name);
        }
    }

    private void getBuyInfo() {
        showLoadingDialog();
        // Reset before sending, so the handler loop keeps the dialog up until this request
        // answers.
        mResponseFlag = false;
        ThemeApi.getThemeBuyInfo(this, mUid, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mHandler and mDialog are created together in showLoadingDialog, so a non-null handler
        // means a dialog exists. Removing pending messages stops the loop from touching the dialog
        // after the activity is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mDialog.dismiss();
        }
    }

    /**
     * 显示loading对话框
     */
    private void showLoadingDialog() {
        // The dialog and the handler are built once and reused on later refreshes.
        if (mDialog == null) {
            mDialog = new LoadingDailog.Builder(mContext)
                    .setMessage("加载中")
                    .setCancelable(true)
                    .setCancelOutside(false)
                    .create();

            // The handler runs on the looper of the thread that creates it, here the main thread.
            // Every 500 ms it dismisses the dialog if a callback has answered, and otherwise
            // reposts itself.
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
        // Starts the first check, so even a fast answer leaves the dialog up for about half a
        // second.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // 12: buy info request
        if (requestCode == 12) {
            mResponseFlag = true;
            // On a refresh the old rows are cleared, so the new answer replaces them. Because
            // mPluginDataList stays non-null, that answer then goes through addAll and
            // addDataList.
            if (mRefresh) {
                if (mPluginDataList != null) {
                    mPluginDataList.clear();
                    mAdapter.notifyDataSetChanged();

                }
            }
            mRefresh = false;
            OsPluginWrapper wrapper = (OsPluginWrapper) object;
            // A null wrapper skips the list update but still stops the spinner.
            if (wrapper != null) {
                mOsPluginPage = wrapper.getPage();
                List<OsPluginData> dataList = wrapper.getDataList();
                if (dataList != null && !dataList.isEmpty()) {
                    // The title changes to the first entry's category name.
                    setCategoryName(dataList.get(0).getCategoryname());
                    mTmpCategoryName = "";
                    if (mPluginDataList == null) {
                        mPluginDataList = dataList;
                        setDataList(mPluginDataList, mOsPluginPage);
                    } else {
                        mPluginDataList.addAll(dataList);
                        addDataList(mOsPluginPage);
                    }
                } else {
                    // An empty answer ends load-more and shows the empty-content message; the rows
                    // already shown stay.
                    addDataList(null);
                    showError(getString(R.string.get_content_null));
                }

            }
            setRefresh(false);

        }
    }

    @Override
    public void onError(int requestCode, String msg) {
        // Any failed request, whatever its code, ends the dialog loop and the refresh state and
        // shows the message.
        mResponseFlag = true;
        mRefresh = false;
        showError(msg);
        setRefresh(false);
    }

    public void setRefresh(boolean refresh) {
        mRefreshLayout.setRefreshing(refresh);
    }

    public void refresh() {
        getBuyInfo();
    }

    public void loadMore() {
        if (mOsPluginPage != null) {
            mOsPluginPage.getNextPage();
        }
    }

    public void startDetailActivity(OsPluginData osPluginData) {
        Intent intent = new Intent(this, MarketDetailActivity.class);
        intent.putExtra("type", osPluginData.getType());
        // putExtra with the entry itself requires OsPluginData to be Serializable or Parcelable.
        intent.putExtra("data", osPluginData);
        startActivity(intent);
    }

    public void startCategoryMenuActivity() {
        Intent intent = new Intent(this, V2CategoryMenuActivity.class);
        // Opens the category menu screen for the current mCategoryId.
        intent.putExtra("categoryid", mCategoryId);
        startActivity(intent);
    }
}
