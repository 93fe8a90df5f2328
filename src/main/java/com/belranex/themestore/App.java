/*
 * Holds app-wide state in one Application instance, reached through getApplication(). The watch's
 * user id, project name and launcher grid size are read fresh from system settings on each call.
 * The current dial, wallpaper and theme ids live only in memory, and one image loader is shared by
 * the adapters. Every BaseActivity registers itself in onCreate and unregisters in onDestroy,
 * which lets exit() finish them all.
 */
package com.belranex.themestore;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;

import com.belranex.themestore.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the watch's user, project and launcher grid size (read from the system
 * settings that the watch writes), the plugins in use, and the open activities.
 */
public class App extends Application {
    /**
     * Set in onCreate; getApplication() returns null before the framework has created the app.
     */
    private static App sApplication;

    private final List<Activity> mActivities = new ArrayList<>();
    private final ImageLoaderUtil mImageLoaderUtil = new ImageLoaderUtil();
    /**
     * These three ids start at 0 and are not persisted, so they reset whenever the process
     * restarts.
     */
    private int mCurDialId = 0;
    private int mCurWallPaperId = 0;
    private int mCurThemeId = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
    }

    public static App getApplication() {
        return sApplication;
    }

    public int getUid() {
        return Settings.System.getInt(getContentResolver(), "watch_userid", 0);
    }

    public String getProjectName() {
        String projectName = Settings.System.getString(getContentResolver(), "watch_project");
        return projectName == null ? "" : projectName;
    }

    public int getmCurLauncherGridSize() {
        return Settings.System.getInt(getContentResolver(), "launcher_grid_size", 0);
    }

    public int getCurDialId() {
        return mCurDialId;
    }

    public void setCurDialId(int curDialId) {
        mCurDialId = curDialId;
    }

    public int getCurWallPaperId() {
        return mCurWallPaperId;
    }

    public void setCurWallPaperId(int curWallPaperId) {
        mCurWallPaperId = curWallPaperId;
    }

    public int getCurThemeId() {
        return mCurThemeId;
    }

    public void setCurThemeId(int curThemeId) {
        mCurThemeId = curThemeId;
    }

    public ImageLoaderUtil getImageLoaderUtil() {
        return mImageLoaderUtil;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every open activity, which ends the app.
     */
    public void exit() {
        // Walks a copy so that removeActivity, called from each activity's onDestroy, never
        // changes the list while it is being iterated.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }
}
