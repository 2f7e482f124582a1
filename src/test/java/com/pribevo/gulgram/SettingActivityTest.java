/*
 * Robolectric tests that drive SettingActivity the way a user would and check what the screen
 * leaves behind: view visibility and text, stored preferences, the intents it starts, and the
 * Firebase messaging topics it subscribes to. Each test builds a fresh activity through open() and
 * clicks rows with TestUtil.click, which idles the main looper so posted click work finishes
 * before the assertions. Topic state lives in the FirebaseMessaging instance, so clearTopics runs
 * before every test to start from neither today topic.
 */
package com.pribevo.gulgram;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pribevo.gulgram.font.TypefaceProvider;
import com.pribevo.gulgram.ui.setting.FontDetailItem;
import com.pribevo.gulgram.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Unsubscribes both language topics so checks such as getTopics().isEmpty() see only what the
     * current test subscribed.
     */
    @Before
    public void clearTopics() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_kr");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_en");
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so views
     * are inflated and listeners bound before any test reads or clicks them.
     */
    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void showsTheVersionAndItsRowsOpenTheirLinks() {
        SettingActivity activity = open();
        // The version row shows the version name with the version code in brackets, joined with
        // surrounding spaces.
        assertEquals("1.0 ( 1 )", ((TextView) activity.findViewById(R.id.setting_version)).getText().toString());

        // The review row both records that the review alert was shown and starts a view intent
        // whose data names the app's own package.
        TestUtil.click(activity.findViewById(R.id.setting_review));
        assertTrue(PreferenceUtils.isShowReviewAlert(activity));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("com.pribevo.gulgram"));

        TestUtil.click(activity.findViewById(R.id.setting_appshare));
        // The share row does not start the send intent directly: it wraps it in a chooser, so the
        // inner intent is read back from EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.pribevo.gulgram"));

        // Each getNextStartedActivity call consumes one started intent, so the three rows must be
        // checked in the order they were clicked.
        TestUtil.click(activity.findViewById(R.id.setting_photo));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("unsplash.com"));
    }

    /**
     * Under a Korean locale the plain font text is hidden, and the detail list is built with one
     * FontDetailItem per licence, collapsed at start.
     */
    @Test
    @Config(qualifiers = "ko")
    public void onAKoreanDeviceTheFontRowListsEachLicence() {
        SettingActivity activity = open();
        LinearLayout detail = activity.findViewById(R.id.setting_font_detail);
        assertEquals(View.GONE, activity.findViewById(R.id.setting_font_google).getVisibility());
        assertEquals(View.GONE, detail.getVisibility());
        assertEquals(TypefaceProvider.GetFontLicenseList(activity).size(), detail.getChildCount());
        // Without this check an empty licence list would pass the count equality above with zero
        // children.
        assertTrue(detail.getChildCount() > 0);
        assertTrue(detail.getChildAt(0) instanceof FontDetailItem);

        // The font row toggles the detail list: the first click shows it and the second hides it
        // again.
        TestUtil.click(activity.findViewById(R.id.setting_font));
        assertEquals(View.VISIBLE, detail.getVisibility());
        TestUtil.click(activity.findViewById(R.id.setting_font));
        assertEquals(View.GONE, detail.getVisibility());
    }

    /**
     * Under the default locale the font row only shows the plain text, and clicking it leaves the
     * detail list hidden; the library row still toggles its own detail list.
     */
    @Test
    public void elsewhereTheFontRowShowsThePlainTextAndDoesNothing() {
        SettingActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.setting_font_google).getVisibility());
        TestUtil.click(activity.findViewById(R.id.setting_font));
        assertEquals(View.GONE, activity.findViewById(R.id.setting_font_detail).getVisibility());

        View library = activity.findViewById(R.id.setting_library_detail);
        assertEquals(View.GONE, library.getVisibility());
        TestUtil.click(activity.findViewById(R.id.setting_library));
        assertEquals(View.VISIBLE, library.getVisibility());
        TestUtil.click(activity.findViewById(R.id.setting_library));
        assertEquals(View.GONE, library.getVisibility());
    }

    @Test
    @Config(qualifiers = "ko")
    public void theSwitchStartsAtTheStoredChoiceAndMovesTheLanguageTopic() {
        // Storing false and subscribing to the English topic first lets the test prove that the
        // switch follows the stored choice, and that turning it on moves the subscription to the
        // Korean topic.
        PreferenceUtils.setSubscribeToday(RuntimeEnvironment.getApplication(), false);
        FirebaseMessaging.getInstance().subscribeToTopic("today_photo_en");
        SettingActivity activity = open();
        Switch subscribe = activity.findViewById(R.id.setting_inbox_switch);
        assertFalse(subscribe.isChecked());

        // The assertions follow setChecked with no looper idle, so the switch listener updates the
        // preference and the topics synchronously.
        subscribe.setChecked(true);
        assertTrue(PreferenceUtils.isSubscribeToday(activity));
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("today_photo_kr"));
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("today_photo_en"));

        subscribe.setChecked(false);
        assertFalse(PreferenceUtils.isSubscribeToday(activity));
        // Turning the switch off unsubscribes the language topic, leaving no topics at all, not
        // just the Korean one removed.
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());
    }

    @Test
    public void thePushServicesAreRegisteredAndHandleTheirEvents() {
        // queryIntentServices is restricted to the app's own package, so only manifest entries
        // declared by this app match the two Firebase actions.
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        List<ResolveInfo> messaging = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(pkg), 0);
        // Only the first match is checked; an empty result would throw here instead of failing the
        // assertion.
        assertEquals(MyFirebaseMessagingService.class.getName(), messaging.get(0).serviceInfo.name);
        List<ResolveInfo> token = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(pkg), 0);
        assertEquals(MyFirebaseInstanceIDService.class.getName(), token.get(0).serviceInfo.name);

        // startCommand(0, 1) delivers the token-refresh intent with no flags and start id 1.
        Robolectric.buildService(MyFirebaseInstanceIDService.class,
                new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        // The expected log line is built from the current token, so it matches whatever token the
        // instance returns in this run.
        String expected = "Refreshed token: " + FirebaseInstanceId.getInstance().getToken();
        boolean logged = false;
        // Any captured log message that contains the line is enough; neither the tag nor the
        // position of the message is checked.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged |= item.msg.contains(expected);
        }
        assertTrue(logged);

        // The messaging service is run once with a ref extra; the test only requires that handling
        // it does not throw.
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("ref", "p1")).create().startCommand(0, 1);
    }
}
