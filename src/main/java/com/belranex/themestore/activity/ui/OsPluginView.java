/*
 * Screen logic for the plugin list, forwarding user actions to the presenter: a pull refreshes,
 * reaching the end loads more, tapping a row opens its detail and the back image calls bye. The
 * presenter answers through setDataList for a fresh list and addDataList for later pages; both
 * refresh the adapter and tell the recycler whether more pages exist, based on page.getNextPage()
 * being non-zero. Download callbacks drive a progress button only when mProgressButton is set.
 */
package com.belranex.themestore.activity.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.R;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.view.DownloadProgressButton;

import java.util.List;

public class OsPluginView extends Contract.OsPluginView {

    Activity mActivity;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.txt_title)
    TextView mTitle;
    @BindView(R.id.img_back)
    ImageView mBackImage;

    OsPluginAdapter mAdapter;
    DownloadProgressButton mProgressButton;

    public OsPluginView(Activity activity, Contract.OsPluginPresenter presenter) {
        // The bound fields are used right after this call, so they must already be set when super
        // returns.
        super(activity, presenter);

        mActivity = activity;

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().refresh();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds the default load-more footer, which loadMoreFinish later updates.
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getPresenter().loadMore();
            }
        });

        // init adapter
        mAdapter = new OsPluginAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setProgressClickListener(new OsPluginAdapter.OnProgressClickListener() {
            @Override
            public void onItemClick(View v, List<OsPluginData> list, int position) {

                // The adapter already subtracted the header, so position indexes the list
                // directly.
                OsPluginData data = list.get(position);
                getPresenter().startDetailActivity(data);
            }
        });

        mBackImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getPresenter().bye();

            }
        });
    }

    @Override
    public void setCustomTitle(String title) {
        if (mTitle != null)
            mTitle.setText(title);
    }

    @Override
    public void setRefresh(boolean refresh) {

        mRefreshLayout.setRefreshing(refresh);

    }

    @Override
    public void setDataList(List<OsPluginData> results, OsPluginPage page) {
        // The adapter keeps this same list reference, so addDataList only works if new items are
        // appended to it before that call.
        mAdapter.setDataList(results);
        mAdapter.notifyDataSetChanged();

        boolean empty = (results == null || results.isEmpty());
        // Example: getNextPage() 2 keeps load-more enabled, 0 ends it. Unlike addDataList, page
        // must not be null here.
        mRecyclerView.loadMoreFinish(empty, (page.getNextPage() != 0));       // 下一页不为0时表示还有更多数据
    }

    @Override
    public void addDataList(OsPluginPage page) {
        mAdapter.notifyDataSetChanged();
        // A null page (an empty answer) means no more data.
        mRecyclerView.loadMoreFinish(false, (page != null && page.getNextPage() != 0));       // 下一页不为0时表示还有更多数据
    }

    @Override
    public void onStart() {
        // This screen's layout has no progress button, so download reports are dropped.
        if (mProgressButton == null)
            return;
        mProgressButton.setState(0);
    }

    @Override
    public void setProgress(int progress) {
        if (mProgressButton == null)
            return;
        mProgressButton.setState(1);
        // Example: progress 42 shows "42%" with the bar at 42.
        mProgressButton.setProgressText(progress+"%",progress,false);
    }



    @Override
    public void onFinish() {
        if (mProgressButton == null)
            return;
        mProgressButton.setState(3);
        mProgressButton.setProgressText("应用",100,true);

    }

    @Override
    public void onError(String msg) {
        if (mProgressButton == null)
            return;
        mProgressButton.setState(3);
        // The error message replaces the button text and the bar drops to zero.
        mProgressButton.setProgressText(msg, 0.0F, true);

    }

    @Override
    public void onCancel() {

        if (mProgressButton == null)
            return;
        mProgressButton.setState(2);
        mProgressButton.setProgressText("暂停", 0.0F, true);
    }
}
