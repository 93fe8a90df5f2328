/*
 * Attaches an adapter row holder's five view fields to views found by id under the row's root
 * view, and clears them again on unbind. Every lookup is optional, so a root view without one of
 * these ids, such as a header view wrapped in the same holder type, leaves that field null instead
 * of throwing.
 */
package com.belranex.themestore.activity.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.belranex.themestore.R;

public class OsPluginAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OsPluginAdapter.ViewHolder target;

  public OsPluginAdapter$ViewHolder_ViewBinding(OsPluginAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mImageView = Utils.findOptionalViewAsType(source, R.id.plugin_image, "field 'mImageView'", RoundedImageView.class);
    target.mTvName = Utils.findOptionalViewAsType(source, R.id.plugin_name, "field 'mTvName'", TextView.class);
    target.mTvPrice = Utils.findOptionalViewAsType(source, R.id.plugin_price, "field 'mTvPrice'", TextView.class);
    target.mllItem = Utils.findOptionalViewAsType(source, R.id.llItem, "field 'mllItem'", LinearLayout.class);
    target.mTvType = Utils.findOptionalViewAsType(source, R.id.plugin_type, "field 'mTvType'", TextView.class);
  }

  @Override
  public void unbind() {
    OsPluginAdapter.ViewHolder target = this.target;
    // The target is dropped before its fields are cleared, so a second unbind finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mllItem = null;
    target.mTvType = null;
  }
}
