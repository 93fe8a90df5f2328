/*
 * Receives the position Banner shows when clicked, counted from 0.
 */
package com.belranex.themestore.view.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
