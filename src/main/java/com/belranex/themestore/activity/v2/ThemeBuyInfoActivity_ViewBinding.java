/*
 * Connects ThemeBuyInfoActivity's four view fields to views in its layout and clears them again.
 * The one-argument constructor searches from the activity window's decor view. Each lookup throws
 * if the id is missing or the view has the wrong type, and the message names the field. unbind
 * nulls the fields and may run only once.
 */
package com.belranex.themestore.activity.v2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.belranex.themestore.R;

public class ThemeBuyInfoActivity_ViewBinding implements Unbinder {
  private ThemeBuyInfoActivity target;

  public ThemeBuyInfoActivity_ViewBinding(ThemeBuyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemeBuyInfoActivity_ViewBinding(ThemeBuyInfoActivity target, View source) {
    this.target = target;

    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.main_category_name, "field 'mTvCategoryName'", TextView.class);
    target.mIvBtnMore = Utils.findRequiredViewAsType(source, R.id.main_more, "field 'mIvBtnMore'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    ThemeBuyInfoActivity target = this.target;
    // target is nulled right after this check, so a second unbind throws here instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCategoryName = null;
    target.mIvBtnMore = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
