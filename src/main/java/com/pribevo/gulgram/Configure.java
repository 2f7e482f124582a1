package com.pribevo.gulgram;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * App-wide constants and the folders the app keeps its files in. Each folder getter creates the
 * folder when it is missing.
 */
public class Configure {

    public static final String FIREBASE_STORAGE_URL = "gs://gulgram.appspot.com";

    /** Editor state: text, style, sign, date and sticker JSON files. */
    public static File GetTextDir(Context context) {
        return makeDir(new File(context.getFilesDir(), "text"));
    }

    /** Downloads and other files that can be dropped at any time. */
    public static File GetCacheDir(Context context) {
        return makeDir(context.getCacheDir());
    }

    /** Downloaded font files. */
    public static File GetFontDir(Context context) {
        return makeDir(new File(context.getFilesDir(), "fonts"));
    }

    /** Pictures saved for the gallery. */
    public static File GetSaveDir(Context context) {
        return makeDir(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Gulgram"));
    }

    /** Saved works: each work's JSON file and its picture. */
    public static File GetWorkDir(Context context) {
        return makeDir(new File(context.getFilesDir(), "works"));
    }

    private static File makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
