/*
 * Fills a horizontal row with one clickable swatch per given colour, and each swatch reports its
 * own colour to the listener passed to setColors.
 */
package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pribevo.gulgram.R;

/**
 * One pager page: a row of up to five colour swatches, each a fifth of the width.
 */
public class PageColors extends LinearLayout {
    public interface OnColorSelectedListener {
        void onColorSelected(int color);
        void onViewAll();
    }

    public PageColors(Context context) {
        super(context);
    }

    public PageColors(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColors(int[] items, final OnColorSelectedListener l){
        // Clearing first lets setColors be called again to replace the row instead of adding to
        // it.
        removeAllViews();
        setOrientation(HORIZONTAL);
        // A weight sum of 5 with weight 1 per swatch keeps each swatch a fifth wide, so a short
        // last page of 2 colours leaves 3/5 of the row empty rather than stretching them.
        setWeightSum(5);
        int margin = getResources().getDimensionPixelSize(R.dimen.menu_swatch_margin);
        for (final int color : items) {
            View swatch = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(color);
            // a thin grey edge keeps white visible on the white menu
            shape.setStroke(1, 0x33000000);
            swatch.setBackground(shape);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a null listener the swatches do nothing when tapped.
                    if (l != null)
                        l.onColorSelected(color);
                }
            });
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(margin, margin, margin, margin);
            addView(swatch, params);
        }
    }
}
