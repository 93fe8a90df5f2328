package com.zmapp.zmappupdate;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the update service: it finds no update.
 */
public class ZmappUpdateUtil {
    private static final ZmappUpdateUtil INSTANCE = new ZmappUpdateUtil();

    public static ZmappUpdateUtil getInstance() {
        return INSTANCE;
    }

    public void startCheckUpdate(Context context, String appName) {
        Log.i("ZmappUpdateUtil", "no update for " + appName);
    }
}
