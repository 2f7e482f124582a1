/*
 * Builds a one-line field filled from SignData's stored text, with a check button beside it.
 * Typing alone changes nothing; only the button copies the field into SignData, saves it, hides
 * the keyboard and then calls the listener.
 */
package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pribevo.gulgram.R;
import com.pribevo.gulgram.data.DataInstance;

/**
 * Sign menu: a field holding SignData's text and a check button that saves it and reports the
 * change. An empty sign is not shown on the card.
 */
public class MenuSign extends LinearLayout {

    /**
     * Called only after the sign has been saved, so a listener can redraw from SignData.
     */
    public interface OnSignChangedListener {
        void onSignChanged();
    }

    private OnSignChangedListener mListener;
    private EditText mSignEdit;

    public MenuSign(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP);
        setBackgroundResource(R.color.backgroung_white);
        int padding = getResources().getDimensionPixelSize(R.dimen.edit_menu_detail_frame_padding);
        setPadding(padding, padding, padding, padding);

        mSignEdit = new EditText(context);
        // Single-line mode keeps Enter from adding a line break to the sign.
        mSignEdit.setSingleLine(true);
        mSignEdit.setHint(R.string.edit_sign_hint);
        mSignEdit.setText(DataInstance.GetSignData(context).getText());
        // Width 0 with weight 1 gives the field all the width the button leaves.
        addView(mSignEdit, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        ImageButton ok = new ImageButton(context);
        ok.setImageResource(R.drawable.ic_check);
        ok.setBackgroundResource(R.drawable.selector_transparency);
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored exactly as typed, spaces and an empty text included; an empty text hides
                // the sign.
                DataInstance.GetSignData(getContext()).setText(mSignEdit.getText().toString());
                DataInstance.SaveSignData(getContext());
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the field's window token; the keyboard closes whether or not the text
                // changed.
                imm.hideSoftInputFromWindow(mSignEdit.getWindowToken(), 0);
                if (mListener != null)
                    mListener.onSignChanged();
            }
        });
        addView(ok, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOnSignChangedListener(OnSignChangedListener l) {
        mListener = l;
    }
}
