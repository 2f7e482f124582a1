package com.pribevo.gulgram;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.firebase.crash.FirebaseCrash;
import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.utils.IOUtils;
import com.pribevo.gulgram.view.ProgressTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * My photo: the system picker chooses one of the device's pictures, which is copied into the cache
 * folder and becomes the photo of a new card. A cancelled pick closes the screen.
 */
public class PhotoActivity extends AppCompatActivity {

    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            new CopyPhoto(this).execute(data.getData().toString());
        } else {
            finish();
        }
    }

    /**
     * Copies the picked picture into the cache and loads it as the card's photo. Returns the copy's
     * path, or null when it could not be read.
     */
    private static class CopyPhoto extends ProgressTask {

        CopyPhoto(Activity act) {
            super(act);
        }

        @Override
        protected String doInBackground(String... params) {
            Context context = mRef.get();
            if (context == null) return null;
            try {
                // One file per pick, so a saved work keeps its own photo.
                File dest = new File(Configure.GetCacheDir(context), "myphoto_" + System.currentTimeMillis() + ".jpg");
                IOUtils.copy(context.getContentResolver().openInputStream(Uri.parse(params[0])), new FileOutputStream(dest));
                DataInstance.LoadBackGroundBitmap(dest.getPath());
                return DataInstance.GetBackGroundBitmap() != null ? dest.getPath() : null;
            } catch (Exception e) {
                FirebaseCrash.report(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Object path) {
            super.onPostExecute(path);
            Activity act = mRef.get();
            if (act == null) return;
            if (path != null) {
                DataInstance.NewDataSet(act, DataInstance.GetStyleData(act).getColor());
                Intent intent = new Intent(act, EditActivity.class);
                intent.putExtra("EDIT_MODE", false);
                intent.putExtra("BACKGROUND_PATH", (String) path);
                act.startActivity(intent);
            }
            act.finish();
        }
    }
}
