package com.belranex.themestore.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the downloaded plugin files, named after the plugin's id: 123.jar.
 */
public class ApkFilter implements FileFilter {
    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().matches("\\d+\\.jar");
    }
}
