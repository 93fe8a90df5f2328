/*
 * Cycles one ImageView through a list of images. start shows the first image, a self-rescheduling
 * runnable advances the position while the view is attached, and clicks report the current
 * position to the listener. setImageLoader and setImages must be called before start, because show
 * needs the loader.
 */
package com.belranex.themestore.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.belranex.themestore.view.banner.listener.OnBannerListener;
import com.belranex.themestore.view.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows its images one after the other, a new one every 3 s while it is on screen; a click reports
 * the shown position.
 */
public class Banner extends ImageView {
    /**
     * Interval between images, and also the wait before the first advance after attaching.
     */
    private static final long DELAY_TIME = 3000;

    private ImageLoader mImageLoader;
    private List<?> mImages = new ArrayList<>();
    private OnBannerListener mListener;
    private int mPosition = 0;

    /**
     * Wraps to 0 after the last image: with 3 images, position 2 goes to (2 + 1) % 3 = 0. It
     * reposts itself even when the list is empty, so the cycle picks up images set later.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (!mImages.isEmpty()) {
                show((mPosition + 1) % mImages.size());
            }
            postDelayed(this, DELAY_TIME);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null && !mImages.isEmpty()) {
                    mListener.OnBannerClick(mPosition);
                }
            }
        });
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    /**
     * Only shows image 0; advancing waits until the view is attached.
     */
    public Banner start() {
        if (!mImages.isEmpty()) {
            show(0);
        }
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    private void show(int position) {
        mPosition = position;
        mImageLoader.displayImage(getContext(), mImages.get(position), this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts the cycle afresh and detaching cancels it, so a banner off screen
        // stops changing.
        postDelayed(mNext, DELAY_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mNext);
    }
}
