/*
 * Inflates dialog_base, keeps its title, two text views and two buttons, and lets callers fill
 * them through setters that show each part as it is set. Parts that are never set keep the
 * visibility the layout gives them.
 */
package com.pribevo.gulgram.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pribevo.gulgram.R;

/**
 * The app's message dialog: a title, up to two lines of text and up to two buttons. Each setter
 * returns the dialog so calls can be chained. A button closes the dialog and then calls its
 * listener, if any.
 */
public class DialogBase extends Dialog {

    public interface OnListener {
        void onClick();
    }

    private TextView mTitle;
    private TextView mSub1;
    private TextView mSub2;
    private Button mColorBtn;
    private Button mNormalBtn;

    public DialogBase(Context context) {
        super(context);
        // Android requires window features to be requested before content is set, so this line
        // must stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
        mTitle = findViewById(R.id.dialog_title);
        mSub1 = findViewById(R.id.dialog_sub1);
        mSub2 = findViewById(R.id.dialog_sub2);
        mColorBtn = findViewById(R.id.dialog_color_btn);
        mNormalBtn = findViewById(R.id.dialog_normal_btn);
    }

    public DialogBase setBaseTitle(@StringRes int title) {
        return show(mTitle, getContext().getString(title));
    }

    public DialogBase setSub1(@StringRes int text) {
        return show(mSub1, getContext().getString(text));
    }

    public DialogBase setSub1(String text) {
        return show(mSub1, text);
    }

    public DialogBase setSub2(@StringRes int text) {
        return show(mSub2, getContext().getString(text));
    }

    public DialogBase setColorBtn(@StringRes int text, OnListener listener) {
        return setButton(mColorBtn, text, listener);
    }

    public DialogBase setNormalBtn(@StringRes int text, OnListener listener) {
        return setButton(mNormalBtn, text, listener);
    }

    /**
     * Sets the text and makes the view visible in one step, so calling a setter is all a caller
     * needs to show a part.
     */
    private DialogBase show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        return this;
    }

    private DialogBase setButton(Button button, @StringRes int text, final OnListener listener) {
        show(button, getContext().getString(text));
        // Setting the same button again replaces its earlier listener.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the listener runs, so the listener finds it already
                // dismissed.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return this;
    }
}
