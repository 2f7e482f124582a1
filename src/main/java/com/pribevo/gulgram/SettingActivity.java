/*
 * Settings screen. It shows the app version, two collapsible sections (font licenses and
 * libraries) and a switch for the daily photo push. Tapping rows opens the review, share and
 * photo-source actions or closes the screen. ButterKnife fills the annotated fields in onCreate
 * before anything uses them. Each section's open state lives in a boolean that changes only
 * through setFontUI or setLibraryUI, which keep the arrow icon and the detail visibility in step.
 * Language decides whether the font section can expand and which messaging topic the switch
 * controls.
 */
package com.pribevo.gulgram;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pribevo.gulgram.font.JsonData;
import com.pribevo.gulgram.font.TypefaceProvider;
import com.pribevo.gulgram.ui.setting.FontDetailItem;
import com.pribevo.gulgram.unslpash.UnsplashService;
import com.pribevo.gulgram.utils.AndroidUtils;
import com.pribevo.gulgram.utils.LogUtils;
import com.pribevo.gulgram.utils.PreferenceUtils;

import java.util.List;

/**
 * Description: 세팅 표시
 */

public class SettingActivity extends AppCompatActivity {
    /**
     * Filled by initFontDetail with one item per font license, and shown or hidden by setFontUI.
     */
    @BindView(R.id.setting_font_detail)
    LinearLayout mFontDetailView;

    @BindView(R.id.setting_font_dropdown)
    ImageView mFontDropDownView;

    @BindView(R.id.setting_font_google)
    TextView mGoogleText;

    @BindView(R.id.setting_library_detail)
    LinearLayout mLibraryDetailView;

    @BindView(R.id.setting_library_dropdown)
    ImageView mLibraryDropDownView;

    @BindView(R.id.setting_inbox_switch)
    Switch mSwitch;

    @BindView(R.id.setting_version)
    TextView mVersion;


    /**
     * Mirrors whether mFontDetailView is visible; both flags start false through the setFontUI and
     * setLibraryUI calls in onCreate.
     */
    private boolean isShowFontDetail;
    private boolean isShowLibraryDetail;

    @OnClick(R.id.back_btn)
    void OnClose() {
        finish();
    }

    @OnClick(R.id.setting_review)
    void OnReview() {
        PreferenceUtils.setReviewAlert(this);
        AndroidUtils.goAppStore(this);
    }

    @OnClick(R.id.setting_appshare)
    void OnShare() {
        AndroidUtils.goShareApp(this);
    }

    @OnClick(R.id.setting_photo)
    void OnPhoto() {
        UnsplashService.AppLink(this);
    }

    @OnClick(R.id.setting_font)
    void OnFont() {
        // Outside the "ko" language the font row does nothing, which matches onCreate hiding the
        // arrow there.
        String lang = AndroidUtils.getCurrentLanguage(this);
        if (!"ko".equals(lang)) {
            return;
        }

        // Toggles the section: from closed (false), setFontUI(true) shows the details and swaps to
        // the collapse arrow.
        setFontUI(!isShowFontDetail);
    }

    @OnClick(R.id.setting_library)
    void Onlibrary() {
        setLibraryUI(!isShowLibraryDetail);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must come before any field access below, or the fields are still null.
        ButterKnife.bind(this);

        // Initialised before the switch listener can reach FirebaseMessaging.
        FirebaseApp.initializeApp(this);

        // 버전 알아오기
        try {
            // Flags 0 asks for basic package info only; versionName "1.0" and versionCode 5
            // display as "1.0 ( 5 )".
            PackageInfo packageInfo =
                    getPackageManager().getPackageInfo(getPackageName(), 0);
            mVersion.setText(packageInfo.versionName + " ( " + packageInfo.versionCode + " )");
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the exception is reported and the version text keeps its layout value.
            FirebaseCrash.report(e);
        }

        // google -- AppCompatTextView -- free
        // kor -- appcompatimageview

        String lang = AndroidUtils.getCurrentLanguage(this);
        // Korean shows the expandable arrow; other languages show the text view instead and never
        // expand.
        if ("ko".equals(lang)) {
            mGoogleText.setVisibility(View.GONE);
            mFontDropDownView.setVisibility(View.VISIBLE);
        } else {
            mGoogleText.setVisibility(View.VISIBLE);
            mFontDropDownView.setVisibility(View.GONE);
        }
        // Items are added first and then hidden, so both sections open collapsed on every create.
        initFontDetail();
        setFontUI(false);
        setLibraryUI(false);

        // The saved state is set before the listener is attached, so restoring it does not trigger
        // subscribe or unsubscribe calls.
        mSwitch.setChecked(PreferenceUtils.isSubscribeToday(this));
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferenceUtils.setSubscribeToday(SettingActivity.this, isChecked);
                String lang = AndroidUtils.getCurrentLanguage(SettingActivity.this);
                // The current language picks the topic, and the other language's topic is always
                // dropped. For example, "ko" with the switch checked subscribes "today_photo_kr"
                // and unsubscribes "today_photo_en".
                if ("ko".equals(lang)) {
                    if (isChecked) {
                        // sub
                        FirebaseMessaging.getInstance().subscribeToTopic("today_photo_kr");
                        LogUtils.d("subscribe kr");
                    } else {
                        // un--sub
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_kr");
                        LogUtils.d("un -- subscribe kr");
                    }
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_en");
                } else {
                    if (isChecked) {
                        // sub
                        FirebaseMessaging.getInstance().subscribeToTopic("today_photo_en");
                        LogUtils.d("subscribe en");
                    } else {
                        // un--sub
                        FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_en");
                        LogUtils.d("un -- subscribe en");
                    }
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_kr");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the license items added in initFontDetail.
        mFontDetailView.removeAllViews();
    }

    private void initFontDetail() {
        List<JsonData.FontLicense> list = TypefaceProvider.GetFontLicenseList(this);
        // With a null or empty list the container stays empty, so expanding shows nothing.
        if (list == null || list.isEmpty()) {
            return;
        }

        for (JsonData.FontLicense data : list) {
            FontDetailItem itemView = new FontDetailItem(this);
            itemView.setData(data);
            mFontDetailView.addView(itemView);
        }
    }

    private void setFontUI(boolean flag) {
        isShowFontDetail = flag;

        if (isShowFontDetail) {
            mFontDropDownView.setImageResource(R.drawable.ic_expand_less_black_24dp);
            mFontDetailView.setVisibility(View.VISIBLE);
        } else {
            mFontDropDownView.setImageResource(R.drawable.ic_expand_more_black_24dp);
            mFontDetailView.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as setFontUI for the library section, with no language check in Onlibrary.
     */
    private void setLibraryUI(boolean flag) {
        isShowLibraryDetail = flag;

        if (isShowLibraryDetail) {
            mLibraryDropDownView.setImageResource(R.drawable.ic_expand_less_black_24dp);
            mLibraryDetailView.setVisibility(View.VISIBLE);

        } else {
            mLibraryDropDownView.setImageResource(R.drawable.ic_expand_more_black_24dp);
            mLibraryDetailView.setVisibility(View.GONE);
        }
    }
}
