package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pribevo.gulgram.R;
import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.data.StyleData;

import java.util.List;

/**
 * The three card styles side by side, each previewed on the current card; the current one is
 * checked.
 */
public class PageStyle extends LinearLayout {
    List<EditImageView> mButtons;
    List<ImageView> mCheckedViews;

    private MenuStyle.OnStyleChangedListener mListener;

    /**
     * The button's place in mButtons is the style.
     */
    void pickStyle(View view){
        int style = mButtons.indexOf(view);
        StyleData data = DataInstance.GetStyleData(getContext());
        data.setStyle(style);
        data.setAlpha(EditConfig.GetStyleAlpha(style));
        DataInstance.SaveStyleData(getContext());
        update();
        if (mListener != null)
            mListener.onStyleChanged();
    }

    public PageStyle(Context context) {
        super(context);
        init();
    }

    public PageStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.page_style, this);
        ButterKnife.bind(this);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < mButtons.size(); i++)
            mButtons.get(i).setStyle(i);
        update();
    }

    public void setOnStyleChangedListener(MenuStyle.OnStyleChangedListener l){
        mListener = l;
    }

    /**
     * Redraws the previews (they follow StyleData's colour) and moves the check to the current
     * style.
     */
    public void update(){
        int style = DataInstance.GetStyleData(getContext()).getStyle();
        for (int i = 0; i < mButtons.size(); i++) {
            mCheckedViews.get(i).setVisibility(i == style ? VISIBLE : GONE);
            mButtons.get(i).invalidate();
        }
    }
}
