package com.belranex.themestore.config;

import com.belranex.themestore.App;

import java.io.File;

/**
 * The download folders: one per plugin type (1 dial, 2 lock, 3 theme, 4 wallpaper) and a default
 * one, under the app's external files folder, each made when asked for.
 */
public class OsPluginConfig {
    public final String PATH_APP_DIAL = folder("dial");
    public final String PATH_APP_LOCK = folder("lock");
    public final String PATH_APP_THEME = folder("theme");
    public final String PATH_APP_WALLPAPER = folder("wallpaper");
    public final String PATH_APP_DOWNLOAD = folder("download");

    public static OsPluginConfig get() {
        return new OsPluginConfig();
    }

    private static String folder(String name) {
        File folder = new File(App.getApplication().getExternalFilesDir(null), name);
        folder.mkdirs();
        return folder.getPath();
    }
}
