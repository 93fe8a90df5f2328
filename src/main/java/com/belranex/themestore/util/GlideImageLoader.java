/*
 * Hands each banner image to the application's ImageLoaderUtil; each path must be a String,
 * because any other type given to the banner fails the cast.
 */
package com.belranex.themestore.util;

import android.content.Context;
import android.widget.ImageView;

import com.belranex.themestore.App;
import com.belranex.themestore.view.banner.loader.ImageLoader;

/**
 * The banner's image loader.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        App.getApplication().getImageLoaderUtil().displayImage(imageView, (String) path);
    }
}
