package com.belranex.themestore.activity.ui;

import android.app.Activity;
import android.content.Context;

import butterknife.ButterKnife;

import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;

import java.util.List;

/**
 * The plugin-list screen split in two: the presenter (the activity, which fetches) and the view
 * (which shows and forwards the user's actions).
 */
public interface Contract {

    interface OsPluginPresenter {
        void refresh();

        void loadMore();

        void startDetailActivity(OsPluginData data);

        void bye();
    }

    abstract class OsPluginView {
        private final Activity mActivity;
        private final OsPluginPresenter mPresenter;

        /**
         * Binds the subclass's views from the activity's content before the subclass's constructor
         * body runs.
         */
        public OsPluginView(Activity activity, OsPluginPresenter presenter) {
            mActivity = activity;
            mPresenter = presenter;
            ButterKnife.bind(this, activity);
        }

        public OsPluginPresenter getPresenter() {
            return mPresenter;
        }

        public Context getContext() {
            return mActivity;
        }

        public abstract void setCustomTitle(String title);

        public abstract void setRefresh(boolean ret);

        public abstract void setDataList(List<OsPluginData> results, OsPluginPage page);

        public abstract void addDataList(OsPluginPage page);

        public abstract void onStart();

        public abstract void setProgress(int progress);

        public abstract void onFinish();

        public abstract void onError(String msg);

        public abstract void onCancel();
    }
}
