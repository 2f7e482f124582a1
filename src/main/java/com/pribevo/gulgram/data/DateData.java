/*
 * Holds settings for the date overlay: the text attributes from TextData, a visibility flag, a
 * style index and a DateValue. The value starts as the current day and time. getValue recreates it
 * if setValue or a loader has left it null, so getValue never returns null.
 */
package com.pribevo.gulgram.data;

import com.pribevo.gulgram.utils.AndroidUtils;

public class DateData extends TextData {

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    private int visible = 0;

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    private int style = 0;

    public DateValue getValue() {
        if (value == null)
            value = new DateValue(AndroidUtils.getCurrentDayTime());

        return value;
    }

    public void setValue(DateValue value) {
        this.value = value;
    }

    private DateValue value = new DateValue(AndroidUtils.getCurrentDayTime());

}
