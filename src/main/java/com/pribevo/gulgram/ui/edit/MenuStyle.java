/*
 * Builds the style menu's pager. Page 0 is a single PageStyle built once in postInit, and each
 * later page is a new PageColors row holding the next five entries of style_colors. A style tap on
 * PageStyle and a swatch tap both end in notifyChanged, which forwards to the listener set with
 * setOnStyleChangedListener. A swatch tap first writes the colour to StyleData, saves it and
 * refreshes PageStyle so its previews take the new colour. postInit must fill mColors and
 * mStylePage before the adapter is attached, because the adapter reads both.
 */
package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pribevo.gulgram.R;
import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.data.StyleData;

/**
 * Style menu: the first page picks the card style (PageStyle), the following pages the card colour
 * from style_colors, five per page.
 */
public class MenuStyle extends MenuBase {
    public interface OnStyleChangedListener {
        void onStyleChanged();
    }

    // set in postInit, which runs before field initializers: no initializers here
    private int[] mColors;
    /**
     * The same instance is returned for page 0 every time the pager asks for it, so the style
     * previews are never rebuilt.
     */
    private PageStyle mStylePage;
    private OnStyleChangedListener mListener;
    private PageColors.OnColorSelectedListener mColorListener;

    private class StyleAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // The count is one style page plus the colours rounded up to whole pages of five: 12
            // colours give 1 + 16 / 5 = 4.
            return 1 + (mColors.length + 4) / 5;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mStylePage;
            if (position > 0) {
                // Page p starts at colour (p - 1) * 5, and the last page may be short: with 12
                // colours, page 3 copies 12 - 10 = 2.
                int from = (position - 1) * 5;
                int[] items = new int[Math.min(5, mColors.length - from)];
                System.arraycopy(mColors, from, items, 0, items.length);
                PageColors colors = new PageColors(getContext());
                colors.setColors(items, mColorListener);
                page = colors;
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public MenuStyle(@NonNull Context context) {
        super(context);
    }

    public MenuStyle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuStyle(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void postInit() {
        super.postInit();
        setBackgroundResource(R.color.backgroung_white);
        mColors = getResources().getIntArray(R.array.style_colors);
        mStylePage = new PageStyle(getContext());
        mStylePage.setOnStyleChangedListener(new OnStyleChangedListener() {
            @Override
            public void onStyleChanged() {
                notifyChanged();
            }
        });
        mColorListener = new PageColors.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                // StyleData is saved before mStylePage.update runs, because update and the
                // previews read StyleData.
                StyleData data = DataInstance.GetStyleData(getContext());
                data.setColor(color);
                DataInstance.SaveStyleData(getContext());
                mStylePage.update();
                notifyChanged();
            }

            @Override
            public void onViewAll() {
            }
        };
        mPagerView.setAdapter(new StyleAdapter());
        mIndicator.setViewPager(mPagerView);
        setPage(0);
    }

    public void setOnStyleChangedListener(OnStyleChangedListener l){
        mListener = l;
    }

    /**
     * Without a listener, changes are still saved but nothing is notified.
     */
    private void notifyChanged(){
        if (mListener != null)
            mListener.onStyleChanged();
    }
}
