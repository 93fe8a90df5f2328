package com.belranex.themestore.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Puts one of the banner's images (path as given to setImages) into its view.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
