/*
 * Loads the native jupukdata library when the class is first used, exposes two native string
 * getters, and wraps the external storage directory lookups of Environment.
 */
package com.peldavik.utils.jupukdata;

import android.os.Environment;

import java.io.File;

public class JupukData {
    static {
        System.loadLibrary("jupukdata");
    }

    public static native String getFileKey();

    public static native String getFileName();

    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    public static File getExternalStoragePublicDir(String directory) {
        return Environment.getExternalStoragePublicDirectory(directory);
    }
}
