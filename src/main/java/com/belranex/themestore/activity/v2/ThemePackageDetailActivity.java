/*
 * Acts as presenter for OsPluginView: onCreate reads the package id from the intent, builds the
 * view and calls refresh(). refresh() asks for page 1, and loadMore() asks for the page the last
 * answer named. Both answers arrive in onSuccess under request code 10, where mRefresh decides
 * whether the rows replace the list or join it. Tapping a row opens MarketDetailActivity with the
 * plugin as a parcel.
 */
package com.belranex.themestore.activity.v2;

import android.content.Intent;
import android.os.Bundle;

import com.belranex.themestore.App;
import com.belranex.themestore.R;
import com.belranex.themestore.activity.MarketDetailActivity;
import com.belranex.themestore.activity.base.BaseActivity;
import com.belranex.themestore.activity.ui.Contract;
import com.belranex.themestore.activity.ui.OsPluginView;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.OsPluginPage;
import com.belranex.themestore.entity.OsPluginWrapper;
import com.belranex.themestore.http.ApiRequestListener;
import com.belranex.themestore.http.ThemeApi;

import java.util.List;

/**
 * The themes of one theme package ("packageid"), page by page, shown through OsPluginView.
 */
public class ThemePackageDetailActivity extends BaseActivity implements Contract.OsPluginPresenter, ApiRequestListener {

    OsPluginView mView;
    List<OsPluginData> mPluginDataList = null;
    OsPluginPage mOsPluginPage = null;
    int mPackageId = 0;
    /**
     * True while a page-1 request is outstanding; cleared by every code-10 answer and by any
     * error.
     */
    private boolean mRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_os_plugin);
        mPackageId = getIntent().getIntExtra("packageid", 0);
        mView = new OsPluginView(this, this);
        refresh();
    }

    @Override
    public void refresh() {
        mRefresh = true;
        mView.setRefresh(true);
        ThemeApi.getPackageThemeList(this, App.getApplication().getUid(), mPackageId, 1, this);
    }

    @Override
    public void loadMore() {
        // Before any answer there is no page, so page 1 is asked for; if the last answer named
        // page 3, page 3 comes next.
        int nextPage = mOsPluginPage != null ? mOsPluginPage.getNextPage() : 1;
        ThemeApi.getPackageThemeList(this, App.getApplication().getUid(), mPackageId, nextPage, this);
    }

    @Override
    public void startDetailActivity(OsPluginData data) {
        Intent intent = new Intent(this, MarketDetailActivity.class);
        intent.putExtra("type", data.getType());
        // OsPluginData is Parcelable, so the whole plugin travels in the intent beside its type.
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @Override
    public void bye() {
        finish();
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Answers with other request codes are ignored.
        if (requestCode == 10) {
            OsPluginWrapper wrapper = (OsPluginWrapper) object;
            if (wrapper != null) {
                mOsPluginPage = wrapper.getPage();
                mView.setCustomTitle(wrapper.getName());
                List<OsPluginData> dataList = wrapper.getDataList();
                if (dataList == null || dataList.isEmpty()) {
                    // An empty or missing list passes a null page to the view and shows a toast
                    // without touching the rows.
                    mView.addDataList(null);
                    showError(getString(R.string.get_content_null));
                } else if (mRefresh || mPluginDataList == null) {
                    // Page 1 takes the place of the rows shown; later pages are appended to that list.
                    mPluginDataList = dataList;
                    mView.setDataList(mPluginDataList, mOsPluginPage);
                } else {
                    // Appends in place, so the list object handed to setDataList earlier grows;
                    // addDataList then only gets the new page.
                    mPluginDataList.addAll(dataList);
                    mView.addDataList(mOsPluginPage);
                }
            }
            mRefresh = false;
            mView.setRefresh(false);
        }
    }

    @Override
    public void onError(int requestCode, String msg) {
        mRefresh = false;
        showError(msg);
        mView.setRefresh(false);
        // The view gets back the page it already had, so paging stays where it was after a failed
        // request.
        mView.addDataList(mOsPluginPage);
    }
}
