/*
 * Home screen that sends taps on its buttons to the app's other screens, holding most of them
 * behind storage permissions and an interstitial ad. Each gated button records its destination in
 * one of four flags. It then shows a loaded interstitial, whose close handler reads the flags to
 * start that screen, or starts the screen directly. Startup also loads a banner ad and picks the
 * Korean or English action bar and notification topic from the device language. It may open the
 * inbox when launched with a "ref" extra, and restarts count home visits to time a store review
 * prompt.
 */
package com.pribevo.gulgram;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.utils.AndroidUtils;
import com.pribevo.gulgram.utils.LogUtils;
import com.pribevo.gulgram.utils.PreferenceUtils;
import com.pribevo.gulgram.view.DialogBase;
import com.pribevo.gulgram.view.DialogColorEdit;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.adView) AdView adView;

    @BindView(R.id.actionbar_en)
    LinearLayout mActionEn;
    @BindView(R.id.actionbar_kr) LinearLayout mActionKr;
    @BindView(R.id.adViewAlert) TextView mAdAlert;

    /**
     * Colour palette indexed in steps of five by OnColorStart, so it must hold at least 71
     * entries.
     */
    @BindArray(R.array.style_colors) int[] mStyleColors;
    @OnClick(R.id.main_btn_color)
    void OnColorStart(View view) {
        // Without both storage permissions a request is made and this tap does nothing more; the
        // user taps again once access is granted.
        if (!methodRequiresTwoPermission()) {
            return;
        }

        DialogColorEdit dlg = new DialogColorEdit(this) {
            @Override
            protected void update(int aspect) {
                int color = 0;
                // The colour index comes from the home start counter: (count % 15) * 5 gives 0, 5,
                // ..., 70, and 0 is replaced by 1; e.g. count 17 gives 17 % 15 = 2, so index 10.
                int pos = (PreferenceUtils.getHomeStartCount(MainActivity.this) % 15)*5;
                if (pos == 0) {
                    pos = 1;
                }
                color = mStyleColors[pos];
                // The old background bitmap is released before a new data set is built with the
                // chosen colour, and the aspect is then set on the style data for that set.
                DataInstance.RecycleBackGroundBitmap();
                DataInstance.NewDataSet(MainActivity.this, color);
                // Aspect 1 maps to 0.8, aspect 2 to 1.25, and any other value to 1.0.
                float asp = 1.0f;
                if (aspect == 1) {
                    asp = 0.8f;
                } else if (aspect == 2) {
                    asp = 1.25f;
                }
                DataInstance.GetStyleData(MainActivity.this).setAspect(asp);
                Intent intent = new Intent(MainActivity.this, EditActivity.class);
                intent.putExtra("EDIT_MODE", false);
                MainActivity.this.startActivity(intent);
            }
        };
        dlg.show();

    }
    @OnClick(R.id.main_btn_unslpash)
    void OnUnsplashStart(View view) {
        if (methodRequiresTwoPermission()) {
            // Exactly one flag is set so the interstitial's close handler knows which screen to
            // open; if no ad has finished loading, the screen opens at once.
            isSearch = true;
            isPhoto = false;
            isMyWork = false;
            isToday = false;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startActivity(new Intent(this, SearchActivity.class));
            }
        }
    }
    @OnClick(R.id.main_btn_myphoto)
    void OnMyPhotoStart(View view) {
        if (methodRequiresTwoPermission()) {
            isSearch = false;
            isPhoto = true;
            isMyWork = false;
            isToday = false;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startActivity(new Intent(this, PhotoActivity.class));
            }

        }
    }
    @OnClick(R.id.main_btn_mygeulgram)
    void OnMyGeulgram(View view) {
        if (methodRequiresTwoPermission()) {
            isSearch = false;
            isPhoto = false;
            isMyWork = true;
            isToday = false;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startActivity(new Intent(this, MyWorkActivity.class));
            }



        }
    }
    @OnClick(R.id.main_btn_instagram)
    void OnInstagram(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://instagram.com/_u/example_profile"));
        startActivity(intent);
    }
    @OnClick(R.id.main_btn_inbox)
    void OnInBox() {
        if (methodRequiresTwoPermission()) {
            isSearch = false;
            isPhoto = false;
            isMyWork = false;
            isToday = true;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                startActivity(new Intent(this, TodayActivity.class));
            }


        }
    }
    /**
     * Both info buttons open the same settings screen and need no permission or ad.
     */
    @OnClick(R.id.main_info_btn)
    void OnInfo(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }
    @OnClick(R.id.main_info_btn2)
    void OnInfo2(View view) {
        startActivity(new Intent(this, SettingActivity.class));
    }







    /**
     * Banner listener: a failed load switches the alert to its second message and keeps it
     * visible, and a loaded ad hides it.
     */
    private AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClosed() {
            super.onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);
            mAdAlert.setText(R.string.main_ad_alert2);
            mAdAlert.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            mAdAlert.setText(R.string.main_ad_alert1);
            mAdAlert.setVisibility(View.GONE);
        }
    };



    /**
     * The interstitial is shared by all gated buttons; the flags below are written just before it
     * is shown and read in its onAdClosed.
     */
    private InterstitialAd mInterstitialAd;
    private boolean isSearch;
    private boolean isPhoto;
    private boolean isMyWork;
    private boolean isToday;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the launcher brings back a task in which this activity is not the root, it finishes
        // instead of stacking a second home screen on top.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null
                    && intentAction.equals(Intent.ACTION_MAIN)) {
                LogUtils.w("Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);


        // Loaded once here and again after every close, so isLoaded() stays false until each load
        // completes and taps in that window skip the ad.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.insads));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                // Flags are checked in a fixed order, and the handlers set at most one. The reload
                // afterwards prepares an ad for the next gated tap.
                if (isSearch) {

                    startActivity(new Intent(MainActivity.this, SearchActivity.class));

                } else if (isPhoto) {

                    startActivity(new Intent(MainActivity.this, PhotoActivity.class));

                } else if (isMyWork) {

                    startActivity(new Intent(MainActivity.this, MyWorkActivity.class));

                } else if (isToday) {

                    startActivity(new Intent(MainActivity.this, TodayActivity.class));

                }
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });


        adView.setAdListener(mAdListener);
        adView.loadAd(new AdRequest.Builder().build());
        // The first message shows while the banner loads; mAdListener later hides it or swaps in
        // the failure message.
        mAdAlert.setText(R.string.main_ad_alert1);
        mAdAlert.setVisibility(View.VISIBLE);



        String todayRef = null;
        // An optional "ref" extra is kept for opening the inbox further down. It is read once: a
        // recreated or restored home screen does not open the inbox again.
        if(savedInstanceState == null && getIntent().getExtras()!=null) {
            Bundle b = getIntent().getExtras();

            if (b.containsKey("ref")){
                todayRef = (String) b.get("ref");
            }
            LogUtils.d("fef"+todayRef);
            // Clearing the extras keeps later reads of this intent from finding the ref again.
            getIntent().replaceExtras((Bundle) null);
        }
        // The current language's topic follows the subscription preference, and the other
        // language's topic is always dropped, so at most one stays subscribed.
        if ("ko".equals(AndroidUtils.getCurrentLanguage(this))) {
            mActionKr.setVisibility(View.VISIBLE);
            mActionEn.setVisibility(View.GONE);

            if ( PreferenceUtils.isSubscribeToday(MainActivity.this)) {
                FirebaseMessaging.getInstance().subscribeToTopic("today_photo_kr");
                LogUtils.d("subscribe kr");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_kr");
                LogUtils.d("un -- subscribe kr");
            }
            FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_en");


        } else {

            mActionKr.setVisibility(View.GONE);
            mActionEn.setVisibility(View.VISIBLE);

            if ( PreferenceUtils.isSubscribeToday(MainActivity.this)) {
                FirebaseMessaging.getInstance().subscribeToTopic("today_photo_en");
                LogUtils.d("subscribe en");
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_en");
                LogUtils.d("un -- subscribe en");
            }
            FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_kr");
        }

        // Failures here are only reported and logged, and startup continues.
        updateAndroidSecurityProvider();
        // The token can be null if it has not been generated yet; it is only logged.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        LogUtils.d("refreshedToken: " + refreshedToken);


        // The permission check runs first, so without storage access a request is made and the
        // inbox is not opened for this launch even when a ref was given.
        if (methodRequiresTwoPermission() && todayRef!=null) {
            Intent intent = new Intent(MainActivity.this, InboxActivity.class);
            intent.putExtra(InboxActivity.TODAY_REF_KEY, todayRef);
            startActivity(intent);
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();

        int count = PreferenceUtils.getHomeStartCount(this);
        // && binds tighter than ||, so the prompt appears at counts 2, 5, 10, 15, ... until either
        // button records it as done. The count is read before the increment below, and only
        // restarts add to it.
        if (!PreferenceUtils.isShowReviewAlert(this) && (count == 2 || count >= 5 && count % 5 == 0)) {
            DialogBase dlg = new DialogBase(this);
            dlg.setBaseTitle(R.string.main_review_alert_title)
                    .setSub1(R.string.main_review_alert_sub1)
                    .setSub2(R.string.main_review_alert_sub2)
                    .setColorBtn(R.string.main_review_alert_yes, new DialogBase.OnListener() {
                        @Override
                        public void onClick() {
                            AndroidUtils.goAppStore(MainActivity.this);
                            PreferenceUtils.setReviewAlert(MainActivity.this);
                        }
                    })
                    .setNormalBtn(R.string.common_noretry, new DialogBase.OnListener() {
                        @Override
                        public void onClick() {
                            PreferenceUtils.setReviewAlert(MainActivity.this);
                        }
                    });
            dlg.show();
        }
        PreferenceUtils.addHomeStartCount(this);

    }
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 255;
    @AfterPermissionGranted(MY_PERMISSIONS_REQUEST_STORAGE)
    private boolean methodRequiresTwoPermission() {
        String[] perms = { "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission
            return  true;
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_deny_alert),
                    MY_PERMISSIONS_REQUEST_STORAGE, perms);
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A plain denial does nothing here; only a permanent denial shows a dialog that leads to
        // the app's settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.permission_deny_settion_title)
                    .setRationale(R.string.permission_deny_settion_body)
                    .setNegativeButton(R.string.common_cancel)
                    .setPositiveButton(R.string.common_ok)
                    .build()
                    .show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks Play services to update the security provider. Any exception is reported to crash
     * reporting and logged rather than stopping startup.
     */
    private void updateAndroidSecurityProvider() {

        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (Exception e) {
            FirebaseCrash.report(e);
            LogUtils.e(e);
        }
    }
}
