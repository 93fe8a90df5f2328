/*
 * Connects ThemePackageListActivity's title, refresh layout and recycler view fields to the views
 * with matching ids. When no source view is given, it looks them up from the window's decor view.
 * Each lookup is required, so a missing or wrongly typed view fails at bind time. unbind nulls
 * those fields once, and a second call throws IllegalStateException.
 */
package com.belranex.themestore.activity.v2;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.R;

public class ThemePackageListActivity_ViewBinding implements Unbinder {
  private ThemePackageListActivity target;

  public ThemePackageListActivity_ViewBinding(ThemePackageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemePackageListActivity_ViewBinding(ThemePackageListActivity target, View source) {
    this.target = target;

    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTvTitleName'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    ThemePackageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.mTvTitleName = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
