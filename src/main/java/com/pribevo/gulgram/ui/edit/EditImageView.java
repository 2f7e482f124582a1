package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.data.StyleData;

/**
 * The card background: StyleData's colour alone (style 0), or over the photo (style 1) or the
 * blurred photo (style 2, or style 1 with blur set) at StyleData's alpha. Without a photo the
 * colour is drawn alone. After setStyle it previews that style at the style's own alpha.
 */
public class EditImageView extends ImageView {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mSrc = new Rect();
    private final Rect mDst = new Rect();
    private int mPreviewStyle = -1;

    public EditImageView(Context context) {
        super(context);
    }

    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStyle(int style){
        mPreviewStyle = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        StyleData data = DataInstance.GetStyleData(getContext());
        boolean preview = mPreviewStyle >= 0;
        int style = preview ? mPreviewStyle : data.getStyle();
        float alpha = preview ? EditConfig.GetStyleAlpha(style) : data.getAlpha();

        Bitmap photo = null;
        if (style == 2 || (style == 1 && !preview && data.getBlur() > 0))
            photo = DataInstance.GetBackGroundBitmapBlur();
        else if (style == 1)
            photo = DataInstance.GetBackGroundBitmap();

        int w = getWidth(), h = getHeight();
        if (photo == null || w == 0 || h == 0) {
            canvas.drawColor(data.getColor());
        } else {
            // centre crop: the largest part of the photo with the view's proportions
            int bw = photo.getWidth(), bh = photo.getHeight();
            if ((long) bw * h > (long) bh * w) {
                int cw = (int) ((long) bh * w / h);
                mSrc.set((bw - cw) / 2, 0, (bw + cw) / 2, bh);
            } else {
                int ch = (int) ((long) bw * h / w);
                mSrc.set(0, (bh - ch) / 2, bw, (bh + ch) / 2);
            }
            mDst.set(0, 0, w, h);
            canvas.drawBitmap(photo, mSrc, mDst, mPaint);
            int color = data.getColor();
            canvas.drawColor(Color.argb(Math.round(alpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
        }
        super.onDraw(canvas);
    }
}
