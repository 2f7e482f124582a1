/*
 * Drives MainActivity under Robolectric by launching it, clicking its buttons or cycling its
 * lifecycle, then checking which activity or dialog the shadow records next. Tests share state
 * through PreferenceUtils, DataInstance and the FirebaseMessaging topic list, and clearTopics runs
 * before each test so topic checks start with neither topic subscribed. Where a screen is expected
 * to open, grantStorage must run before launch, because without the storage grant a tap starts the
 * permission request instead. The review-prompt tests reuse one ActivityController so that every
 * restart counts as a return to the same activity.
 */
package com.pribevo.gulgram;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pribevo.gulgram.utils.PreferenceUtils;
import com.pribevo.gulgram.view.DialogBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The two storage permissions granted by grantStorage and reported back as denied in the
     * permission test; grantStorage is static and package-visible.
     */
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Before
    public void clearTopics() {
        // Unsubscribing both topics before every test means a subscription made in one test cannot
        // satisfy or break another test's contains or isEmpty checks.
        FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_kr");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("today_photo_en");
    }

    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private static MainActivity launch() {
        // setup() runs create, start and resume with a launcher intent, and the idle afterwards
        // runs work posted to the main looper during those callbacks before any assertion reads
        // the views.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void homeShowsAndTheFailedBannerSaysSo() {
        MainActivity activity = launch();
        TextView alert = activity.findViewById(R.id.adViewAlert);
        // The ad alert must carry main_ad_alert2, which the test's name calls the failed-banner
        // text, while the color button stays visible.
        assertEquals(activity.getString(R.string.main_ad_alert2), alert.getText().toString());
        assertTrue(activity.findViewById(R.id.main_btn_color).isShown());
    }

    @Test
    public void featureButtonsOpenTheirScreensOncePermitted() {
        grantStorage();
        MainActivity activity = launch();
        // buttons and screens are parallel arrays, so button i must start screens[i], and both
        // info buttons lead to SettingActivity; each getNextStartedActivity call consumes one
        // intent, so every iteration sees only the start its own click caused.
        int[] buttons = {R.id.main_btn_unslpash, R.id.main_btn_myphoto, R.id.main_btn_mygeulgram,
                R.id.main_btn_inbox, R.id.main_info_btn, R.id.main_info_btn2};
        Class<?>[] screens = {SearchActivity.class, PhotoActivity.class, MyWorkActivity.class,
                TodayActivity.class, SettingActivity.class, SettingActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            TestUtil.click(activity.findViewById(buttons[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // The last button opens a web address through ACTION_VIEW instead of starting an in-app
        // screen.
        TestUtil.click(activity.findViewById(R.id.main_btn_instagram));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().startsWith("https://instagram.com/"));
    }

    @Test
    public void withoutPermissionATapAsksAndAPermanentDenialOffersTheSettings() {
        // Storage is not granted here, so the search button has to ask for it first.
        MainActivity activity = launch();
        TestUtil.click(activity.findViewById(R.id.main_btn_unslpash));
        shadowOf(getMainLooper()).idle();
        // The system's permission screen opens instead of the search screen.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // Only the permission request was started, which shows that the search screen was not
        // opened behind it.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Feeds a denial of both permissions back with request code 255, and the activity must
        // then show a dialog that, per the test's name, offers the settings.
        activity.onRequestPermissionsResult(255, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertNotNull(settings);
        assertTrue(settings.isShowing());
    }

    @Test
    public void colorButtonAsksTheShapeAndOpensTheEditor() {
        grantStorage();
        MainActivity activity = launch();
        // The color button shows a shape dialog, and picking the tall shape starts EditActivity as
        // a new card (EDIT_MODE false) with aspect 1.25 stored in the style data.
        TestUtil.click(activity.findViewById(R.id.main_btn_color));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestUtil.click(dialog.findViewById(R.id.dialog_aspect_tall));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertFalse(editor.getBooleanExtra("EDIT_MODE", true));
        assertEquals(1.25f, com.pribevo.gulgram.data.DataInstance.GetStyleData(activity).getAspect(), 0.001f);
        // Count 0 takes entry 1 of style_colors.
        int[] colors = activity.getResources().getIntArray(R.array.style_colors);
        assertEquals(colors[1], com.pribevo.gulgram.data.DataInstance.GetStyleData(activity).getColor());
    }

    @Test
    public void everyReturnCountsAndTheReviewPromptComesAtTheSecondAndFifthUntilAnswered() {
        // One controller is reused for all cycles; because the first pause-to-resume cycle leaves
        // the count at 1, setup alone adds nothing to it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        boolean[] prompted = new boolean[7];
        for (int count = 0; count < 7; count++) {
            Dialog before = ShadowDialog.getLatestDialog();
            controller.pause().stop().restart().start().resume();
            shadowOf(getMainLooper()).idle();
            Dialog after = ShadowDialog.getLatestDialog();
            // A cycle counts as prompting only if it produced a new, showing DialogBase; comparing
            // with the dialog seen before the cycle keeps an already dismissed prompt from
            // counting again.
            prompted[count] = after instanceof DialogBase && after != before && after.isShowing();
            assertEquals(count + 1, PreferenceUtils.getHomeStartCount(activity));
            if (prompted[count]) after.dismiss();
        }
        // Prompts come on iterations 2 and 5, where the stored count has just become 3 and 6, and
        // on none of the other five iterations.
        assertTrue(prompted[2]);
        assertTrue(prompted[5]);
        assertFalse(prompted[0] || prompted[1] || prompted[3] || prompted[4] || prompted[6]);

        // Either answer stops it: "no" at count 10.
        PreferenceUtils.setReviewAlert(activity);
        // After the answer is recorded, four more cycles (counts 8 to 11) must each leave the
        // latest dialog unchanged.
        for (int count = 7; count < 11; count++) {
            Dialog before = ShadowDialog.getLatestDialog();
            controller.pause().stop().restart().start().resume();
            assertTrue(ShadowDialog.getLatestDialog() == before);
        }
    }

    @Test
    public void theReviewAnswerStopsThePromptAndYesOpensTheStore() {
        // Two increments before setup leave the count at 2, so the single restart cycle below
        // raises it to 3 and shows the prompt, as in iteration 2 above.
        PreferenceUtils.addHomeStartCount(RuntimeEnvironment.getApplication());
        PreferenceUtils.addHomeStartCount(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.pause().stop().restart().start().resume();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // dialog_color_btn is the yes answer: it must record the answer and start a store intent
        // whose data ends with the app's package id.
        TestUtil.click(prompt.findViewById(R.id.dialog_color_btn));
        assertTrue(PreferenceUtils.isShowReviewAlert(controller.get()));
        Intent store = shadowOf(controller.get()).getNextStartedActivity();
        assertTrue(store.getDataString().endsWith("id=com.pribevo.gulgram"));
    }

    @Test
    @Config(qualifiers = "ko")
    public void koreanDeviceFollowsTheStoredChoiceOnTheKoreanTopic() {
        // Subscribing the English topic first checks that launch both adds the Korean topic and
        // removes the English one.
        FirebaseMessaging.getInstance().subscribeToTopic("today_photo_en");
        MainActivity activity = launch();
        assertTrue(activity.findViewById(R.id.actionbar_kr).isShown());
        assertFalse(activity.findViewById(R.id.actionbar_en).isShown());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("today_photo_kr"));
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("today_photo_en"));

        // With the stored choice set to false, a fresh launch must leave neither topic subscribed.
        PreferenceUtils.setSubscribeToday(RuntimeEnvironment.getApplication(), false);
        launch();
        assertTrue(FirebaseMessaging.getInstance().getTopics().isEmpty());
    }

    @Test
    public void otherLanguagesUseTheEnglishTopic() {
        // The Korean topic is subscribed first, so launch on the default locale must drop it while
        // subscribing the English one.
        FirebaseMessaging.getInstance().subscribeToTopic("today_photo_kr");
        MainActivity activity = launch();
        assertTrue(activity.findViewById(R.id.actionbar_en).isShown());
        assertFalse(activity.findViewById(R.id.actionbar_kr).isShown());
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("today_photo_en"));
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("today_photo_kr"));
    }

    @Test
    public void aNotificationRefOpensTheInboxWhenPermitted() {
        grantStorage();
        // A ref extra in the launch intent, with storage granted, must start InboxActivity and
        // pass the value on under TODAY_REF_KEY.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ref", "p2");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        Intent inbox = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(InboxActivity.class.getName(), inbox.getComponent().getClassName());
        assertEquals("p2", inbox.getStringExtra(InboxActivity.TODAY_REF_KEY));

        // Neither a recreation nor a restore of the saved state opens it again.
        controller.recreate();
        // recreate() hands the same intent, ref included, to the new instance, yet no second start
        // may follow.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        Intent restart = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ref", "p2");
        // setup(saved) passes the bundle to onCreate, so a fresh launch carrying the same ref but
        // a restored state must not open the inbox either.
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, restart).setup(saved).get();
        assertNull(shadowOf(restored).getNextStartedActivity());
    }
}
