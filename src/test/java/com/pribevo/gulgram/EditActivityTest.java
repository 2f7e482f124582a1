/*
 * Robolectric tests that drive EditActivity end to end. A card is opened from the home screen's
 * colour button or with a photo intent, edit menus are tapped by their titles, and results are
 * read from the card's views, rendered pixels, saved files and started intents. DataInstance holds
 * the editor's state across the process, so reset clears it before each test. find locates views
 * by text or swatch colour, pixel renders the card to read its centre, and near compares colours
 * with a small tolerance.
 */
package com.pribevo.gulgram;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.*;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.data.ProjectData;
import com.pribevo.gulgram.font.TypefaceProvider;
import com.pribevo.gulgram.ui.edit.ItemFont;
import com.pribevo.gulgram.utils.StreamUtils;
import com.pribevo.gulgram.view.DialogBase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The card editor, started from home's colour button (or as the photo screens start it). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class EditActivityTest {
    /**
     * A font file on the test machine. Tests copy it under a listed font's file name into the
     * folder that firebase.storage.dir names, which gives that font's download a file to fetch.
     */
    static final File FONT = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
    /**
     * The rule gives each test a fresh folder, so copied fonts do not carry over between tests.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** The editor state is process-wide. */
    @Before
    public void setUp() {
        reset();
    }

    static void reset() {
        Context app = RuntimeEnvironment.getApplication();
        // Drops the background bitmap and sets each data kind to null, so a photo or text from an
        // earlier test cannot show.
        DataInstance.RecycleBackGroundBitmap();
        DataInstance.SetTextData(app, null);
        DataInstance.SetStyleData(app, null);
        DataInstance.SetSignData(app, null);
        DataInstance.SetDateData(app, null);
    }

    /** Home, main_btn_color, then the shape button. */
    static EditActivity newCard(int shape) {
        // Storage is granted before home starts.
        MainActivityTest.grantStorage();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestUtil.click(home.findViewById(R.id.main_btn_color));
        // The latest dialog is the shape picker, and the shape id chooses square, wide or tall.
        TestUtil.click(ShadowDialog.getLatestDialog().findViewById(shape));
        // The editor is built from the intent that home tried to start.
        return edit(shadowOf(home).getNextStartedActivity());
    }

    /** A photo card, started as the photo screens start it. */
    static EditActivity photoCard(File photo) {
        Context app = RuntimeEnvironment.getApplication();
        // Loads the photo and makes a new data set with the current style colour before the editor
        // starts, with the photo path passed in BACKGROUND_PATH.
        DataInstance.LoadBackGroundBitmap(photo.getPath());
        DataInstance.NewDataSet(app, DataInstance.GetStyleData(app).getColor());
        return edit(new Intent(app, EditActivity.class).putExtra("BACKGROUND_PATH", photo.getPath()));
    }

    static EditActivity edit(Intent intent) {
        return Robolectric.buildActivity(EditActivity.class, intent).setup().get();
    }

    /** Taps an edit menu entry; returns the menu it opened. */
    static ViewGroup menu(EditActivity a, int index) {
        // Menu titles come from edit_menu; the tests use 0 for text colour, 1 for fonts, 2 for
        // style, 3 for date and 4 for sign.
        String name = a.getResources().getStringArray(R.array.edit_menu)[index];
        TestUtil.click(find(a.findViewById(R.id.edit_menu_edit), name));
        // The opened menu is the first child of the detail contents.
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.edit_menu_detail_contents)).getChildAt(0);
    }

    /** The first view under v with the text (a String) or the swatch colour (an Integer). */
    static View find(View v, Object what) {
        // Swatches have a GradientDrawable background whose ColorStateList default colour is the
        // swatch colour; other backgrounds give null.
        ColorStateList bg = v.getBackground() instanceof GradientDrawable ? ((GradientDrawable) v.getBackground()).getColor() : null;
        // A String matches TextView text and an Integer matches that colour, since equals never
        // matches across the two types.
        if (v instanceof TextView && what.equals(((TextView) v).getText().toString())
                || bg != null && what.equals(bg.getDefaultColor())) return v;
        // The search is depth first in child order, so the first match wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), what);
            if (found != null) return found;
        }
        return null;
    }

    static void type(EditActivity a, String text) {
        a.findViewById(R.id.editframe_edittext).requestFocus();
        ((EditText) a.findViewById(R.id.editframe_edittext)).setText(text);
        // The edit_text_ok button commits the typed text to the card.
        TestUtil.click(a.findViewById(R.id.edit_text_ok));
    }

    static TextView cardText(EditActivity a) {
        return (TextView) ((ViewGroup) a.findViewById(R.id.editframe_text)).getChildAt(0);
    }

    /** The centre pixel of the card background. */
    static int pixel(EditActivity a) {
        View card = a.findViewById(R.id.editframe_imageview);
        // The card is drawn into a fresh bitmap of its own size so its rendered colours can be
        // read.
        Bitmap bitmap = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(bitmap));
        return bitmap.getPixel(card.getWidth() / 2, card.getHeight() / 2);
    }

    /** A blue photo at alpha 0.5 over the colour. */
    static int overBlue(int color) {
        // Each channel averages the colour with full blue at half weight: black 0,0,0 gives
        // 0,0,127.
        return Color.rgb(Color.red(color) / 2, Color.green(color) / 2, (Color.blue(color) + 255) / 2);
    }

    static void near(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red within 6; alpha is not compared.
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals((expected >> shift) & 255, (actual >> shift) & 255, 6);
    }

    @Test
    public void typedTextAndPickedColoursShowOnTheCardAndBackClosesViewAllThenTheMenuThenTheScreen() {
        EditActivity a = newCard(R.id.dialog_aspect_square);
        type(a, "Hello card");
        assertEquals("Hello card", cardText(a).getText().toString());

        // Five swatches a page: the second page holds colours 5 to 9.
        int[] colors = a.getResources().getIntArray(R.array.font_colors);
        ViewGroup menu = menu(a, 0);
        // Colour 7 sits on the second swatch page at index 7 - 5 = 2.
        View seventh = find(menu, colors[7]);
        ViewGroup page = (ViewGroup) seventh.getParent();
        // A full page has five swatches.
        assertEquals(5, page.getChildCount());
        assertEquals(seventh, page.getChildAt(2));
        TestUtil.click(seventh);
        assertEquals(colors[7], cardText(a).getCurrentTextColor());

        View all = a.findViewById(R.id.viewall_layout);
        View detail = a.findViewById(R.id.edit_menu_detail_frame);
        TestUtil.click(find(menu, a.getString(R.string.common_viewall)));
        assertEquals(VISIBLE, all.getVisibility());
        GridView grid = all.findViewById(R.id.viewall_gridview);
        String checked = "";
        // Collects the adapter positions of rows whose check mark shows; adding the first visible
        // position turns child indexes into positions.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.colorall_check).getVisibility() == VISIBLE)
                checked += (grid.getFirstVisiblePosition() + i) + " ";
        }
        assertEquals("7 ", checked);
        // The child index is the position minus the first visible position.
        grid.performItemClick(grid.getChildAt(12 - grid.getFirstVisiblePosition()), 12, 0);
        assertEquals(colors[12], cardText(a).getCurrentTextColor());
        // Picking a colour in the grid applies it and closes the grid.
        assertEquals(GONE, all.getVisibility());

        TestUtil.click(find(menu, a.getString(R.string.common_viewall)));
        // Back closes the innermost layer first: the grid, then the menu detail, and only then the
        // screen.
        a.onBackPressed();
        assertEquals(GONE, all.getVisibility());
        assertEquals(VISIBLE, detail.getVisibility());
        a.onBackPressed();
        assertEquals(GONE, detail.getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFontDownloadsWithProgressAndDrawsTheCardOncePickedAndAFailedOneOffersTheButtonAgain() throws Exception {
        // Points font storage at the temporary folder.
        System.setProperty("firebase.storage.dir", folder.getRoot().getPath());
        EditActivity a = newCard(R.id.dialog_aspect_square);
        JSONArray fonts = new JSONObject(StreamUtils.readStream(a.getAssets().open("fonts.json"))).getJSONArray("fonts");
        // Only font 1 gets a file, so its download succeeds and font 2's does not.
        Files.copy(FONT.toPath(), new File(folder.newFolder("fonts"), fonts.getJSONObject(1).getString("file")).toPath());
        ViewGroup menu = menu(a, 1);
        // Every font in fonts.json is named in the menu.
        for (int i = 0; i < fonts.length(); i++)
            assertNotNull(find(menu, fonts.getJSONObject(i).getString("name")));

        String name = fonts.getJSONObject(1).getString("name");
        // The parent of the name view is the font's cell.
        View cell = (View) find(menu, name).getParent();
        final View frame = cell.findViewById(R.id.item_font_download_frame);
        ProgressBar progress = cell.findViewById(R.id.item_font_download_progress);
        View button = cell.findViewById(R.id.item_font_download_text);
        button.performClick();
        // The download button hides and the progress bar shows as soon as the download starts.
        assertEquals(GONE, button.getVisibility());
        assertEquals(VISIBLE, progress.getVisibility());
        // One chunk at a time: the bar shows a share of the file.
        for (long end = System.currentTimeMillis() + 10000; progress.getProgress() == 0 && System.currentTimeMillis() < end; )
            shadowOf(getMainLooper()).runOneTask();
        // Caught mid-download, the bar sits strictly between 0 and 100.
        assertTrue(progress.getProgress() > 0 && progress.getProgress() < 100);
        // A hidden download frame marks the finished download.
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return frame.getVisibility() == GONE;
            }
        });

        TestUtil.click(cell.findViewById(R.id.item_font_select_btn));
        // Selecting the downloaded font changes the card text's typeface from the default.
        assertNotSame(Typeface.DEFAULT, cardText(a).getTypeface());
        // The cell is looked up again by name before its selected mark is checked.
        cell = (View) find(menu, name).getParent();
        assertEquals(VISIBLE, cell.findViewById(R.id.item_font_selected_view).getVisibility());

        // The next font is not in the storage folder.
        cell = (View) find(menu, fonts.getJSONObject(2).getString("name")).getParent();
        final View again = cell.findViewById(R.id.item_font_download_text);
        // With no file for this font the download fails, so the button shows again and the
        // progress bar hides.
        TestUtil.click(again);
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return again.isShown();
            }
        });
        assertEquals(GONE, cell.findViewById(R.id.item_font_download_progress).getVisibility());
    }

    /** A cell rebound to another font no longer follows the earlier font's download. */
    @Test
    public void aReboundFontCellKeepsItsOverlayWhenTheEarlierDownloadEnds() throws Exception {
        System.setProperty("firebase.storage.dir", folder.getRoot().getPath());
        EditActivity a = newCard(R.id.dialog_aspect_square);
        // GetFontList gives the font file names, which are used both as the copied file's name and
        // for setFont.
        List<String> fonts = TypefaceProvider.GetFontList(a);
        Files.copy(FONT.toPath(), new File(folder.newFolder("fonts"), fonts.get(1)).toPath());
        ItemFont cell = (ItemFont) find(menu(a, 1), TypefaceProvider.GetTypefaceName(a, fonts.get(1))).getParent();
        // Rebound before the main thread hears of the download.
        cell.findViewById(R.id.item_font_download_text).performClick();
        // Font 2 has no file, so the rebound cell should show font 2's download button.
        cell.setFont(fonts.get(2));
        // Waits only until font 1's download has finished on disk.
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return TypefaceProvider.IsDownLoaded(RuntimeEnvironment.getApplication(), fonts.get(1));
            }
        });
        // The end of the earlier download leaves the overlay as font 2 needs it: frame and button
        // shown, progress hidden.
        assertEquals(VISIBLE, cell.findViewById(R.id.item_font_download_frame).getVisibility());
        assertEquals(VISIBLE, cell.findViewById(R.id.item_font_download_text).getVisibility());
        assertEquals(GONE, cell.findViewById(R.id.item_font_download_progress).getVisibility());
    }

    /** Each shape shows as the card's own size against base_root's background, not the card colour. */
    @Test
    public void aColourCardShowsItsShapeAgainstTheScreenBehindIt() {
        int[] shapes = {R.id.dialog_aspect_square, R.id.dialog_aspect_wide, R.id.dialog_aspect_tall};
        // Height over width for square, wide and tall.
        double[] ratios = {1, 0.8, 1.25};
        for (int i = 0; i < shapes.length; i++) {
            EditActivity a = newCard(shapes[i]);
            View card = a.findViewById(R.id.editframe_root);
            assertEquals(ratios[i], card.getHeight() / (double) card.getWidth(), 0.01);
            // Colour cards set no drawable on base_imageview.
            assertNull(((ImageView) a.findViewById(R.id.base_imageview)).getDrawable());
        }
    }

    @Test
    public void styleBackgroundColourDateAndSignShowOnTheCardAsSet() throws Exception {
        // A 40 by 40 all-blue photo.
        EditActivity a = photoCard(TestUtil.picture(new File(folder.getRoot(), "photo.png"), 40, 40, Color.BLUE));
        // The style colour before any pick.
        int black = DataInstance.GetStyleData(a).getColor();
        // Before a style is picked, the centre shows the photo's blue.
        near(Color.BLUE, pixel(a));
        assertNotNull(((ImageView) a.findViewById(R.id.base_imageview)).getDrawable());
        ViewGroup menu = menu(a, 2);
        // styleview2 picks the third style and moves the check mark to it.
        TestUtil.click(menu.findViewById(R.id.styleview2));
        assertEquals(VISIBLE, menu.findViewById(R.id.checkview2).getVisibility());
        // With this style the centre matches overBlue of the starting colour.
        near(overBlue(black), pixel(a));
        int[] styles = a.getResources().getIntArray(R.array.style_colors);
        // Picking the fourth style colour recolours what lies under the photo.
        TestUtil.click(find(menu, styles[3]));
        near(overBlue(styles[3]), pixel(a));

        TextView date = a.findViewById(R.id.editframe_timeframe);
        menu = menu(a, 3);
        // The date menu's third entry shows the current date, with text built from the DateValue
        // array as year.month.day hour:minute, zero-padded.
        TestUtil.click(menu.getChildAt(2));
        int[] v = DataInstance.GetDateData(a).getValue().getArray();
        assertEquals(String.format("%04d.%02d.%02d %02d:%02d", v[0], v[1], v[2], v[3], v[4]), date.getText().toString());
        assertEquals(VISIBLE, date.getVisibility());
        // The first entry hides the date.
        TestUtil.click(menu.getChildAt(0));
        assertEquals(GONE, date.getVisibility());

        TextView sign = a.findViewById(R.id.editframe_signtext);
        assertEquals(GONE, sign.getVisibility());
        menu = menu(a, 4);
        ((EditText) menu.getChildAt(0)).setText("by Ann");
        // The sign menu's button applies the EditText's text to the card and shows it.
        TestUtil.click(menu.getChildAt(1));
        assertEquals("by Ann", sign.getText().toString());
        assertEquals(VISIBLE, sign.getVisibility());
    }

    @Test
    public void okSavesThePictureAndTheWorkThenTheSharePanelSavesToTheGalleryGreysMissingAppsAndShares() throws Exception {
        EditActivity a = newCard(R.id.dialog_aspect_wide);
        type(a, "Saved");
        TestUtil.click(a.findViewById(R.id.edit_ok));
        // After OK the work folder holds two files: the picture and the work data.
        File[] works = Configure.GetWorkDir(a).listFiles();
        // Sorting by path puts the picture first, as the assertion on getImage checks.
        Arrays.sort(works);
        assertEquals(2, works.length);
        ProjectData work = DataInstance.LoadProjectData(a, works[1].getPath());
        assertEquals("Saved", work.getText().getText());
        assertEquals(works[0].getPath(), work.getImage());
        Bitmap picture = BitmapFactory.decodeFile(work.getImage());
        // The wide shape gives a height over width of 0.8.
        assertEquals(0.8, picture.getHeight() / (double) picture.getWidth(), 0.01);
        // A corner pixel of the saved picture is style_colors[1].
        near(a.getResources().getIntArray(R.array.style_colors)[1], picture.getPixel(2, 2));

        View panel = a.findViewById(R.id.save_view);
        assertEquals(VISIBLE, panel.getVisibility());
        GridView grid = panel.findViewById(R.id.save_gridview);
        String[] shares = a.getResources().getStringArray(R.array.shares);
        // The grid has one cell per shares entry.
        assertEquals(shares.length, grid.getChildCount());
        for (int i = 0; i < shares.length; i++) {
            // Entries other than the first and last are apps and show greyed; the two end entries
            // keep the normal colour.
            boolean app = i > 0 && i < shares.length - 1;
            assertEquals(a.getResources().getColor(app ? R.color.disabled_dark_text : R.color.primary_dark_text),
                    ((TextView) grid.getChildAt(i).findViewById(R.id.item_share_text)).getCurrentTextColor());
        }
        // Tapping a greyed app starts nothing.
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        assertNull(shadowOf(a).getNextStartedActivity());

        // The first entry saves to the gallery, and a DialogBase appears once the copy is done,
        // showing the copy's path in sub1.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof DialogBase;
            }
        });
        File copy = new File(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sub1)).getText().toString());
        assertEquals(Configure.GetSaveDir(a), copy.getParentFile());
        // The copy sits in the save folder and matches the picture's size in bytes.
        assertEquals(works[0].length(), copy.length());

        // The last entry shares the picture file through a chooser.
        grid.performItemClick(grid.getChildAt(shares.length - 1), shares.length - 1, 0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(works[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Back closes the share panel but leaves the editor open.
        a.onBackPressed();
        assertEquals(GONE, panel.getVisibility());
        assertFalse(a.isFinishing());
    }
}
