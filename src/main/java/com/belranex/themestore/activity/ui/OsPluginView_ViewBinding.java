/*
 * Attaches the screen view's four fields to views found by id under its root view and clears them
 * on unbind. These lookups are required, unlike the row holder's optional ones, so a layout
 * missing any of these ids fails at bind time with an exception naming the field.
 */
package com.belranex.themestore.activity.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.R;

public class OsPluginView_ViewBinding implements Unbinder {
  private OsPluginView target;

  public OsPluginView_ViewBinding(OsPluginView target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitle'", TextView.class);
    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mBackImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    OsPluginView target = this.target;
    // The target is nulled first, so calling unbind a second time throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTitle = null;
    target.mBackImage = null;
  }
}
