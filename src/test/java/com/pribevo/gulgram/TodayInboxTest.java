/*
 * Robolectric tests for TodayActivity and InboxActivity, which read posts from a JSON document and
 * fetch pictures over HTTP. setUp writes a one-colour PNG into a temporary folder, serves it from
 * a local server, then writes 106 posts under "today" and points the firebase.database.file system
 * property at that file. The tests wait for the asynchronous reads with TestUtil.waitFor and then
 * check list contents, toasts, started intents, cached files and back-button handling. tearDown
 * stops the server and clears the property so later tests do not read this document.
 */
package com.pribevo.gulgram;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pribevo.gulgram.standin.UnsplashStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Today and inbox read posts from the database stand-in; their pictures come from a local server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class TodayInboxTest {
    /**
     * A new temporary folder is created for each test and deleted after it, so pictures and the
     * database file never carry over between tests.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private UnsplashStandInServer server;

    @Before
    public void setUp() throws Exception {
        File photos = folder.newFolder("photos");
        TestUtil.picture(new File(photos, "full.png"), 40, 40, Color.BLUE);
        server = new UnsplashStandInServer(photos);
        // Port 0 lets the server take any free port; getBaseUrl is used only after start because
        // the URL depends on the chosen port.
        server.start(0);
        StringBuilder posts = new StringBuilder("{\"today\":{");
        // Keys are zero-padded to three digits: i = 2 gives "p002" with postdate "day 2", and even
        // posts get an http user_url while odd ones get "@u" plus the number. The trailing comma
        // after each entry is safe because p105 is always appended last.
        for (int i = 0; i < 105; i++) {
            posts.append(String.format("\"p%03d\":{\"postdate\":\"day %d\",\"large_url\":\"%sphotos/full.png\",\"user_url\":\"%s\"},",
                    i, i, server.getBaseUrl(), i % 2 == 0 ? "http://example.org/u" + i : "@u" + i));
        }
        // The newest post, p105, has only a full_url, which points at a file the server does not
        // hold, and no large_url or user_url; it is the share-failure case.
        posts.append("\"p105\":{\"postdate\":\"day 105\",\"full_url\":\"").append(server.getBaseUrl())
                .append("photos/missing.png\"}}}");
        TestUtil.database(folder.getRoot(), posts.toString());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("firebase.database.file");
    }

    @Test
    public void todayListsTheLastHundredPostsNewestOnTop() throws Exception {
        final TodayActivity activity = Robolectric.buildActivity(TodayActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.today_recyclerview);
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        // 106 posts are written but the adapter holds 100, so the list keeps only the last
        // hundred.
        assertEquals(100, list.getAdapter().getItemCount());
        // The list is measured and laid out by hand at 720 by 1280 pixels so it has child views to
        // inspect.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // The top row is picked by the smallest getTop rather than by child index, so the check
        // does not depend on the order in which children are attached.
        View top = list.getChildAt(0);
        for (int i = 1; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTop() < top.getTop()) top = list.getChildAt(i);
        }
        // Finding "day 105" on top shows the newest post comes first.
        assertEquals("day 105", ((TextView) top.findViewById(R.id.today_date)).getText().toString());

        // The newest post's full picture is missing on the server.
        TestUtil.click(top.findViewById(R.id.today_share));
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The toast is polled because the share fails only after the asynchronous fetch of
                // the missing picture.
                return "Error Share Image!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void aFailedReadSaysSo() {
        // Pointing the property at a file that does not exist makes the read fail.
        System.setProperty("firebase.database.file", new File(folder.getRoot(), "none.json").getPath());
        Robolectric.buildActivity(TodayActivity.class).setup();
        // One idle of the main looper is enough for the failure toast here, whereas successful
        // reads are polled with waitFor.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Fail Load Today Post!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theInboxShowsThePostOfItsRefSharesItAndOpensItsAuthor() throws Exception {
        // The extra selects one post by key; p002 is an even post, so its user_url is an http
        // link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InboxActivity.class)
                .putExtra(InboxActivity.TODAY_REF_KEY, "p002");
        ActivityController<InboxActivity> controller = Robolectric.buildActivity(InboxActivity.class, intent).setup();
        final InboxActivity activity = controller.get();
        final TextView date = activity.findViewById(R.id.today_date);
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "day 2".equals(date.getText().toString());
            }
        });
        // An http user_url is opened exactly as stored.
        TestUtil.click(activity.findViewById(R.id.today_person));
        assertEquals("http://example.org/u2", shadowOf(activity).getNextStartedActivity().getDataString());

        final View saveView = activity.findViewById(R.id.save_view);
        // Sharing downloads the picture and shows save_view once the image is cached; the test
        // waits for that visibility before checking the file.
        TestUtil.click(activity.findViewById(R.id.today_share));
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return saveView.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(new File(Configure.GetCacheDir(activity), "today_geulgram_image.jpg").length() > 0);
        // The ad frame has a child even though no ad loads, so the ad view is added before any
        // load result arrives.
        assertTrue(((android.view.ViewGroup) activity.findViewById(R.id.inbox_AdFrame)).getChildCount() > 0);

        // While save_view is showing, the first back press only hides it; only the second one
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, saveView.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkThatIsNotHttpOpensTheFixedProfile() throws Exception {
        // p001 is odd, so its user_url is "@u1" rather than an http link.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InboxActivity.class)
                .putExtra(InboxActivity.TODAY_REF_KEY, "p001");
        final InboxActivity activity = Robolectric.buildActivity(InboxActivity.class, intent).setup().get();
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "day 1".equals(((TextView) activity.findViewById(R.id.today_date)).getText().toString());
            }
        });
        TestUtil.click(activity.findViewById(R.id.today_person));
        // A non-http user_url is ignored, and the fixed profile link is opened whatever handle the
        // post holds.
        assertEquals("https://instagram.com/_u/sample_profile", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
