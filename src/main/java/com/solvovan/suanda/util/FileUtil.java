/*
 * Gives the external storage root path and creates directories when needed. createDir is an alias
 * of createDirectory.
 */
package com.solvovan.suanda.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件目录工具
 */
public class FileUtil {

    /**
     * 外部存储根目录，以 / 结尾
     */
    public static String getRootPath() {
        // The trailing slash lets callers append a relative name directly.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    }

    /**
     * 目录不存在时创建（含父目录）
     */
    public static void createDirectory(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // Missing parent directories are created too. The result of mkdirs is not checked.
            dir.mkdirs();
        }
    }

    public static void createDir(String path) {
        createDirectory(path);
    }
}
