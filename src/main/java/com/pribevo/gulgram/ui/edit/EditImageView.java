package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.data.StyleData;

/**
 * The card background: StyleData's colour, with the photo over it at StyleData's alpha: the photo
 * (styles 0 and 1, blurred when blur is set) or the blurred photo (style 2). A new card has style 0
 * at alpha 1, so a photo shows as it is; without a photo the colour shows alone. After setStyle it
 * previews that style at the style's own alpha.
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

        Bitmap photo = style == 2 || (!preview && data.getBlur() > 0)
                ? DataInstance.GetBackGroundBitmapBlur() : DataInstance.GetBackGroundBitmap();

        canvas.drawColor(data.getColor());
        int w = getWidth(), h = getHeight();
        if (photo != null && w > 0 && h > 0) {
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
            mPaint.setAlpha(Math.round(alpha * 255));
            canvas.drawBitmap(photo, mSrc, mDst, mPaint);
        }
        super.onDraw(canvas);
    }
}
