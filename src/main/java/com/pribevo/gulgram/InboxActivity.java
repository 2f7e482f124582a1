/*
 * Shows one post from a remote database: it reads the post's key from the launch intent, fetches
 * the record once, and displays its date and image above a banner ad. The database callback hands
 * its result to a Handler, which fills mPost and closes the loading dialog. The share and profile
 * buttons do nothing until mPost is set. Sharing downloads the full-size image to the cache
 * directory in a background task, then slides in a save view with that file.
 */
package com.pribevo.gulgram;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.pribevo.gulgram.data.Post;
import com.pribevo.gulgram.ui.edit.SaveView;
import com.pribevo.gulgram.utils.FirebaseUtil;
import com.pribevo.gulgram.utils.HttpRequestor;
import com.pribevo.gulgram.utils.LogUtils;
import com.pribevo.gulgram.view.DialogLoading;
import com.pribevo.gulgram.view.ProgressTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class InboxActivity extends AppCompatActivity {

    /**
     * Intent extra key whose string value is the child key of the post under today's reference.
     */
    public static String TODAY_REF_KEY = "today_ref_key";
    private String  mTodayRef;
    private DialogLoading mProgressDialog;
    private Post mPost;
    private PostReceiveHandler mPostReceiveHandler;

    private AdRequest mInboxAdRequest;
    private AdView mInboxAdView;

    @BindView(R.id.today_photo)
    ImageView mPhotoView;

    @BindView(R.id.today_date)
    TextView mDate;

    @BindView(R.id.inbox_AdFrame)
    FrameLayout mInboxAdFrame;

    @BindView(R.id.save_view)
    SaveView mSaveView;

    @BindView(R.id.today_share)
    ImageButton mShareBtn;

    @BindView(R.id.today_person)
    ImageButton mUserBtn;

    @OnClick(R.id.back_btn)
    void OnClose(){
        // Shared by the back button and the system back key, so one press dismisses the save panel
        // and a second press leaves.
        if(mSaveView.getVisibility() == View.VISIBLE){
           mSaveView.setVisibility(View.GONE);
        }
        else {
            finish();
        }
    }
    @OnClick(R.id.today_person)
    void OnUser(){
        if(mPost != null){
            String url = mPost.getUser_url();
            if(url == null || !url.startsWith("http")) url = "https://instagram.com/_u/sample_profile";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }
    @OnClick(R.id.today_share)
    void OnShare(){
        if(mPost != null){
            // Prefers the full-size image and uses the large one only when the full url is null.
            String downurl = mPost.getFull_url();
            if(downurl == null) downurl = mPost.getLarge_url();

            if(downurl == null){
                Toast.makeText(this, "Fail Download Image", Toast.LENGTH_SHORT).show();
            }
            else {
                new DownloadImage(this).execute(downurl);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);

        ButterKnife.bind(this);

        Bundle b = getIntent().getExtras();
        if(b != null && b.containsKey(TODAY_REF_KEY)){
            mTodayRef = b.getString(TODAY_REF_KEY);
        }

        // Hidden at start; only showSaveView makes it visible, after a successful download.
        mSaveView.setVisibility(View.GONE);
        // Created here on the main thread, so messages posted from the database callback are
        // handled on that thread too.
        mPostReceiveHandler = new PostReceiveHandler(this);
        showProgressDialog();
        mPost = null;
        // A single-value listener fires once with the current data and is then removed, so later
        // changes to the post are not shown.
        FirebaseUtil.getTodaysRef().child(mTodayRef).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // getValue gives null when the key has no data; the handler still closes the
                // dialog in that case.
                Post post = dataSnapshot.getValue(Post.class);
                mPostReceiveHandler.obtainMessage(0, post).sendToTarget();
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                mPostReceiveHandler.sendEmptyMessage(1);
                FirebaseCrash.report(firebaseError.toException());
            }
        });

        loadAdview();
    }

    @Override
    public void onBackPressed() {
        OnClose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mSaveView.destroy();

        // Ad teardown runs only when an ad view was created, and the view is also removed from its
        // frame.
        if(mInboxAdView != null) {
            mInboxAdRequest = null;
            mInboxAdView.removeAllViews();
            mInboxAdView.setAdListener(null);
            mInboxAdView.destroy();
            mInboxAdFrame.removeAllViews();
            mInboxAdView = null;
        }

        Glide.get(this).clearMemory();
    }

    /**
     * Static, so it holds no implicit reference to the activity; it reaches the activity only
     * through mRef, which can turn null once the activity is gone.
     */
    private static class DownloadImage extends ProgressTask {

        DownloadImage(InboxActivity act){
            super(act);
        }

        @Override
        protected String doInBackground(String... params) {
            // The result is the saved file's path, or null on a missing activity, a non-200 reply
            // or any exception; onPostExecute turns null into an error toast.
            String ret = null;
            Context context = mRef.get();
            if(context == null) return ret;

            try{
                URL url = new URL(params[0]);

                LogUtils.d(url.getFile());
                LogUtils.d(url.getPath());
                LogUtils.d(url.getQuery());

                HttpRequestor.Result result = new HttpRequestor(url).sendGet();
                if(result != null && result.getResponseCode() == HttpURLConnection.HTTP_OK){
                    // total is used only in the progress log line, and tot counts the bytes copied
                    // so far, for example 4096 and then 8192 after two full reads.
                    int total = result.getContentLength();

                    // A fixed file name means each share overwrites the previous download in the
                    // cache dir. Both streams are closed however the copy ends.
                    File file = new File(Configure.GetCacheDir(context), "today_geulgram_image.jpg");
                    try (InputStream input = result.getInputStream();
                         FileOutputStream output = new FileOutputStream(file)) {
                        LogUtils.d(file.getPath());
                        int bytesRead = 0;
                        int tot = 0;
                        byte buf[] = new byte[4096];

                        while ((bytesRead = input.read(buf)) != -1) {
                            output.write(buf, 0, bytesRead);
                            tot = tot + bytesRead;
                            LogUtils.d("download ( " + tot + "/" + total + ")");
                        }
                    }
                    ret = file.getPath();
                }
            }
            catch (Exception e){
                FirebaseCrash.report(e);
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            InboxActivity act = (InboxActivity)mRef.get();
            if(act == null) return;

            if(o != null) {
                act.showSaveView((String)o);
            }
            else {
                Toast.makeText(act, "Error Share Image!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void showProgressDialog(){
        // Closes any dialog still showing first, so repeated calls do not stack dialogs; being
        // cancelable lets the user dismiss it with back.
        closeProgressDialog();
        mProgressDialog = new DialogLoading(this);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void closeProgressDialog(){
        if(mProgressDialog != null && mProgressDialog.isShowing()){
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public void showSaveView(@NonNull String path) {
        mSaveView.setVisibility(View.VISIBLE);
        mSaveView.setImagePath(this, path);
        // Starts 100 pixels to the right at 20% opacity, then animates to its laid-out position at
        // full opacity over 300 ms; setListener(null) drops any listener left from an earlier
        // animation on the same animator.
        mSaveView.setAlpha(0.2f);
        mSaveView.setTranslationX(100f);
        mSaveView.animate().alpha(1.0f)
                .translationX(0f)
                .setDuration(300)
                .setListener(null);
    }

    /**
     * The weak reference keeps a pending message from holding the activity alive. what 0 carries
     * the fetched Post, which may be null, and what 1 signals a cancelled read.
     */
    private static class PostReceiveHandler extends Handler {
        private WeakReference<InboxActivity> mRef;
        public PostReceiveHandler(InboxActivity act){
            mRef = new WeakReference<InboxActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            InboxActivity act = mRef.get();
            // Messages that arrive after the activity is gone or finishing are dropped with a log
            // line.
            if(act == null) LogUtils.d("Inbox Activity null!!!");
            else if(act.isFinishing()) LogUtils.d("Inbox Activity destoryed!");
            else {
                switch (msg.what){
                    case 0:
                        if(msg.obj != null) {
                            Post post = (Post)msg.obj;
                            act.mPost = post;
                            act.mDate.setText(post.getPostdate());
                            // skipMemoryCache keeps the decoded photo out of Glide's memory cache.
                            Glide.with(act)
                                    .load(post.getLarge_url())
                                    .fitCenter()
                                    .skipMemoryCache(true)
                                    .into(act.mPhotoView);
                        }
                        // fall through: the dialog closes on success and on failure
                    case 1:
                        act.closeProgressDialog();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void loadAdview(){
        // The guard makes repeat calls do nothing once an ad view exists; onDestroy sets it back
        // to null.
        if(mInboxAdView == null){
            mInboxAdView = new AdView(this);
            mInboxAdView.setAdSize(AdSize.SMART_BANNER);
            // A smart banner sizes itself to the screen width, and the ad unit id comes from a
            // string resource.
            mInboxAdView.setAdUnitId(getResources().getString(R.string.bannerAds));
            mInboxAdRequest = new AdRequest.Builder().build();
            mInboxAdView.loadAd(mInboxAdRequest);
            mInboxAdFrame.addView(mInboxAdView);
        }
    }
}
