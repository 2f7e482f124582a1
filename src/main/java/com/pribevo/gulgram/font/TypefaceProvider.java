package com.pribevo.gulgram.font;

import android.content.Context;
import android.graphics.Typeface;

import com.google.gson.Gson;
import com.pribevo.gulgram.Configure;
import com.pribevo.gulgram.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The fonts of assets/fonts.json, named by file name. A font is usable once its file is in the
 * font dir; the default entry is the system font and needs no file.
 */
public class TypefaceProvider {
    public static final String DEFAULT_FONT = "default";

    private static JsonData DATA;

    private static JsonData getData(Context context) {
        if (DATA == null) {
            try {
                InputStream in = context.getAssets().open("fonts.json");
                DATA = new Gson().fromJson(new InputStreamReader(in, "UTF-8"), JsonData.class);
                in.close();
            } catch (IOException e) {
                LogUtils.e(e);
                DATA = new JsonData();
            }
        }
        return DATA;
    }

    private static JsonData.FontLicense find(Context context, String fontName) {
        for (JsonData.FontLicense font : getData(context).getFonts()) {
            if (font.getFile().equals(fontName))
                return font;
        }
        return null;
    }

    /**
     * File names of all fonts, the default first, for the font menu.
     */
    public static List<String> GetFontList(Context context) {
        List<String> list = new ArrayList<>();
        for (JsonData.FontLicense font : getData(context).getFonts())
            list.add(font.getFile());
        return list;
    }

    /**
     * The fonts that come with a licence (all but the default).
     */
    public static List<JsonData.FontLicense> GetFontLicenseList(Context context) {
        List<JsonData.FontLicense> list = new ArrayList<>();
        for (JsonData.FontLicense font : getData(context).getFonts()) {
            if (font.getLicense() != null)
                list.add(font);
        }
        return list;
    }

    /**
     * The preview drawable the data names for the font, or 0.
     */
    public static int GetTypeFaceDrawableID(Context context, String fontName) {
        JsonData.FontLicense font = find(context, fontName);
        if (font == null || font.getPreview() == null)
            return 0;
        return context.getResources().getIdentifier(font.getPreview(), "drawable", context.getPackageName());
    }

    public static String GetTypefaceName(Context context, String fontName) {
        JsonData.FontLicense font = find(context, fontName);
        return font != null ? font.getName() : fontName;
    }

    /**
     * The downloaded font, or the system font for the default entry, a missing file or a file
     * that does not load.
     */
    public static Typeface GetTypeFace(Context context, String fontName) {
        if (fontName == null || fontName.isEmpty() || DEFAULT_FONT.equals(fontName))
            return Typeface.DEFAULT;
        File file = new File(Configure.GetFontDir(context), fontName);
        if (!file.exists())
            return Typeface.DEFAULT;
        try {
            return Typeface.createFromFile(file);
        } catch (RuntimeException e) {
            LogUtils.e(e);
            return Typeface.DEFAULT;
        }
    }

    public static boolean IsDownLoaded(Context context, String fontName) {
        return DEFAULT_FONT.equals(fontName) || new File(Configure.GetFontDir(context), fontName).exists();
    }
}
