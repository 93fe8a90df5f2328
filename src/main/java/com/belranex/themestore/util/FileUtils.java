package com.belranex.themestore.util;

public class FileUtils {

    /**
     * The file name without its last extension: "12.jar" gives "12".
     */
    public static String getFileNameNoEx(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot > -1 ? fileName.substring(0, dot) : fileName;
    }
}
