/*
 * Robolectric tests for DataInstance, the static store behind the editor's text, style, sign and
 * sticker data. They check how an incoming sticker list merges into the stored one, that a fully
 * populated ProjectData written by SaveProject reads back field by field through LoadProjectData,
 * and that NewDataSet resets the editing data but keeps the sign. The store is reached through a
 * Context and keeps its state between calls, so a test clears or overwrites what it checks first.
 */
package com.pribevo.gulgram.data;

import android.content.Context;

import com.pribevo.gulgram.Configure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataInstanceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Stickers start visible (1) so that a later hiding, visible 0, can be observed.
     */
    private static StickerData sticker(String text) {
        StickerData sticker = new StickerData();
        sticker.setText(text);
        sticker.setVisible(1);
        return sticker;
    }

    @Test
    public void incomingStickersReplaceTheirNamesakesAndGoFirstWhileTheRestAreHidden() {
        // GetStickDatas hands back the stored list itself, so clearing it empties the store before
        // the merge is tested.
        DataInstance.GetStickDatas(context).clear();
        StickerData a = sticker("A");
        DataInstance.SetStickerDatas(context, Arrays.asList(a, sticker("B")));
        StickerData b2 = sticker("B");
        // The second set holds only a new "B": it replaces the stored "B" matched by text and goes
        // to the front, while "A", absent from the set, stays in the list but is hidden. The
        // result is [B2, A].
        DataInstance.SetStickerDatas(context, new ArrayList<>(Arrays.asList(b2)));

        List<StickerData> stickers = DataInstance.GetStickDatas(context);
        assertEquals(2, stickers.size());
        assertEquals(b2, stickers.get(0));
        assertEquals(a, stickers.get(1));
        assertEquals(0, a.getVisible());
    }

    /**
     * Every field given a value is checked after the round trip, so a field lost in either
     * direction fails.
     */
    @Test
    public void aWorkSavedWithGsonLoadsBackWithFastjson() {
        TextData text = new TextData();
        text.setText("hello");
        text.setColor(0xff123456);
        text.setFont("NanumGothic.ttf");
        text.setLetterspacing(0.1f);
        StyleData style = new StyleData();
        style.setAspect(1.25f);
        style.setStyle(2);
        DateData date = new DateData();
        date.setVisible(1);
        date.getValue().setArray(new int[]{2026, 12, 17, 9, 30, 5});
        ProjectData project = new ProjectData();
        project.setText(text);
        project.setStyle(style);
        project.setDate(date);
        project.setStickers(Arrays.asList(sticker("S")));
        project.setImage("/x/1.jpg");

        // The project file sits in the app's work directory, named like a numbered work.
        File file = new File(Configure.GetWorkDir(context), "1.json");
        DataInstance.SaveProject(project, file);
        ProjectData loaded = DataInstance.LoadProjectData(context, file.getPath());

        assertEquals("hello", loaded.getText().getText());
        assertEquals(0xff123456, loaded.getText().getColor());
        assertEquals("NanumGothic.ttf", loaded.getText().getFont());
        // Floats are compared with a small tolerance because they pass through a text encoding.
        assertEquals(0.1f, loaded.getText().getLetterspacing(), 0.0001f);
        assertEquals(1.25f, loaded.getStyle().getAspect(), 0.0001f);
        assertEquals(2, loaded.getStyle().getStyle());
        assertEquals(1, loaded.getDate().getVisible());
        assertArrayEquals(new int[]{2026, 12, 17, 9, 30, 5}, loaded.getDate().getValue().getArray());
        assertEquals(1, loaded.getStickers().get(0).getVisible());
        assertEquals("/x/1.jpg", loaded.getImage());
        // A background that was never set loads as null.
        assertNull(loaded.getBackground());
        // Loading a file that does not exist returns null instead of throwing.
        assertNull(DataInstance.LoadProjectData(context, new File(file.getParent(), "none.json").getPath()));
    }

    @Test
    public void aNewDataSetResetsTheTextAndStyleAndKeepsTheSign() {
        // The sign, text and style are set to non-default values first, so the reset and the kept
        // sign can both be seen.
        DataInstance.GetSignData(context).setText("me");
        DataInstance.GetTextData(context).setText("old");
        DataInstance.GetStyleData(context).setStyle(2);
        // NewDataSet empties the text, resets the style to 0 and takes the given value as the
        // style colour.
        DataInstance.NewDataSet(context, 0xff00ff00);
        assertEquals("", DataInstance.GetTextData(context).getText());
        assertEquals(0xff00ff00, DataInstance.GetStyleData(context).getColor());
        assertEquals(0, DataInstance.GetStyleData(context).getStyle());
        assertEquals("me", DataInstance.GetSignData(context).getText());
    }
}
