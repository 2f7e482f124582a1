/*
 * Shows one font as a square, selectable item, with a download overlay when the font file is not
 * on the device yet. setFont binds the item to a font name. It shows either a preview drawable or
 * the name drawn in that typeface, and it decides whether the overlay shows a download button or
 * the progress of a Firebase Storage download already running for that name. Tapping the download
 * text starts a new download into the cache directory, or follows the running one. A separate
 * success listener copies the finished file into the font directory. The UI listeners only hold
 * weak references to the overlay, and they are removed on rebind and on detach, so a reused item
 * never follows another font's download.
 */
package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.pribevo.gulgram.Configure;
import com.pribevo.gulgram.R;
import com.pribevo.gulgram.font.TypefaceProvider;
import com.pribevo.gulgram.utils.IOUtils;
import com.pribevo.gulgram.utils.LogUtils;
import com.pribevo.gulgram.view.SqureFrameLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

public class ItemFont extends SqureFrameLayout{
    @BindView(R.id.item_font_select_text)
    TextView mSelectText;
    @BindView(R.id.item_font_download_text)
    TextView mDownLoadBtn;
    @BindView(R.id.item_font_select_btn)
    ImageButton mSelectBtn;
    @BindView(R.id.item_font_selected_view)
    ImageView mSelectedView;

    @BindView(R.id.item_font_download_frame)
    FrameLayout mDownLoadFrame;
    @BindView(R.id.item_font_download_progress)
    ProgressBar mDownLoadProgress;

    /**
     * Font currently shown. It is used as the file name in both the cache and font directories and
     * as the child path under "fonts" in storage.
     */
    private String mFontName;
    private FontEventInterface mListener;
    /**
     * The task that the three listener fields below were added to, kept together so
     * removeDownloadListener can remove exactly those instances.
     */
    private FileDownloadTask mFileDownloadTask;
    private OnSuccessListener<FileDownloadTask.TaskSnapshot> mDownloadSuccessListener;
    private OnFailureListener mDownloadFailureListener;
    private OnProgressListener<FileDownloadTask.TaskSnapshot> mDownloadProgressListener;

    /**
     * Reports the bound font name to the callback, and does nothing while no callback is set.
     */
    @OnClick(R.id.item_font_select_btn) void OnFont(){
        if(mListener != null)
            mListener.onSelected(mFontName);
    }

    /**
     * Replaces the button with the progress bar before anything else, so the user sees activity
     * whether the font is found, reused or newly downloaded.
     */
    @OnClick(R.id.item_font_download_text) void OnDownLoad(){
        mDownLoadBtn.setVisibility(View.GONE);
        mDownLoadProgress.setVisibility(View.VISIBLE);
        File destFile = new File(Configure.GetFontDir(getContext()), mFontName);
        // The file is already in the font directory, so no download runs and the whole overlay is
        // hidden.
        if(destFile.exists()){
            mDownLoadFrame.setVisibility(GONE);
        }else {
            File fontfile = new File(Configure.GetCacheDir(getContext()), mFontName);
            StorageReference downloadRef = getDownloadRef(mFontName);

            List<FileDownloadTask> tasks = downloadRef.getActiveDownloadTasks();
            FileDownloadTask downloadTask;
            LogUtils.d("fonts download"+mFontName);
            LogUtils.d("fonts download getAbsolutePath" + fontfile.getAbsolutePath());
            if (tasks.size() > 0) {
                // reuse the download already running for this font
                downloadTask = tasks.get(0);
            } else {
                // The download goes to the cache file. The copy-to-font-directory listener is only
                // added to a task created here, so a reused task is not given a second copy.
                downloadTask = downloadRef.getFile(fontfile);
                downloadTask.addOnSuccessListener(new FireBaseSuccessCompleteListener(downloadTask, fontfile.getPath(), destFile.getPath()));
            }


            // UI listeners go on both new and reused tasks, so this item's overlay tracks the
            // download either way.
            addDownLoadListener(downloadTask);
        }
    }

    public ItemFont(Context context) {
        super(context);

        init();
    }

