/*
 * Shows up to 100 posts from a Firebase reference in a list and lets the user open a post's image
 * in an editing overlay or visit its owner's page. onCreate shows a loading dialog and starts a
 * one-time read. TodayValueEventListener builds the adapter from the snapshot and dismisses the
 * dialog whether the read succeeds or fails. Tapping share runs DownloadImage off the main thread;
 * it writes the image to the cache directory and passes the file's path to showSaveView. Back,
 * from either the on-screen button or the system key, first hides that overlay and finishes the
 * activity only when the overlay is already hidden.
 */
package com.pribevo.gulgram;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import java.util.ArrayList;
import java.util.List;

public class TodayActivity extends AppCompatActivity {

    @BindView(R.id.today_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.save_view) SaveView mSaveView;

    private DialogLoading mProgressDialog;
    private FirebaseTodayQueryAdapter mAdapter;

    /**
     * Adapter over a list handed in once; new data replaces the adapter instead of updating this
     * one. A null list counts as empty.
     */
    class FirebaseTodayQueryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final String TAG = "TodayQueryAdapter";

        private List<Post> mPosts;

        public FirebaseTodayQueryAdapter(List<Post> posts) {
            this.mPosts = posts;
        }

        class TodayViewHolder extends RecyclerView.ViewHolder {

            /**
             * Post last bound to this row. The click listeners read it at click time, so a
             * recycled row acts on whatever post it received most recently.
             */
            private Post mPost;
            private ImageView mPhotoView;
            private ImageButton mShareBtn;
            private ImageButton mUserBtn;
            private TextView mDate;

            TodayViewHolder(View itemView) {
                super(itemView);
                mPhotoView = itemView.findViewById(R.id.today_photo);
                mShareBtn = itemView.findViewById(R.id.today_share);
                mUserBtn = itemView.findViewById(R.id.today_person);
                mDate = itemView.findViewById(R.id.today_date);
            }

