/*
 * Connects V2CategoryMenuActivity's recycler view and empty-layout fields to the views with
 * matching ids, using the window's decor view by default. Both lookups are required, so a missing
 * view fails at bind time. unbind clears the fields and throws if it is called a second time.
 */
package com.belranex.themestore.activity.v2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belranex.themestore.R;

public class V2CategoryMenuActivity_ViewBinding implements Unbinder {
  private V2CategoryMenuActivity target;

  public V2CategoryMenuActivity_ViewBinding(V2CategoryMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public V2CategoryMenuActivity_ViewBinding(V2CategoryMenuActivity target, View source) {
    this.target = target;

    target.swipeMenuRecyclerView = Utils.findRequiredViewAsType(source, R.id.v2_category_theme_recyclerview, "field 'swipeMenuRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.recyclerview_empty_layout, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    V2CategoryMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the check above.
    this.target = null;

    target.swipeMenuRecyclerView = null;
    target.emptyView = null;
  }
}
