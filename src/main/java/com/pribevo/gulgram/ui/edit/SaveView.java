/*
 * A full-screen panel that previews an edited image and offers to save or share it through a grid
 * of targets, with a medium-rectangle ad in its frame. Setup inflates the layout, binds views and
 * arrays, and fills the grid; the owner then calls setImagePath to supply the file and the
 * activity that the save task needs. A grid tap passes through checkVisible, the same gate
 * ShareAdapter uses to grey cells. shareImpl then picks a local save, the system chooser or a
 * direct send to one package, based on the tapped title. destroy drops the activity and path and
 * tears down the ad.
 */
package com.pribevo.gulgram.ui.edit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.StrictMode;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.crash.FirebaseCrash;
import com.pribevo.gulgram.Configure;
import com.pribevo.gulgram.R;
import com.pribevo.gulgram.utils.IOUtils;
import com.pribevo.gulgram.view.DialogBase;
import com.pribevo.gulgram.view.ProgressTask;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveView extends LinearLayout {
    @BindView(R.id.save_gridview)
    GridView mGridView;
    /**
     * Grid titles; mPackages holds the package for the same index, and the share_empty string in
     * either array marks a blank cell or an entry that needs no package.
     */
    @BindArray(R.array.shares)
    String [] mShareTitle;
    @BindView(R.id.img)
    ImageView img;
    @BindArray(R.array.share_package)
    String [] mPackages;
    private String mImagePath;
    private Activity mActivity;
    private AdView mAdView;
    private AdRequest mAdRequest;
    /**
     * Cached share_empty text, compared against titles and packages to find blank cells and
     * entries that need no installed app.
     */
    private String mEmpty;

    @BindView(R.id.adFrame)
    FrameLayout mAdFrame;
    @BindView(R.id.save_actionitem)
    ImageButton mActionItem;
    @OnClick(R.id.save_back_btn)
    void onBack()
    {
        // Hiding keeps the path and the ad; only destroy clears them.
        setVisibility(GONE);
    }
    @OnItemClick(R.id.save_gridview)
    void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A null path means setImagePath was never called or destroy has cleared it, so there is
        // nothing to share.
        if(mImagePath == null)
        {
            new DialogBase(getContext())
                    .setBaseTitle(R.string.save_error)
                    .setNormalBtn(R.string.common_ok, null)
                    .show();
        }
        else
        {
            // A blank or uninstalled target fails this gate, so the tap does nothing.
            if(checkVisible(position))
                shareImpl(mShareTitle[position], mPackages[position]);
        }
    }
    public SaveView(Context context)
    {
        super(context);
        init();
    }
    public SaveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public SaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // Inflating must come before ButterKnife.bind, which looks the ids up among the children
        // just added and throws if any is missing.
        inflate(getContext(), R.layout.view_save_view, this);
        ButterKnife.bind(this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.backgroung_white);
        // Set before the adapter is attached because ShareAdapter.getView dereferences mEmpty and
        // calls checkVisible.
        mEmpty = getContext().getString(R.string.share_empty);

        mGridView.setAdapter(new ShareAdapter(getContext(), R.layout.item_share, R.id.item_share_text, mShareTitle));

        loadAdview();
        // Stays hidden until setActionBarItem supplies an icon and a listener.
        mActionItem.setVisibility(GONE);

        // A clickable root consumes taps, so they don't fall through to views beneath the
        // full-screen panel.
        setClickable(true);
    }

    public void setImagePath(Activity act, String fullPath)
    {
        // The activity is kept for SaveLocalTask, and both values stay until destroy.
        mActivity = act;
        mImagePath = fullPath;
        // Glide loads the file asynchronously into the preview.
        Glide.with(getContext()).load(new File(fullPath)).into(img);
    }
    public void setActionBarItem(@DrawableRes int drawableID, OnClickListener listener)
    {
        mActionItem.setImageResource(drawableID);
        mActionItem.setOnClickListener(listener);
        mActionItem.setVisibility(VISIBLE);
    }

    private void loadAdview()
    {
        // The null check means the ad is created and requested at most once until destroy clears
        // mAdView.
        if(mAdView==null) {
            mAdView = new AdView(getContext());
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            mAdView.setAdUnitId(getResources().getString(R.string.bannerAds));
            mAdRequest = new AdRequest.Builder().build();
            mAdView.loadAd(mAdRequest);
            mAdFrame.addView(mAdView);
        }
    }
    public void destroy()
    {
        mActivity = null;
        mImagePath = null;
        // After destroy, grid taps show the save_error dialog because mImagePath is null.
        if(mAdView != null)
        {
            mAdRequest = null;
            mAdView.removeAllViews();
            mAdView.setAdListener(null);
            mAdView.destroy();
            // Removing the ad from the frame drops the frame's reference to the destroyed ad.
            mAdFrame.removeAllViews();
            mAdView = null;

        }
    }
    /**
     * Worked cases: a title equal to share_empty gives false (a blank cell); a real title whose
     * package is share_empty gives true with no lookup; any other entry is usable only if the
     * package manager returns a launch intent for its package.
     */
    private boolean checkVisible(int position)
    {
        String title = mShareTitle[position];
        String packageName = mPackages[position];
        if(title.equals(mEmpty)) {
            return false;
        }
        else if(packageName.equals(mEmpty)) {
            return true;
        }
        else {
            //check install
            return getContext().getPackageManager().getLaunchIntentForPackage(packageName)!= null;
        }
    }

    private void shareImpl(String share, String packageName)
    {
        String local = getContext().getString(R.string.share_local);
        String more = getContext().getString(R.string.share_more);
        String empty = getContext().getString(R.string.share_empty);
        //For sharing file
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        if (mActivity == null || mImagePath == null) return;
        // The branch is chosen by comparing the tapped title with the share_local and share_more
        // strings; any other title is sent to its own package unless that package is the
        // share_empty marker.
        if(local.equals(share) && mActivity != null)
        {
            // The copy runs off the UI thread in SaveLocalTask, which reports success or failure
            // in a dialog.
            new SaveLocalTask(mActivity).execute(mImagePath);

        }
        else if(more.equals(share)){
            try {
                //build chooser
                Uri uri = Uri.fromFile(new File(mImagePath));
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // The MIME type is fixed at image/jpeg whatever the file's extension.
                sharingIntent.setType("image/jpeg");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getContext().getString(R.string.common_share));
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The chooser lets the user pick any app that accepts ACTION_SEND; any exception
                // shows share_error and is reported.
                ContextCompat.startActivity(getContext(),
                        Intent.createChooser(sharingIntent, getContext().getString(R.string.common_share)),
                        null);
            }catch (Exception e)
            {
                new DialogBase(getContext())
                        .setBaseTitle(R.string.share_error)
                        .setNormalBtn(R.string.common_ok, null)
                        .show();
                FirebaseCrash.report(e);
            }
        }
        else if(!empty.equals(packageName)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");

            try {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(mImagePath)));
                // setPackage limits delivery to that one app; if it has no matching activity,
                // startActivity throws ActivityNotFoundException, which is caught first to show
                // the more specific message.
                intent.setPackage(packageName);
                ContextCompat.startActivity(getContext(), intent, null);
            }catch (ActivityNotFoundException notFoundException)
            {
                new DialogBase(getContext())
                        .setBaseTitle(R.string.share_error_not_found_app)
                        .setNormalBtn(R.string.common_ok, null)
                        .show();
                FirebaseCrash.report(notFoundException);
            }
            catch (Exception e)
            {
                new DialogBase(getContext())
                        .setBaseTitle(R.string.share_error)
                        .setNormalBtn(R.string.common_ok, null)
                        .show();
                FirebaseCrash.report(e);
            }
        }
    }
    /**
     * Every cell is rebuilt from checkVisible, so usable entries show their title in the primary
     * colour and the rest are greyed or blank.
     */
    private class ShareAdapter extends ArrayAdapter<String>
    {
        ShareAdapter(@NonNull Context context, @LayoutRes int resource, @IdRes int textViewResourceId, @NonNull String[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if(convertView == null)
            {
                // A recycled view is reused when one is given; both branches set text, colour,
                // background and clickability, so nothing carries over from the cell's previous
                // position.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_share, parent, false);
            }
            TextView textview = convertView.findViewById(R.id.item_share_text);
            if(checkVisible(position))
            {
                textview.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_dark_text));
                textview.setText(mShareTitle[position]);
                textview.setBackgroundResource(R.drawable.selector_transparency);
                // In a GridView a clickable item view consumes the touch, so the item-click
                // listener fires only for cells left non-clickable; usable cells are therefore
                // made non-clickable and disabled ones clickable.
                convertView.setClickable(false);
            }
            else
            {
                // A share_empty title is a placeholder and is drawn as a blank cell.
                if(mEmpty.equals(mShareTitle[position]))
                    textview.setText("");
                else
                    textview.setText(mShareTitle[position]);

                textview.setTextColor(ContextCompat.getColor(getContext(), R.color.disabled_dark_text));
                textview.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.backgroung_white));
                convertView.setClickable(true);
            }
            return convertView;
        }
    }
    /**
     * Copies the image into the save directory in the background and reports the outcome. It is
     * static, so it holds no SaveView reference and reaches the activity only through mRef, which
     * may return null.
     */
    private static class SaveLocalTask extends ProgressTask
    {
        SaveLocalTask(Activity act) {
            super(act);
        }

        @Override
        protected String doInBackground(String... params) {
            String dstPath = null;
            String srcPath = params[0];
            Context context = mRef.get();
            // With no context, the task returns null, and onPostExecute, also finding no activity,
            // shows nothing.
            if(context == null) {dstPath = null;}
            else if (srcPath != null) {
                try {
                    SimpleDateFormat formatDate = new SimpleDateFormat("yyyyMMddHHmmss");
                    // The name follows the pattern yyyyMMddHHmmss, fourteen digits plus ".jpg",
                    // inside Configure.GetSaveDir, so two saves in the same second get the same
                    // name.
                    File dest = new File(Configure.GetSaveDir(context), formatDate.format(new Date(System.currentTimeMillis())) + ".jpg");
                    Log.e("dest", "====" + dest.getPath());
                    IOUtils.copyFile(new File(srcPath), dest);
                    // dstPath is set only after copyFile returns; an IOException leaves it null,
                    // which onPostExecute treats as failure.
                    dstPath = dest.getPath();
                }catch (IOException e){FirebaseCrash.report(e);}
            }
            return dstPath;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Activity act = mRef.get();
            if(act != null) {
                if (o != null) {
                    // Scanning the new file as image/jpeg lets the media store index it so that
                    // other apps can see it.
                    MediaScannerConnection.scanFile(act, new String[]{(String) o}, new String[]{"image/jpeg"}, null);
                    // The success dialog shows the saved path.
                    new DialogBase(act)
                            .setBaseTitle(R.string.save_success)
                            .setSub1((String) o)
                            .setNormalBtn(R.string.common_ok, null)
                            .show();
                } else {
                    new DialogBase(act)
                            .setBaseTitle(R.string.save_error)
                            .setNormalBtn(R.string.common_ok, null)
                            .show();
                }
            }
        }
    }
}
