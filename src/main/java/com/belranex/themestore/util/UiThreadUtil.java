/*
 * Queues work on the main thread with zero delay, so it never runs inline.
 */
package com.belranex.themestore.util;

public class UiThreadUtil {

    public static void runOnUiThread(Runnable runnable) {
        Delivery.getInstance().postDelayed(runnable, 0);
    }
}
