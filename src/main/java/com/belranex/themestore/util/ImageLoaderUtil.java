package com.belranex.themestore.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belranex.themestore.R;

/**
 * Loads a picture from the store into a view, with the placeholder while it loads or when it fails.
 */
public class ImageLoaderUtil {

    public void displayImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.example).error(R.drawable.example))
                .into(imageView);
    }
}
