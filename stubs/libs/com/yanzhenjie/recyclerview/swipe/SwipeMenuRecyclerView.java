package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for SwipeRecyclerView's list (the served one is built on the pre-androidx RecyclerView):
 * an androidx RecyclerView whose default load-more asks its listener for more once the list is
 * scrolled to its end, while the last page said more pages exist.
 */
public class SwipeMenuRecyclerView extends RecyclerView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreListener mLoadMoreListener;
    private boolean mHasMore;
    private boolean mLoading;

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void useDefaultLoadMore() {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mLoadMoreListener != null && mHasMore && !mLoading && !canScrollVertically(1)) {
                    mLoading = true;
                    mLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        mLoading = false;
        mHasMore = !dataEmpty && hasMore;
    }
}
