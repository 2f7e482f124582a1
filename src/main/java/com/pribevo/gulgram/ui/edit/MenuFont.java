/*
 * postInit loads the font file names and the text's current font, sets the adapter, then moves the
 * pager to the page holding that font. Each cell passes its tap to selectFont, which ignores fonts
 * without a file; otherwise it records the new font, tells the callback and calls updateMenu so
 * the check moves. The menu keeps its own mCurrentFont and does not write the choice to TextData.
 */
package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pribevo.gulgram.R;
import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.font.TypefaceProvider;

import java.util.List;

/**
 * Font menu: TypefaceProvider's fonts as pages of ItemFont cells, the text's font checked. Tapping
 * a downloaded font reports it and moves the check.
 */
public class MenuFont extends MenuBase {
    /**
     * Also the row's weight sum, so cells on a short last page keep a quarter of the width each
     * instead of stretching.
     */
    private static final int FONTS_PER_PAGE = 4;

    // set in postInit, which runs before field initializers: no initializers here
    private List<String> mFonts;
    private String mCurrentFont;
    private FontEventInterface mCallBack;

    private class FontAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Integer ceiling: 9 fonts give (9 + 3) / 4 = 3 pages, 8 give 2, none give 0.
            return (mFonts.size() + FONTS_PER_PAGE - 1) / FONTS_PER_PAGE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LinearLayout row = new LinearLayout(getContext());
            row.setWeightSum(FONTS_PER_PAGE);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int margin = getResources().getDimensionPixelSize(R.dimen.menu_swatch_margin);
            // With 9 fonts, page 2 runs i = 8 only.
            int end = Math.min(mFonts.size(), (position + 1) * FONTS_PER_PAGE);
            for (int i = position * FONTS_PER_PAGE; i < end; i++) {
                String font = mFonts.get(i);
                ItemFont cell = new ItemFont(getContext());
                cell.setFont(font);
                // The check needs an exact match of file names with mCurrentFont.
                cell.setChecked(font.equals(mCurrentFont));
                // Every cell goes through selectFont, so the download test and the check update
                // happen in one place.
                cell.setCallBack(new FontEventInterface() {
                    @Override
                    public void onSelected(String fontName) {
                        selectFont(fontName);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                params.setMargins(margin, margin, margin, margin);
                row.addView(cell, params);
            }
            container.addView(row);
            return row;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // updateMenu rebuilds the pages, so the check follows mCurrentFont
            return POSITION_NONE;
        }
    }

    public MenuFont(@NonNull Context context) {
        super(context);
    }

    public MenuFont(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuFont(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void postInit() {
        super.postInit();
        setBackgroundResource(R.color.backgroung_white);
        mFonts = TypefaceProvider.GetFontList(getContext());
        // TextData is read only here; afterwards only selectFont changes mCurrentFont.
        mCurrentFont = DataInstance.GetTextData(getContext()).getFont();
        // a card without a font shows the system one
        if (mCurrentFont == null || mCurrentFont.isEmpty())
            mCurrentFont = TypefaceProvider.DEFAULT_FONT;
        mPagerView.setAdapter(new FontAdapter());
        mIndicator.setViewPager(mPagerView);
        // indexOf gives -1 for a font not in the list, which becomes page 0; index 6 gives page 1.
        int page = Math.max(0, mFonts.indexOf(mCurrentFont)) / FONTS_PER_PAGE;
        mPagerView.setCurrentItem(page);
        // Given the same page as the pager, so the two start on the same page.
        setPage(page);
    }

    public void setCallBack(FontEventInterface listener){
        mCallBack = listener;
    }

    private void selectFont(String fontName){
        // A font with no file in the font dir is ignored: no callback and no move of the check.
        // The default entry always passes.
        if (!TypefaceProvider.IsDownLoaded(getContext(), fontName))
            return;
        // Set before updateMenu, whose rebuilt cells read it for the check.
        mCurrentFont = fontName;
        if (mCallBack != null)
            mCallBack.onSelected(fontName);
        // Runs after the callback, so the check moves whatever the listener does.
        updateMenu();
    }
}
