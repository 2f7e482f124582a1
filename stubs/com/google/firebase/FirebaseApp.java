/*
 * Local stand-in for Firebase's FirebaseApp (firebase-common is not served here).
 * It only keeps the application context for the other stand-ins.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp sInstance;

    private Context mContext;

    private FirebaseApp(Context context) {
        mContext = context;
    }

    /**
     * Safe to call repeatedly: the one app keeps the latest application context.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null) {
            sInstance = new FirebaseApp(app);
        } else {
            sInstance.mContext = app;
        }
        return sInstance;
    }

    /** The app, or null while initializeApp has not been called. */
    public static synchronized FirebaseApp getInstance() {
        return sInstance;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
