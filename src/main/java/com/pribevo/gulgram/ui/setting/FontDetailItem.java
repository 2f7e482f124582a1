/*
 * Inflates the font-detail row into this vertical layout, and setData then writes a FontLicense's
 * name, licence, licence text and link into its four text views.
 */
package com.pribevo.gulgram.ui.setting;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevo.gulgram.R;
import com.pribevo.gulgram.font.JsonData;

/**
 * One font's licence in the settings list: the font's name, the licence, its text and link.
 */
public class FontDetailItem extends LinearLayout {

    public FontDetailItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.item_font_detail, this);
    }

    /**
     * Each call overwrites all four texts, so one item can be reused for another font.
     */
    public void setData(JsonData.FontLicense data) {
        ((TextView) findViewById(R.id.font_detail_name)).setText(data.getName());
        ((TextView) findViewById(R.id.font_detail_license)).setText(data.getLicense());
        ((TextView) findViewById(R.id.font_detail_text)).setText(data.getLicenseText());
        ((TextView) findViewById(R.id.font_detail_link)).setText(data.getLink());
    }
}
