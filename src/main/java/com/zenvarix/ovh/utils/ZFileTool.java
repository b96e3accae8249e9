/*
 * Measures a package's cache folder on external storage by summing its file lengths recursively.
 */
package com.zenvarix.ovh.utils;

import android.os.Environment;

import java.io.File;

public class ZFileTool {

    /**
     * Total bytes of the files under the package's cache folder on external storage, at all
     * depths; 0 when there is none.
     */
    public static long getCacheListFile(String packageName) {
        return sizeOf(new File(Environment.getExternalStorageDirectory(), "Android/data/" + packageName + "/cache"));
    }

    private static long sizeOf(File file) {
        // A plain file counts its length; directories add only what they hold.
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        // listFiles is null for a missing, unreadable or non-directory path, which counts as 0.
        if (children != null) {
            for (File child : children) {
                total += sizeOf(child);
            }
        }
        return total;
    }
}
