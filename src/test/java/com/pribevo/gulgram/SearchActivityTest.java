/*
 * Serves three PNGs from a temporary folder through a local UnsplashStandInServer, points the app
 * at it through the unsplash.api.url system property, and drives SearchActivity by typing,
 * pressing the search key and tapping results. search waits until the loading dialog is hidden and
 * the adapter holds the expected count: "sky" gives 2 results, "SEA" gives 1 and "zebra" gives 0.
 * Downloads, thumbnail loads and editor starts are awaited by polling. Each test stops the server
 * and clears the property afterwards so that no URL leaks into the next test.
 */
package com.pribevo.gulgram;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.standin.UnsplashStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo search against the Unsplash stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Per-test state built in setUp; list is the result RecyclerView that search and span read.
     */
    private UnsplashStandInServer server;
    private File photos;
    private SearchActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        photos = folder.newFolder("photos");
        TestUtil.picture(new File(photos, "sea.png"), 20, 20, Color.GREEN);
        TestUtil.picture(new File(photos, "sky_blue.png"), 20, 20, Color.BLUE);
        TestUtil.picture(new File(photos, "sky_red.png"), 20, 20, Color.RED);
        server = new UnsplashStandInServer(photos);
        // The server is started on port 0, and its actual base URL is read back from it.
        server.start(0);
        // Set before the activity is built; the failure test changes it later and gets a failing
        // search, so the value is also read when a search runs.
        System.setProperty("unsplash.api.url", server.getBaseUrl());
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        list = activity.findViewById(R.id.search_recyclerview);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("unsplash.api.url");
    }

    /** Types the word, presses the search key and waits for count results. */
    private void search(String word, final int count) throws Exception {
        EditText edit = activity.findViewById(R.id.search_edit);
        edit.setText(word);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The dialog is taken right after the key press, and the wait needs it hidden as well as
        // the count reached, so a count left over from an earlier search cannot end the wait
        // before the new reply arrives.
        final Dialog loading = ShadowDialog.getLatestDialog();
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !loading.isShowing() && list.getAdapter().getItemCount() == count;
            }
        });
    }

    private int span() {
        return ((GridLayoutManager) list.getLayoutManager()).getSpanCount();
    }

    private View noImage() {
        return activity.findViewById(R.id.noimage_textview);
    }

    @Test
    public void aSearchedWordShowsItsThumbsAndAPickedOneOpensTheEditorWithIt() throws Exception {
        search("sky", 2);
        // In thumb mode the rows carry no user view.
        assertEquals(View.GONE, noImage().getVisibility());
        assertEquals(2, list.getChildCount());
        final ImageView thumb = list.getChildAt(0).findViewById(R.id.search_item_image);
        assertNull(list.getChildAt(0).findViewById(R.id.search_item_user));
        // Thumbnails load in the background, so the test waits for a drawable before tapping.
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return thumb.getDrawable() != null;
            }
        });

        TestUtil.click(thumb);
        // The full image is downloaded before the editor starts, hence the poll on the next
        // started activity.
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertFalse(editor.getBooleanExtra("EDIT_MODE", true));
        // The download is saved in the cache as unsplash_ plus the file's base name plus .jpg, and
        // it becomes the blue background.
        assertEquals(new File(Configure.GetCacheDir(activity), "unsplash_sky_blue.jpg").getPath(), editor.getStringExtra("BACKGROUND_PATH"));
        assertEquals(Color.BLUE, DataInstance.GetBackGroundBitmap().getPixel(5, 5));

        TestUtil.click(activity.findViewById(R.id.back_btn));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBlankFieldSearchesNothingAndNoMatchShowsTheNoImageText() throws Exception {
        EditText edit = activity.findViewById(R.id.search_edit);
        edit.setText("   ");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search shows the loading dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // "zebra" matches no file and shows the no-image text; "SEA" in capitals still finds
        // sea.png and hides that text again.
        search("zebra", 0);
        assertEquals(View.VISIBLE, noImage().getVisibility());
        search("SEA", 1);
        assertEquals(View.GONE, noImage().getVisibility());
    }

    @Test
    public void theMenuShowsWhileTheFieldHasFocusAPickSearchesAndCloseEmptiesIt() throws Exception {
        EditText edit = activity.findViewById(R.id.search_edit);
        ListView menu = activity.findViewById(R.id.search_menu);
        // Focusing the field shows the keyword menu, and a search hides it again.
        assertTrue(edit.requestFocus());
        assertEquals(View.VISIBLE, menu.getVisibility());

        // "sky" is the second keyword.
        menu.performItemClick(null, 1, 1);
        assertEquals("sky", edit.getText().toString());
        search("sky", 2);
        assertEquals(View.GONE, menu.getVisibility());

        // The close button empties the field.
        TestUtil.click(activity.findViewById(R.id.search_close_btn));
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void theViewButtonSwitchesBetweenThumbsAndLargeRows() throws Exception {
        search("sky", 2);
        // The view button toggles the grid between 1 span, whose rows show the user view, and 3
        // spans, whose rows have none.
        TestUtil.click(activity.findViewById(R.id.btn_view_trans));
        assertEquals(1, span());
        assertTrue(list.getChildAt(0).findViewById(R.id.search_item_user).isShown());
        TestUtil.click(activity.findViewById(R.id.btn_view_trans));
        assertEquals(3, span());
        assertNull(list.getChildAt(0).findViewById(R.id.search_item_user));
    }

    @Test
    public void aFailedSearchOrDownloadSaysSoAndStays() throws Exception {
        search("sky", 2);
        // Deleting the file after listing makes that item's download fail, so the error toast
        // shows and no editor starts.
        new File(photos, "sky_blue.png").delete();
        TestUtil.click(list.getChildAt(0).findViewById(R.id.search_item_image));
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.getString(R.string.search_download_error).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Appending none/ to the base URL makes the search request fail, which shows search_error
        // and the no-image text.
        System.setProperty("unsplash.api.url", server.getBaseUrl() + "none/");
        search("sky", 0);
        assertEquals(activity.getString(R.string.search_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, noImage().getVisibility());
    }
}
