package com.pribevo.gulgram.view;

import android.app.Activity;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

/**
 * Background work that shows the loading dialog while it runs. The activity is held weakly, so a
 * finished screen is not kept alive; subclasses read it from mRef.
 */
public abstract class ProgressTask extends AsyncTask<String, Void, Object> {

    protected WeakReference<Activity> mRef;
    private DialogLoading mDialog;

    public ProgressTask(Activity activity) {
        mRef = new WeakReference<Activity>(activity);
    }

    @Override
    protected void onPreExecute() {
        Activity activity = mRef.get();
        if (activity != null && !activity.isFinishing()) {
            mDialog = new DialogLoading(activity);
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
