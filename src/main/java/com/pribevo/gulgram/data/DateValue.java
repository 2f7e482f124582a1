package com.pribevo.gulgram.data;

/**
 * A date and time as AndroidUtils.getCurrentDayTime gives it: year, month (1-12), day, hour,
 * minute and day of the week.
 */
public class DateValue {
    private int[] array;

    public DateValue() {
    }

    public DateValue(int[] array) {
        this.array = array;
    }

    public int[] getArray() { return array; }
    public void setArray(int[] array) { this.array = array; }
}
