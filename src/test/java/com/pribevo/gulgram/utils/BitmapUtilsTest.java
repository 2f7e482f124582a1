/*
 * Robolectric tests for BitmapUtils with native graphics, so real pixels are decoded and blurred.
 * One checks the decode sample size chosen for a file; the other checks that blur2 returns a
 * separate bitmap that softens an edge and leaves far pixels alone.
 */
package com.pribevo.gulgram.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.pribevo.gulgram.TestUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theSampleSizeBringsTheLongerSideNearTheAskedSize() throws Exception {
        // 2000 by 1000 asked at 480 gives 4, so the longer side decodes at 500; asked at 3000,
        // larger than the picture, it gives 1 and the picture is not shrunk.
        File picture = TestUtil.picture(new File(folder.getRoot(), "p.png"), 2000, 1000, Color.RED);
        assertEquals(4, BitmapUtils.GetBitmapOption(picture.getPath(), 480).inSampleSize);
        assertEquals(1, BitmapUtils.GetBitmapOption(picture.getPath(), 3000).inSampleSize);
    }

    @Test
    public void blurSpreadsAnEdgeAndKeepsTheSource() {
        Bitmap source = Bitmap.createBitmap(20, 1, Bitmap.Config.ARGB_8888);
        // One row of 20 pixels, black for x 0 to 9 and white for x 10 to 19, forms a single sharp
        // edge.
        for (int x = 0; x < 20; x++) source.setPixel(x, 0, x < 10 ? Color.BLACK : Color.WHITE);
        Bitmap blurred = BitmapUtils.blur2(source, 3, false);
        // The source keeps its pixel, so blur2 writes into a different bitmap.
        assertEquals(Color.BLACK, source.getPixel(9, 0));
        // Pixel 9 lies within radius 3 of white pixels, so its red value ends up strictly between
        // 0 and 255.
        int edge = Color.red(blurred.getPixel(9, 0));
        assertTrue(edge > 0 && edge < 255);
        // Pixels 0 and 19 are farther than the radius from the edge and keep their pure colours.
        assertEquals(Color.BLACK, blurred.getPixel(0, 0));
        assertEquals(Color.WHITE, blurred.getPixel(19, 0));
    }
}