    public ItemFont(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ItemFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only this item's listeners are removed. The download keeps running and its copy listener
        // still fires.
        removeDownloadListener();
    }

    private void init(){
        // Inflates item_font into this view and binds the fields and click handlers; every bound
        // field is used after this, so it must run first in every constructor.
        inflate(getContext(), R.layout.item_font, this);
        ButterKnife.bind(this);

        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.shape_rectangle_stroke_black);
    }

    public void setCallBack(FontEventInterface listener){
        mListener = listener;
    }

    /**
     * Only toggles the mark; no callback is notified.
     */
    public void setChecked(boolean checked){
        if(checked){
            mSelectedView.setVisibility(VISIBLE);
        }else {
            mSelectedView.setVisibility(GONE);
        }
    }

    /**
     * Resets all font-dependent state: preview, selected mark, overlay and the download followed.
     * setFont always hides the mark, so setChecked must be called after it.
     */
    public void setFont(String fontName){
        // Drops listeners that belong to the previous font's download, so that download's
        // callbacks cannot change this item once it shows another font.
        removeDownloadListener();
        mFontName = fontName;
        int drawableID = TypefaceProvider.GetTypeFaceDrawableID(getContext(), fontName);
        // A positive ID means a preview image exists. Glide loads it without disk caching and the
        // text is cleared. Otherwise the name is drawn in the font itself and the image is
        // cleared, so a reused item never shows a stale preview.
        if(drawableID > 0) {
            Glide.with(getContext())
                    .load(drawableID)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(mSelectBtn);
            mSelectText.setText("");
        }
        else{
            mSelectText.setText(TypefaceProvider.GetTypefaceName(getContext(), fontName));
            mSelectText.setTypeface(TypefaceProvider.GetTypeFace(getContext(), fontName));
            mSelectBtn.setImageBitmap(null);
            LogUtils.d("not drawable");
        }

        mSelectedView.setVisibility(GONE);
        // Three overlay states: downloaded gives a hidden overlay; a running download for this
        // name, possibly started from another item, gives a progress bar following that task;
        // otherwise the download button shows.
        if(TypefaceProvider.IsDownLoaded(getContext(), fontName)){
            mDownLoadFrame.setVisibility(GONE);
        }else{
            mDownLoadFrame.setVisibility(VISIBLE);
            List<FileDownloadTask> tasks = getDownloadRef(fontName).getActiveDownloadTasks();
            if(tasks.size() > 0){
                mDownLoadBtn.setVisibility(View.GONE);
                mDownLoadProgress.setVisibility(View.VISIBLE);
                addDownLoadListener(tasks.get(0));
            }else {
                mDownLoadBtn.setVisibility(View.VISIBLE);
                mDownLoadProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the reference "fonts/<name>" under the configured storage URL; File.separator is "/"
     * on Android, which matches storage paths. The app is initialized before getInstance on every
     * call.
     */
    private StorageReference getDownloadRef(String font){
        FirebaseApp.initializeApp(getContext());
        FirebaseStorage storage = FirebaseStorage.getInstance();
        return storage.getReferenceFromUrl(Configure.FIREBASE_STORAGE_URL).child("fonts"+File.separator+ font);
    }

    /**
     * New listener instances are made on each call and stored with the task so the same instances
     * can be removed later. Each holds only a weak reference to the overlay frame, so a pending
     * task does not keep the item alive.
     */
    private void addDownLoadListener(FileDownloadTask downloadTask){
        mFileDownloadTask = downloadTask;
        mDownloadSuccessListener = new FireBaseSuccessListener(mDownLoadFrame);
        mDownloadFailureListener = new FireBaseFailureListener(mDownLoadFrame);
        mDownloadProgressListener = new FireBaseProgressListener(mDownLoadFrame);
        downloadTask.addOnSuccessListener(mDownloadSuccessListener);
        downloadTask.addOnFailureListener(mDownloadFailureListener);
        downloadTask.addOnProgressListener(mDownloadProgressListener);
    }

    private void removeDownloadListener(){
        // Removes only what the last addDownLoadListener stored, and nothing happens before any
        // task was followed.
        if(mFileDownloadTask != null){
            if(mDownloadSuccessListener != null)
                mFileDownloadTask.removeOnSuccessListener(mDownloadSuccessListener);
            if(mDownloadFailureListener != null)
                mFileDownloadTask.removeOnFailureListener(mDownloadFailureListener);
            if(mDownloadProgressListener != null)
                mFileDownloadTask.removeOnProgressListener(mDownloadProgressListener);
        }
    }

    /**
     * Static, with a weak reference to the overlay, so a listener can outlive the item without
     * holding it. Every callback checks for null before touching the view.
     */
    private static class FireBaseListenerBase{
        protected WeakReference<FrameLayout> mViewRef;

        public FireBaseListenerBase(FrameLayout uiRoot){
            mViewRef = new WeakReference<FrameLayout>(uiRoot);
        }
    }

    private static class FireBaseSuccessListener
            extends FireBaseListenerBase
            implements OnSuccessListener<FileDownloadTask.TaskSnapshot>
    {
        public FireBaseSuccessListener(FrameLayout uiRoot){
            super(uiRoot);
        }

        @Override
        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            FrameLayout rootView = mViewRef.get();
            if(rootView != null){
                // Hiding the overlay is the only UI change on success; the file copy is done by
                // FireBaseSuccessCompleteListener.
                rootView.setVisibility(GONE);
            }
        }
    }

    /**
     * Copies the downloaded cache file into the font directory and then unregisters itself. It
     * holds no view, so it still completes after the item is detached or rebound.
     */
    private static class FireBaseSuccessCompleteListener
            implements OnSuccessListener<FileDownloadTask.TaskSnapshot>
    {
        FileDownloadTask mParentTask;
        String mSrcFile;
        String mDestFile;

        public FireBaseSuccessCompleteListener(FileDownloadTask task, String src, String dest){
            mParentTask = task;
            mSrcFile = src;
            mDestFile = dest;
        }

        @Override
        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
            try {
                if(mSrcFile != null && mDestFile != null) {
                    IOUtils.copyFile(mSrcFile, mDestFile);
                }
            }catch (Exception exception){
                FirebaseCrash.report(exception);
                LogUtils.e(exception);
            }

            // Self-removal makes the copy run once per task.
            if(mParentTask != null)
                mParentTask.removeOnSuccessListener(this);
        }
    }

    private static class FireBaseProgressListener
            extends FireBaseListenerBase
            implements OnProgressListener<FileDownloadTask.TaskSnapshot>
    {
        public FireBaseProgressListener(FrameLayout uiRoot){
            super(uiRoot);
        }

        @Override
        public void onProgress(FileDownloadTask.TaskSnapshot taskSnapshot) {
            FrameLayout rootView = mViewRef.get();
            if(rootView != null){
                // Truncated percentage: 300 of 1200 bytes gives 25. With a total of 0, 0/0 is NaN,
                // which casts to 0, while x/0 is Infinity, which casts to Integer.MAX_VALUE and is
                // clamped to 100 below.
                int per = (int) ((double)taskSnapshot.getBytesTransferred()/(double)taskSnapshot.getTotalByteCount()*100.0);
                if (per > 100)
                    per = 100;

                ((ProgressBar)rootView.findViewById(R.id.item_font_download_progress)).setProgress(per);
            }
        }
    }

    private static class FireBaseFailureListener
            extends FireBaseListenerBase
            implements OnFailureListener
    {
        public FireBaseFailureListener(FrameLayout uiRoot){
            super(uiRoot);
        }

        @Override
        public void onFailure(@NonNull Exception e) {
            // Reports the error, then brings back the download text and hides the progress bar,
            // leaving the overlay visible so the user can retry.
            LogUtils.e(e);
            FirebaseCrash.report(e);
            FrameLayout rootView = mViewRef.get();
            if(rootView != null){
                ProgressBar progressBar = rootView.findViewById(R.id.item_font_download_progress);
                rootView.findViewById(R.id.item_font_download_text).setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
