package com.jx.launcher;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the watch launcher's side of OsPluginController: it keeps the plugin applied
 * per type and, after a theme (type 3), sends launcher.reboot.msg as the restarted launcher does.
 * register() binds it to the launcher's bind intent under Robolectric, as the watch would.
 */
public class LauncherStandIn extends OsPluginController.Stub {
    private final Context mContext;
    private final Map<Integer, Integer> mCurPluginIds = new HashMap<>();

    private LauncherStandIn(Context context) {
        mContext = context;
    }

    public static LauncherStandIn register(Application application) {
        LauncherStandIn launcher = new LauncherStandIn(application);
        Intent intent = new Intent("com.jx.launcher.aidl.watchplugin").setPackage("com.jx.launcher");
        Shadows.shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName("com.jx.launcher", "com.jx.launcher.WatchPluginService"), launcher);
        return launcher;
    }

    @Override
    public int getCurPluginId(int type) {
        Integer id = mCurPluginIds.get(type);
        return id == null ? 0 : id;
    }

    @Override
    public void updateThemePlugin(int type, int id, String path) {
        mCurPluginIds.put(type, id);
        if (type == 3) {
            mContext.sendBroadcast(new Intent("launcher.reboot.msg"));
        }
    }
}
