/*
 * Color-picker menu built on MenuBase: it splits the font_colors array into pager pages of five,
 * each shown by a PageColors view. During construction it sets the adapter, opens on the page that
 * holds the stored text color and adds a "view all" link to the sub-menu frame. Color choices and
 * the link are forwarded to the listener given to setOnColorSelectedListener.
 */
package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindArray;

import com.pribevo.gulgram.R;
import com.pribevo.gulgram.data.DataInstance;

public class MenuColor extends MenuBase {
    @BindArray(R.array.font_colors)
    int[] mColors;

    /**
     * Pages receive the value this field has when they are built. Pages built before it was set
     * keep the earlier value until updateMenu rebuilds them.
     */
    private PageColors.OnColorSelectedListener mListener;
    // shows the colors five per page
    private class ColorAdapter extends PagerAdapter {
        int mPageCount;

        ColorAdapter() {
            // Rounds up so a partial last page exists: 12 colors give ceil(2.4) = 3 pages, and 0
            // colors give 0.
            mPageCount = (int)Math.ceil(mColors.length/5.0);
        }
        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return (view == object);
        }

        @Override
        public int getCount() {
            return mPageCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PageColors root = new PageColors(getContext());
            // Slice of at most five colors; with 12 colors, page 2 spans 10 to 15, which is
            // clamped to 12 and gives 2 items.
            int fromIndx = position*5;
            int toIndx =  fromIndx + 5;
            if(toIndx > mColors.length)
                toIndx = mColors.length;
            int[] items = new int[toIndx - fromIndx];

            System.arraycopy(mColors, fromIndx, items, 0, items.length);
            root.setColors(items, mListener);

            container.addView(root, 0);
            return root;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object)
        {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, which is
            // how updateMenu refreshes them.
            return POSITION_NONE;
        }
    }

    public MenuColor(@NonNull Context context) {
        super(context);
    }

    public MenuColor(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuColor(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void postInit() {
        super.postInit();
        setBackgroundResource(R.color.backgroung_white);
        mPagerView.setAdapter(new ColorAdapter());
        // The indicator needs the adapter already set, so it reads the page count.
        mIndicator.setViewPager(mPagerView);
        int checkcolor = DataInstance.GetTextData(getContext()).getColor();
        // The page is index / 5, so color index 7 opens page 1. The loop does not stop at a match,
        // so a repeated color opens the page of its last occurrence; no match leaves the pager on
        // page 0.
        for(int i = 0; i < mColors.length; i++){
            if(checkcolor == mColors[i]) {
                int cursel = i / 5;
                mPagerView.setCurrentItem(cursel);
                setPage(cursel);
            }
        }
        FrameLayout subFrame = getSubMenuFrame();
        subFrame.setVisibility(VISIBLE);

        TextView viewall = new TextView(getContext());
        viewall.setText(R.string.common_viewall);
        viewall.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        viewall.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        viewall.setGravity(Gravity.CENTER);
        subFrame.addView(viewall, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        // Forwards to the listener when one is set; otherwise the tap does nothing.
        viewall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null)
                    mListener.onViewAll();
            }
        });

    }

    public void setOnColorSelectedListener(PageColors.OnColorSelectedListener l){
        mListener = l;
    }
}
