package com.pribevo.gulgram.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.pribevo.gulgram.R;

/**
 * Asks for the shape of a new colour card. Each button closes the dialog and calls update with
 * its aspect: 0 square, 1 wide, 2 tall.
 */
public class DialogColorEdit extends Dialog {

    private static final int[] BUTTONS = {R.id.dialog_aspect_square, R.id.dialog_aspect_wide, R.id.dialog_aspect_tall};

    public DialogColorEdit(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_color_edit);
        for (int i = 0; i < BUTTONS.length; i++) {
            final int aspect = i;
            findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    update(aspect);
                }
            });
        }
    }

    /** Starts the card with the chosen aspect; the home screen says how. */
    protected void update(int aspect) {
    }
}
