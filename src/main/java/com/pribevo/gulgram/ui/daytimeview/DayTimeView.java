package com.pribevo.gulgram.ui.daytimeview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pribevo.gulgram.data.DateData;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The card's date: DateData's value written in its style, shown only while the date is visible.
 */
public class DayTimeView extends TextView {

    /**
     * One pattern per date style; a style outside them uses the first.
     */
    private static final String[] STYLE_PATTERNS = {"yyyy.MM.dd", "yyyy.MM.dd HH:mm", "EEE, MMM d, yyyy"};

    public DayTimeView(Context context) {
        super(context);
    }

    public DayTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DayTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void update(DateData data) {
        if (data.getVisible() == 0) {
            setVisibility(GONE);
            return;
        }
        setText(Format(data.getValue().getArray(), data.getStyle()));
        setVisibility(VISIBLE);
    }

    public static int GetStyleCount() {
        return STYLE_PATTERNS.length;
    }

    /**
     * value is a DateValue array: year, month 1-12, day, hour, minute (the weekday follows from the
     * date).
     */
    public static String Format(int[] value, int style) {
        Calendar c = Calendar.getInstance();
        c.set(value[0], value[1] - 1, value[2], value[3], value[4], 0);
        String pattern = (style >= 0 && style < STYLE_PATTERNS.length) ? STYLE_PATTERNS[style] : STYLE_PATTERNS[0];
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(c.getTime());
    }
}
