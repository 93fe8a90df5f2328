/*
 * Binds the four views named by the activity's @BindView fields, looked up under a root view,
 * which is by default the window's decor view. unbind nulls them again and throws if it is called
 * a second time.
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

public class V2CategoryThemeActivity_ViewBinding implements Unbinder {
  private V2CategoryThemeActivity target;

  public V2CategoryThemeActivity_ViewBinding(V2CategoryThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public V2CategoryThemeActivity_ViewBinding(V2CategoryThemeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when an id is missing or its
    // view has another type.
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.main_category_name, "field 'mTvCategoryName'", TextView.class);
    target.mIvBtnMore = Utils.findRequiredViewAsType(source, R.id.main_more, "field 'mIvBtnMore'", ImageView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.main_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.main_recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    V2CategoryThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCategoryName = null;
    target.mIvBtnMore = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
