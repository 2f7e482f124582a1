package com.pribevo.gulgram.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pribevo.gulgram.R;

import java.util.Calendar;

public class AndroidUtils {

    /**
     * Now as the array a DateValue holds: year, month (1-12), day, hour (0-23), minute and day of
     * the week (Calendar's, Sunday is 1).
     */
    public static int[] getCurrentDayTime() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.DAY_OF_WEEK)};
    }

    /** The language code of the current locale, "ko" for Korean. */
    public static String getCurrentLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /** Opens this app's page in the store app, or in the browser when no store app is there. */
    public static void goAppStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink(context))));
        }
    }

    /** Shares this app's store link through the chooser. */
    public static void goShareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getStoreLink(context));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.common_share)));
    }

    private static String getStoreLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
