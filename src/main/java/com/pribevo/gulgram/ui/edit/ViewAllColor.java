/*
 * Shows a full-screen grid of colour swatches from the font_colors array, with a close button.
 * Taps go to an OnColorAllListener: the close button calls onClose, and a swatch calls
 * onSelectedColor with its colour. setCheckedColor records the current colour, scrolls the grid to
 * it, and ColorAdapter then marks matching swatches with a check. Tapping a swatch does not change
 * mSelectedColor; the owner must call setCheckedColor for the mark to move.
 */
package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.pribevo.gulgram.R;

public class ViewAllColor extends LinearLayout {

    @BindArray(R.array.font_colors)
    int [] mColors;
    @BindView(R.id.viewall_gridview)
    GridView mGridView;

    /**
     * Null until setListener is called; until then both handlers do nothing.
     */
    private OnColorAllListener mListener;
    /**
     * Starts at 0, so before setCheckedColor any swatch whose value is 0 shows the check.
     */
    private int mSelectedColor;
    public interface OnColorAllListener
    {
        void onClose();
        void onSelectedColor(int color);
    }
    @OnClick(R.id.viewall_close)
    void onClose()
    {
        if(mListener != null)
            mListener.onClose();
    }
    @OnItemClick(R.id.viewall_gridview)
    void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(mListener != null)
            mListener.onSelectedColor(mColors[position]);
    }

    public ViewAllColor(Context context) {
        super(context);
        init();
    }
    public ViewAllColor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ViewAllColor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // Inflating must come before ButterKnife.bind, which looks up the grid and close button
        // among the new children.
        inflate(getContext(), R.layout.view_viewall_frame, this);
        ButterKnife.bind(this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.backgroung_white);
        mGridView.setAdapter(new ColorAdapter());
    }
    /**
     * Linear search for the first index holding the colour: with colours [A, B, C] and B, the loop
     * stops at i = 1 and the grid scrolls there; if no entry matches, i ends at mColors.length.
     */
    public void setCheckedColor(int color)
    {
        mSelectedColor = color;
        int i=0;
        for(i=0;i<mColors.length;++i)
        {
            if(mSelectedColor==mColors[i])
                break;
        }
        mGridView.setSelection(i);
    }
    public void setListener(final OnColorAllListener listener)
    {
        mListener = listener;
    }

    private class ColorAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            return mColors.length;
        }

        @Override
        public Object getItem(int position) {
            return mColors[position];
        }

        @Override
        public long getItemId(int position) {
            // Every id is 0, so item clicks are resolved by position, not by id.
            return 0;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            if(convertView == null)
            {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_colorall, parent, false);
            }
            ImageView checkView = convertView.findViewById(R.id.colorall_check);
            ImageView imgView = convertView.findViewById(R.id.colorall_imageview);
            // The swatch colour is drawn as the image view's background.
            imgView.setBackgroundColor(mColors[position]);

            // Every swatch equal to mSelectedColor is marked, so duplicate values in the array
            // show more than one check.
            if(mSelectedColor==mColors[position])
                checkView.setVisibility(VISIBLE);
            else
                checkView.setVisibility(GONE);
            return convertView;
        }
    }
}
