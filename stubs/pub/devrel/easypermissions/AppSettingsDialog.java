/*
 * Local stand-in for EasyPermissions' AppSettingsDialog (no support-library release of
 * easypermissions is served): a dialog whose positive button opens this app's system settings.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

/**
 * Builds an alert dialog whose positive button opens this app's system settings page and whose
 * negative button just closes it.
 */
public class AppSettingsDialog {
    private final Activity mActivity;
    private final int mTitle;
    private final int mRationale;
    private final int mNegativeButton;
    private final int mPositiveButton;

    private AppSettingsDialog(Builder builder) {
        mActivity = builder.mActivity;
        mTitle = builder.mTitle;
        mRationale = builder.mRationale;
        mNegativeButton = builder.mNegativeButton;
        mPositiveButton = builder.mPositiveButton;
    }

    public void show() {
        new AlertDialog.Builder(mActivity)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setPositiveButton(mPositiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", mActivity.getPackageName(), null));
                        // This stub calls plain startActivity, so no result comes back when the
                        // user returns; the library's AppSettingsDialog starts settings for a
                        // result, which reaches onActivityResult under its own request code.
                        mActivity.startActivity(intent);
                    }
                })
                .setNegativeButton(mNegativeButton, null)
                .show();
    }

    public static class Builder {
        private final Activity mActivity;
        private int mTitle;
        private int mRationale;
        private int mNegativeButton = android.R.string.cancel;
        private int mPositiveButton = android.R.string.ok;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(int title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(int rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setNegativeButton(int text) {
            mNegativeButton = text;
            return this;
        }

        public Builder setPositiveButton(int text) {
            mPositiveButton = text;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
