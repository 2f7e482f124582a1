/*
 * Paged menu frame: it inflates a ViewPager with previous and next arrows, a dark and a white page
 * indicator, and a sub-menu frame, all laid out vertically. The constructor path picks the theme:
 * created in code, it fills its parent on white with the dark indicator; inflated with attributes,
 * it tints the arrows and uses the white indicator. Subclasses provide the adapter by overriding
 * postInit, which runs at the end of construction. Page changes, seen only while attached, call
 * setPage to hide the arrow that cannot be used on the first or last page.
 */
package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribevo.gulgram.R;
import com.pribevo.gulgram.utils.LogUtils;

import me.relex.circleindicator.CircleIndicator;

public class MenuBase extends LinearLayout{
    @BindView(R.id.indicator_before)
    ImageView mIndicatorBefore;
    @BindView(R.id.indicator_next)
    ImageView mIndicatorNext;
    @BindView(R.id.indicator_dark)
    CircleIndicator mIndicatorDark;
    @BindView(R.id.indicator_frame)
    protected LinearLayout mIndicatorFrame;
    @BindView(R.id.indicator_white)
    CircleIndicator mIndicatorWhite;
    @BindView(R.id.view_pager)
    ViewPager mPagerView;

    @BindView(R.id.sub_menu_frame)
    FrameLayout mSubMenuFrame;


    /**
     * The indicator that init chose, which subclasses connect to the pager; the unused one is
     * hidden.
     */
    protected CircleIndicator mIndicator;

    /**
     * Steps back one page, and stays put on page 0.
     */
    @OnClick(R.id.indicator_before) void OnPageBefore(){
        int position = mPagerView.getCurrentItem();
        if(position > 0){
            mPagerView.setCurrentItem(position - 1);
        }
    }

    @OnClick(R.id.indicator_next) void OnPageNext(){
        // Needs an adapter on the pager; steps forward only while the position is below count - 1.
        int count = mPagerView.getAdapter().getCount();
        int position = mPagerView.getCurrentItem();
        if(position < count - 1){
            mPagerView.setCurrentItem(position + 1);
        }
    }

    public MenuBase(@NonNull Context context) {
        this(context, null);
    }

    public MenuBase(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuBase(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs){
        inflate(getContext(), R.layout.view_edit_menu_base, this);
        ButterKnife.bind(this);
        // created in code: dark indicator on white; inflated from XML: white indicator
        if (attrs == null){
            setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setBackgroundResource(android.R.color.white);
            mIndicatorWhite.setVisibility(View.GONE);
            mIndicator = mIndicatorDark;

        }else {
            mIndicatorBefore.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_icon));
            mIndicatorNext.setColorFilter(ContextCompat.getColor(getContext(), R.color.white_icon));
            mIndicatorDark.setVisibility(View.GONE);
            mIndicator = mIndicatorWhite;
        }

        // Runs last, after the views are bound and mIndicator is chosen, so overrides may use
        // them. It runs inside the superclass constructor, so a subclass's own field initializers
        // have not run yet.
        postInit();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The page listener is registered on attach and removed on detach, so a detached menu
        // stops receiving page changes.
        mPagerView.addOnPageChangeListener(mPageListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPagerView.removeOnPageChangeListener(mPageListener);
    }

    protected FrameLayout getSubMenuFrame(){
        return  mSubMenuFrame;
    }

    /**
     * Shows both arrows and then hides the ones that do not apply. With 3 pages, page 0 hides
     * "before" and page 2 hides "next"; with 1 page both hide. INVISIBLE keeps their space, so the
     * layout does not shift.
     */
    protected void setPage(int page){
        int count = mPagerView.getAdapter().getCount();

        mIndicatorBefore.setVisibility(VISIBLE);
        mIndicatorNext.setVisibility(VISIBLE);
        if(page == 0)
            mIndicatorBefore.setVisibility(INVISIBLE);
        if(page == count-1)
            mIndicatorNext.setVisibility(INVISIBLE);
    }

    public void updateMenu(){
        // With adapters that return POSITION_NONE from getItemPosition, this rebuilds every page.
        mPagerView.getAdapter().notifyDataSetChanged();
    }

    protected void postInit(){
        // Base padding, centering and vertical orientation. Overrides call super first so these
        // still apply.
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.edit_menu_detail_frame_padding);
        setPadding(padding, padding, padding, padding);
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Only page selection matters here; scroll callbacks are ignored.
     */
    ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener(){
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setPage(position);
            LogUtils.d(position+"");
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

}
