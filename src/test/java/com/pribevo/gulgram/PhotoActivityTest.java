/*
 * PhotoActivity opens the system image picker as soon as it is set up; pick answers that picker
 * through the shadow and polls until the screen is finishing. A readable picture is copied into
 * the cache directory and opens EditActivity as a new card, which also empties the shared text
 * data. A cancel, a null result, a result without a URI or a file that is not an image only closes
 * the screen and leaves the text unchanged.
 */
package com.pribevo.gulgram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.pribevo.gulgram.data.DataInstance;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Application context for the DataInstance and Configure calls, which hold shared state
     * outside any activity.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** Opens the screen, answers the system picker and waits until the screen closes. */
    private static ShadowActivity pick(int result, Intent data) throws Exception {
        final PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivity().getAction());
        assertEquals("image/*", picker.getType());
        shadow.receiveResult(picker, result, data);
        // Waiting until the activity is finishing ensures that the returned shadow already holds
        // any start the result caused.
        TestUtil.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        return shadow;
    }

    @Test
    public void aPickedPictureIsCopiedAndOpensInTheEditorOnANewCard() throws Exception {
        File picture = TestUtil.picture(folder.newFile("picked.png"), 9, 9, Color.RED);
        // Seeding text checks that a picked picture starts a new card with empty text.
        DataInstance.GetTextData(app).setText("old card");
        Intent editor = pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture))).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), editor.getComponent().getClassName());
        assertFalse(editor.getBooleanExtra("EDIT_MODE", true));
        File copy = new File(editor.getStringExtra("BACKGROUND_PATH"));
        assertEquals(Configure.GetCacheDir(app), copy.getParentFile());
        // The copy must sit directly in the cache directory and match the picked file's length,
        // and the loaded background must read red.
        assertEquals(picture.length(), copy.length());
        assertEquals(Color.RED, DataInstance.GetBackGroundBitmap().getPixel(3, 3));
        assertEquals("", DataInstance.GetTextData(app).getText());
    }

    @Test
    public void aCancelAnEmptyOrAnUnreadablePickClosesTheScreenAndNothingElse() throws Exception {
        Uri picture = Uri.fromFile(TestUtil.picture(folder.newFile("p.png"), 9, 9, Color.RED));
        Uri notPicture = Uri.fromFile(TestUtil.write(folder.newFile("bad.png"), new byte[9]));
        // Index 0 is a valid picture answered with RESULT_CANCELED, index 1 is null data, index 2
        // has no URI and index 3 is nine bytes that are not an image; every other index is
        // answered with RESULT_OK.
        Intent[] answers = {new Intent().setData(picture), null, new Intent(), new Intent().setData(notPicture)};
        DataInstance.GetTextData(app).setText("kept");
        for (int i = 0; i < answers.length; i++) {
            assertNull(pick(i == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answers[i]).getNextStartedActivity());
        }
        // The text surviving all four answers shows that none of them reset the card.
        assertEquals("kept", DataInstance.GetTextData(app).getText());
    }
}
