/*
 * Makes a frame square by measuring it with its width constraint in both directions.
 */
package com.pribevo.gulgram.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame as tall as it is wide.
 */
public class SqureFrameLayout extends FrameLayout {

    public SqureFrameLayout(Context context) {
        super(context);
    }

    public SqureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SqureFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec also serves as the height spec, so an exact width of 300px gives a height
        // of 300px.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
