/*
 * Pages are made on demand by a PagerAdapter over the edit_menu string array, which postInit loads
 * before setting the adapter. Each cell keeps its absolute index into that array, so the listener
 * gets the same number whichever page the tap was on. postInit then ties the indicator to the
 * pager and opens on page 0.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevo.gulgram.R;

/**
 * The editor's main menu: the edit_menu entries, five a page. A tap reports the entry's position.
 * It is inflated from XML, so MenuBase gives it the white indicator.
 */
public class MenuEdit extends MenuBase {
    /**
     * Besides the count, this fixes each page's range: page p shows entries p*5 up to the next
     * multiple of 5.
     */
    private static final int PAGE_SIZE = 5;

    /**
     * index is the entry's position in edit_menu, counted across all pages.
     */
    public interface OnMenuSelectedListener {
        void onMenuSelected(int index);
    }

    // No initializers: postInit runs inside MenuBase's constructor and sets mMenus first.
    private String[] mMenus;
    private OnMenuSelectedListener mListener;

    private class MenuAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public int getCount() {
            // Rounds up so a partial last page counts: 7 entries give ceil(1.4) = 2 pages, 10 give
            // 2, none give 0.
            return (int) Math.ceil(mMenus.length / (double) PAGE_SIZE);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(HORIZONTAL);
            page.setGravity(Gravity.CENTER);
            // Clamps to the array end; with 7 entries page 1 runs i = 5 and 6 only.
            int to = Math.min(mMenus.length, (position + 1) * PAGE_SIZE);
            for (int i = position * PAGE_SIZE; i < to; i++) {
                final int index = i;
                TextView item = new TextView(getContext());
                item.setText(mMenus[i]);
                item.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                item.setGravity(Gravity.CENTER);
                item.setBackgroundResource(R.drawable.selector_transparency);
                // The listener is read at tap time, so one set after construction is used.
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null)
                            mListener.onMenuSelected(index);
                    }
                });
                // Width 0 and weight 1 share the page width among that page's own cells, so a last
                // page with two cells gives each half.
                page.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            container.addView(page, 0);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager no longer keeps.
            container.removeView((View) object);
        }
    }

    public MenuEdit(@NonNull Context context) {
        super(context);
    }

    public MenuEdit(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuEdit(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void postInit() {
        super.postInit();
        // Must come before setAdapter, because getCount and instantiateItem read mMenus.
        mMenus = getResources().getStringArray(R.array.edit_menu);
        mPagerView.setAdapter(new MenuAdapter());
        mIndicator.setViewPager(mPagerView);
        setPage(0);
    }

    public void setOnMenuSelectedListener(OnMenuSelectedListener l) {
        mListener = l;
    }
}
