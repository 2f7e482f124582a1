package com.pribevo.gulgram;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.bumptech.glide.Glide;
import com.google.firebase.crash.FirebaseCrash;
import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.ui.unsplash.SearchMenu;
import com.pribevo.gulgram.unslpash.UnsplashPhoto;
import com.pribevo.gulgram.unslpash.UnsplashService;
import com.pribevo.gulgram.utils.HttpRequestor;
import com.pribevo.gulgram.utils.IOUtils;
import com.pribevo.gulgram.view.ProgressTask;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Unsplash photo search. A word typed (keyboard search action) or picked in SearchMenu is searched,
 * the results show as a grid of thumbs or a column of large pictures, and a picked photo is
 * downloaded and opened in the editor as the card's background.
 */
public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.search_edit) EditText mEditText;
    @BindView(R.id.noimage_textview) TextView mNoImageView;
    @BindView(R.id.search_recyclerview) RecyclerView mRecyclerView;
    @BindView(R.id.search_close_btn) ImageButton mSearchClose;
    @BindView(R.id.search_menu) SearchMenu mSearchMenu;
    @BindView(R.id.btn_view_trans) ImageButton mViewTransBtn;

    private GridLayoutManager mLayoutManager;
    private PhotoAdapter mAdapter;
    /** false: three columns of thumbs; true: one column of large pictures. */
    private boolean mLargeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);

        mLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new PhotoAdapter();
        mRecyclerView.setAdapter(mAdapter);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mEditText.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mSearchMenu.setOnKeywordListener(new SearchMenu.OnKeywordListener() {
            @Override
            public void onKeyword(String keyword) {
                mEditText.setText(keyword);
                mEditText.setSelection(keyword.length());
                search(keyword);
            }
        });
    }

    /**
     * The keyword menu shows while the field has focus; losing focus also hides the keyboard.
     */
    @OnFocusChange(R.id.search_edit)
    void OnChangeEditFocus(View view, boolean hasFocus) {
        mSearchMenu.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.search_close_btn)
    void OnSearchClose(View view) {
        mEditText.setText("");
    }

    @OnClick(R.id.btn_view_trans)
    void OnViewTrans() {
        mLargeView = !mLargeView;
        mLayoutManager.setSpanCount(mLargeView ? 1 : 3);
        mViewTransBtn.setImageResource(mLargeView ? R.drawable.search_view_grid : R.drawable.search_view_large);
        // The item view type follows mLargeView, so every holder is made again in the new layout.
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.back_btn)
    void OnClose() {
        finish();
    }

    /**
     * Blank text searches nothing. The field gives up its focus, which hides the menu.
     */
    private void search(String word) {
        if (word.trim().isEmpty()) {
            return;
        }
        mEditText.clearFocus();
        new SearchTask(this).execute(word.trim());
    }

    /**
     * A null list is a failed search. Either way an empty result shows noimage_textview.
     */
    private void showPhotos(List<UnsplashPhoto> photos) {
        if (photos == null) {
            Toast.makeText(this, R.string.search_error, Toast.LENGTH_SHORT).show();
            photos = new ArrayList<UnsplashPhoto>();
        }
        mAdapter.setPhotos(photos);
        mRecyclerView.scrollToPosition(0);
        mNoImageView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Makes the picked photo the card's background and opens the editor on a new card in the
     * current style colour.
     */
    private void startEdit(String path) {
        DataInstance.NewDataSet(this, DataInstance.GetStyleData(this).getColor());
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra("EDIT_MODE", false);
        intent.putExtra("BACKGROUND_PATH", path);
        startActivity(intent);
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        private List<UnsplashPhoto> mPhotos = new ArrayList<UnsplashPhoto>();

        void setPhotos(List<UnsplashPhoto> photos) {
            mPhotos = photos;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return mLargeView ? 1 : 0;
        }

        @Override
        public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new PhotoHolder(inflater.inflate(viewType == 1 ? R.layout.item_search_large : R.layout.item_search_thumb, parent, false));
        }

        @Override
        public void onBindViewHolder(PhotoHolder holder, int position) {
            holder.setPhoto(mPhotos.get(position));
        }

        @Override
        public int getItemCount() {
            return mPhotos.size();
        }
    }

    /**
     * A thumb cell, or a large row that also credits the photographer (a tap opens the profile).
     * Tapping the picture downloads the photo for the editor.
     */
    class PhotoHolder extends RecyclerView.ViewHolder {

        private UnsplashPhoto mPhoto;
        private ImageView mImage;
        private TextView mUser;

        PhotoHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.search_item_image);
            mUser = itemView.findViewById(R.id.search_item_user);

            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new DownloadImage(SearchActivity.this).execute(mPhoto.getUrls().getRegular(), mPhoto.getId());
                }
            });
            if (mUser != null) {
                mUser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(mPhoto.getUser().getLinks().getHtml()));
                        startActivity(intent);
                    }
                });
            }
        }

        void setPhoto(UnsplashPhoto photo) {
            mPhoto = photo;
            if (mUser == null) {
                Glide.with(SearchActivity.this).load(photo.getUrls().getThumb()).centerCrop().into(mImage);
            } else {
                Glide.with(SearchActivity.this).load(photo.getUrls().getSmall()).centerCrop().into(mImage);
                mUser.setText(photo.getUser().getName());
            }
        }
    }

    /**
     * Searches off the main thread and hands the list (null on failure) to the activity.
     */
    private static class SearchTask extends ProgressTask {

        SearchTask(SearchActivity act) {
            super(act);
        }

        @Override
        protected Object doInBackground(String... params) {
            Context context = mRef.get();
            if (context == null) return null;
            try {
                return UnsplashService.SearchPhotos(context, params[0]);
            } catch (Exception e) {
                FirebaseCrash.report(e);
                return null;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            SearchActivity act = (SearchActivity) mRef.get();
            if (act != null) {
                act.showPhotos((List<UnsplashPhoto>) result);
            }
        }
    }

    /**
     * Downloads params[0] into the cache dir as unsplash_<params[1]>.jpg and loads it as the
     * background. Returns the file path, or null on any failure.
     */
    private static class DownloadImage extends ProgressTask {

        DownloadImage(SearchActivity act) {
            super(act);
        }

        @Override
        protected String doInBackground(String... params) {
            Context context = mRef.get();
            if (context == null) return null;

            String result = null;
            try {
                HttpRequestor.Result response = new HttpRequestor(new URL(params[0])).sendGet();
                if (response.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // One file per photo, so a saved work keeps its own background.
                    File dest = new File(Configure.GetCacheDir(context), "unsplash_" + params[1] + ".jpg");
                    IOUtils.copy(response.getInputStream(), new FileOutputStream(dest));

                    // Decoding and blurring are slow, so they run here rather than on the main thread.
                    DataInstance.LoadBackGroundBitmap(dest.getPath());
                    if (DataInstance.GetBackGroundBitmap() != null) result = dest.getPath();
                }
            } catch (Exception e) {
                FirebaseCrash.report(e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object s) {
            super.onPostExecute(s);
            SearchActivity act = (SearchActivity) mRef.get();
            if (act != null) {
                if (s != null) {
                    act.startEdit((String) s);
                } else {
                    Toast.makeText(act, R.string.search_download_error, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
