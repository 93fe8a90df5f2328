/*
 * Posts runnables to one Handler bound to the main looper, so callers on any thread get their work
 * run there after the given delay.
 */
package com.belranex.themestore.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class Delivery {
    private static final Delivery INSTANCE = new Delivery();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static Delivery getInstance() {
        return INSTANCE;
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mHandler.postDelayed(runnable, delayMillis);
    }
}