            /**
             * Runs on every bind, so both listeners are replaced each time. A null post leaves the
             * old date and image on screen, and both buttons then do nothing.
             */
            void setPost(Post post) {

                mPost = post;

                if (post != null) {
                    mDate.setText(post.getPostdate());
                    LogUtils.d("full====" + post.getFull_url());
                    LogUtils.d("large====" + post.getLarge_url());
                    LogUtils.d("thumb====" + post.getThumb_url());
                    LogUtils.d("user url====" + post.getUser_url());
                    // Skips Glide's memory cache for these large images; onDestroy also clears
                    // Glide's memory cache.
                    Glide.with(TodayActivity.this).load(post.getLarge_url()).fitCenter().skipMemoryCache(true).into(mPhotoView);
                }

                mShareBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mPost != null) {

                            // Prefers the full-size image and falls back to the large one. The
                            // user is told the download failed only when both are null.
                            String downurl = mPost.getFull_url();
                            if (downurl == null) downurl = mPost.getLarge_url();

                            if (downurl == null) {
                                Toast.makeText(TodayActivity.this, "Fail Download Image", Toast.LENGTH_SHORT).show();
                            } else {
                                new DownloadImage(TodayActivity.this).execute(downurl);
                            }
                        }
                    }
                });

                mUserBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mPost != null) {
                            String userUrl = mPost.getUser_url();
                            // A missing link, or one that does not start with http, is replaced
                            // with a fixed profile link, so the view intent gets a web address.
                            if (userUrl == null || !userUrl.startsWith("http")) {
                                userUrl = "https://instagram.com/_u/sample_gallery";
                            }

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(userUrl));
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public TodayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new TodayViewHolder(inflater.inflate(R.layout.item_today, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TodayViewHolder) holder).setPost(mPosts.get(position));
        }

        @Override
        public int getItemCount() {
            return mPosts == null ? 0 : mPosts.size();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today);
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reverse layout with stack-from-end puts the last item of the list at the top, so the
        // last child returned by the query is shown first.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The save overlay starts hidden; showSaveView reveals it and OnClose hides it.
        mSaveView.setVisibility(View.GONE);

        mProgressDialog = new DialogLoading(this);
        // Cancelable, so the user can close the dialog before data arrives; the listener then
        // finds it not showing and skips dismissing it.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();

        // A single-value listener reads once and does not follow later changes. limitToLast(100)
        // keeps only the final 100 children in the reference's order.
        FirebaseUtil.getTodaysRef().limitToLast(100).addListenerForSingleValueEvent(new TodayValueEventListener(this));
    }

    @OnClick(R.id.back_btn)
    void OnClose() {
        if (mSaveView.getVisibility() == View.VISIBLE) {
            mSaveView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        OnClose();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the overlay's resources and drops Glide's in-memory images when the screen is
        // destroyed.
        mSaveView.destroy();
        Glide.get(this).clearMemory();
    }

    public void showSaveView(@NonNull String path) {

        mSaveView.setVisibility(View.VISIBLE);
        mSaveView.setImagePath(this, path);
        // The overlay starts faint and 100 pixels to the right, then slides in and fades to full
        // over 300 ms. Clearing the listener stops a listener left on the shared animator by an
        // earlier animation from firing here.
        mSaveView.setAlpha(0.2f);
        mSaveView.setTranslationX(100);

        mSaveView.animate().alpha(1.0f).translationX(0).setDuration(300).setListener(null);
    }

    /**
     * Downloads one image URL in the background. The result is the saved file's path, or null on
     * any failure. The activity is reached through mRef from ProgressTask, which can return null
     * once the activity is gone.
     */
    private static class DownloadImage extends ProgressTask {

        DownloadImage(TodayActivity act) {
            super(act);
        }

        @Override
        protected String doInBackground(String... params) {
            Context context = mRef.get();
            // Without a context there is no cache directory to write into, so the task ends with
            // null.
            if (context == null) return null;

            String result = null;
            try
            {
                URL url = new URL(params[0]);
                LogUtils.d(url.getFile());
                LogUtils.d(url.getPath());
                LogUtils.d(url.getQuery());
                HttpRequestor.Result responseResult = new HttpRequestor(url).sendGet();

                // A null result or any status other than 200 skips the write and returns null,
                // which onPostExecute reports as an error.
                if (responseResult != null && responseResult.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Used only in the progress log; the copy loop reads to the end of the stream
                    // whatever this value is.
                    int contentLength =  responseResult.getContentLength();

                    // Uses one fixed file name, so each download overwrites the previous image.
                    // Both streams are closed however the copy ends.
                    File dest = new File(Configure.GetCacheDir(context), "today_geulgram_image.jpg");
                    try (InputStream inputStream = responseResult.getInputStream();
                         FileOutputStream outputStream = new FileOutputStream(dest)) {
                        LogUtils.d(dest.getPath());

                        int bytesRead = 0;
                        int tot = 0;
                        byte[] buffer = new byte[4096];
                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                            tot += bytesRead;
                            LogUtils.d("download ( " + tot + "/" + contentLength + ")");
                        }
                    }
                    // Set only after both streams have closed without error, so a failure in the
                    // middle of the copy leaves result null even if part of the file was written.
                    result = dest.getPath();
                }
            }
            catch (Exception e) {
                // Any failure, including a malformed URL, is reported and becomes a null result.
                FirebaseCrash.report(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object s) {
            super.onPostExecute(s);
            // The cast depends on the task having been created with a TodayActivity.
            TodayActivity act = (TodayActivity)mRef.get();
            if (act != null) {
                if (s != null) {
                    act.showSaveView((String) s);
                } else {
                    Toast.makeText(act, "Error Share Image!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Receives the one-time query result. It holds the activity weakly and returns early if the
     * activity has been collected.
     */
    class TodayValueEventListener implements ValueEventListener {

        WeakReference<TodayActivity> mRef;

        public TodayValueEventListener(TodayActivity act) {
            mRef = new WeakReference<TodayActivity>(act);
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {
            TodayActivity act = mRef.get();
            if (act == null) return;

            List<Post> posts = new ArrayList<Post>();
            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                LogUtils.d("=====" + dataSnapshot.getValue());
                // The Firebase mapper turns each child into a Post, and the posts keep the order
                // of the snapshot.
                Post post = postSnapshot.getValue(Post.class);
                posts.add(post);
            }

            // A new adapter replaces any earlier one.
            act.mAdapter = new FirebaseTodayQueryAdapter(posts);
            act.mRecyclerView.setAdapter(act.mAdapter);

            // The dialog is dismissed and released only while it is still showing; a dialog the
            // user already cancelled is left as it is.
            if (act.mProgressDialog != null && act.mProgressDialog.isShowing()) {
                act.mProgressDialog.dismiss();
                act.mProgressDialog = null;
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            TodayActivity act = mRef.get();
            if (act == null) return;

            if (act.mProgressDialog != null && act.mProgressDialog.isShowing()) {
                act.mProgressDialog.dismiss();
                act.mProgressDialog = null;
            }

            // On failure no adapter is set, so the list stays empty and only the toast tells the
            // user.
            Toast.makeText(act, "Fail Load Today Post!", Toast.LENGTH_SHORT).show();
        }
    }
}
