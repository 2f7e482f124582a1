/*
 * All rows are built once in the constructor from the date in DataInstance, so their texts stay as
 * first written. A tap changes the shared DateData in place and repaints only the text colours.
 */
package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevo.gulgram.R;
import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.data.DateData;
import com.pribevo.gulgram.ui.daytimeview.DayTimeView;

/**
 * Date menu: a "no date" row and one row per date style, each written with the card's date. A tap
 * sets DateData's visibility and style, saves it and reports the change; the chosen row is marked.
 */
public class MenuDate extends LinearLayout {

    /**
     * Called after a tap has saved DateData, so a listener can redraw the card from it.
     */
    public interface OnDateChangedListener {
        void onDateChanged();
    }

    private OnDateChangedListener mListener;

    public MenuDate(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.backgroung_white);
        DateData date = DataInstance.GetDateData(context);
        // Row 0 hides the date; row i + 1 shows it in style i.
        addRow(context.getString(R.string.edit_date_hide), 0);
        for (int i = 0; i < DayTimeView.GetStyleCount(); i++)
            addRow(DayTimeView.Format(date.getValue().getArray(), i), i + 1);
        // Colours the stored choice before any tap.
        mark();
    }

    public void setOnDateChangedListener(OnDateChangedListener l) {
        mListener = l;
    }

    private void addRow(String text, final int row) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setGravity(Gravity.CENTER);
        item.setBackgroundResource(R.drawable.selector_transparency);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                DateData date = DataInstance.GetDateData(getContext());
                // A tap on row 0 leaves the style as it was, so showing the date again keeps the
                // last style.
                date.setVisible(row == 0 ? 0 : 1);
                if (row > 0)
                    date.setStyle(row - 1);
                // Saving comes before mark and the listener, and both read the same DateData
                // object this tap changed.
                DataInstance.SaveDateData(getContext());
                mark();
                if (mListener != null)
                    mListener.onDateChanged();
            }
        });
        // Height 0 with weight 1 splits the menu's height evenly: the hide row and three style
        // rows each get a quarter.
        addView(item, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    private void mark() {
        DateData date = DataInstance.GetDateData(getContext());
        // Visible 1 with style 2 checks child 3; visible 0 checks child 0 whatever the style.
        int checked = date.getVisible() == 0 ? 0 : date.getStyle() + 1;
        // Every child is a row TextView, since only addRow adds children.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(ContextCompat.getColor(getContext(),
                    i == checked ? R.color.colorPrimary : R.color.primary_dark_text));
        }
    }
}
