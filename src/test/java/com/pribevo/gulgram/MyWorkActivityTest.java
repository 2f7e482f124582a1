/*
 * Builds two cards through EditActivity with helpers imported statically from EditActivityTest,
 * then opens MyWorkActivity to check the listing order, the reopening of a card and its re-save.
 * The older card gets a style color, a font color, a copied font and a blue background, and
 * reopening it must restore all of them. Saving the reopened work must keep the project count at
 * two and rewrite that project's text. The fixed w360dp-h640dp screen and native graphics mode let
 * the pixel reads compare real drawn colors.
 */
package com.pribevo.gulgram;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.font.TypefaceProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

import static com.pribevo.gulgram.EditActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MyWorkActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void savedCardsAreListedNewestFirstAndOneReopensWithItsLookAndSavesOverItself() throws Exception {
        EditActivity a = photoCard(TestUtil.picture(new File(folder.getRoot(), "a.png"), 40, 40, Color.BLUE));
        type(a, "first");
        ViewGroup menu = menu(a, 2);
        TestUtil.click(menu.findViewById(R.id.styleview2));
        // Entry 3 of style_colors is picked in the style panel, and entry 7 of font_colors in
        // panel 0.
        int style = a.getResources().getIntArray(R.array.style_colors)[3];
        TestUtil.click(find(menu, style));
        int color = a.getResources().getIntArray(R.array.font_colors)[7];
        TestUtil.click(find(menu(a, 0), color));
        // Copying FONT into the app's font directory makes it appear in the font panel, where its
        // cell is found by the display name TypefaceProvider gives the file.
        Files.copy(FONT.toPath(), new File(Configure.GetFontDir(a), "NanumGothic.ttf").toPath());
        View cell = (View) find(menu(a, 1), TypefaceProvider.GetTypefaceName(a, "NanumGothic.ttf")).getParent();
        TestUtil.click(cell.findViewById(R.id.item_font_select_btn));
        TestUtil.click(a.findViewById(R.id.edit_ok));

        EditActivity b = newCard(R.id.dialog_aspect_square);
        type(b, "second");
        TestUtil.click(b.findViewById(R.id.edit_ok));

        MyWorkActivity works = Robolectric.buildActivity(MyWorkActivity.class).setup().get();
        RecyclerView list = works.findViewById(R.id.mywork_recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        // The older work comes second.
        TestUtil.click(list.findViewHolderForAdapterPosition(1).itemView);
        Intent intent = shadowOf(works).getNextStartedActivity();
        EditActivity again = edit(intent);
        assertEquals("first", cardText(again).getText().toString());
        assertEquals(color, cardText(again).getCurrentTextColor());
        assertNotSame(Typeface.DEFAULT, cardText(again).getTypeface());
        // The background pixel must match blue overlaid with the chosen style color, which shows
        // that the style was restored with the card.
        near(overBlue(style), pixel(again));

        type(again, "first again");
        TestUtil.click(again.findViewById(R.id.edit_ok));
        // Still exactly two .json projects after the re-save, so saving a reopened work overwrites
        // its own file, and the file at PROJECT_PATH now holds the new text.
        assertEquals(2, Configure.GetWorkDir(a).list(new java.io.FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".json");
            }
        }).length);
        assertEquals("first again", DataInstance.LoadProjectData(a, intent.getStringExtra("PROJECT_PATH")).getText().getText());
    }
}
