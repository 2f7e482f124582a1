/*
 * Keeps one process-wide copy of the editor's text, sign, date, style and sticker settings, plus a
 * background image and its blurred copy, all in static fields. Each Get method loads its value
 * from a JSON file in the text directory on first use and falls back to a fresh object when the
 * file is missing or unreadable. Each Set or Save method writes the current value back to that
 * file. Files are written with Gson and read with fastjson, so stored field names must suit both
 * libraries.
 */
package com.pribevo.gulgram.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.pribevo.gulgram.Configure;
import com.pribevo.gulgram.ui.edit.EditConfig;
import com.pribevo.gulgram.utils.AndroidUtils;
import com.pribevo.gulgram.utils.BitmapUtils;
import com.pribevo.gulgram.utils.LogUtils;
import com.pribevo.gulgram.utils.StreamUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class DataInstance {

    private static TextData INSTANCE_TEXT;
    private static SignData INSTANCE_SIGN;
    private static DateData INSTANCE_DATE;
    private static StyleData INSTANCE_STYLE;
    private static List<StickerData> INSTANCE_STICKERS;

    /**
     * Both bitmaps are stored together only when both were produced; otherwise both stay null.
     */
    private static Bitmap BACKGROUND_BITMAP;
    private static Bitmap BACKGROUND_BITMAP_BLUR;

    public static Bitmap GetBackGroundBitmap()
    {
        // A recycled bitmap is reported as null, so callers do not get a bitmap that has been
        // freed.
        return (BACKGROUND_BITMAP != null && !BACKGROUND_BITMAP.isRecycled()) ? BACKGROUND_BITMAP : null;
    }

    public static Bitmap GetBackGroundBitmapBlur()
    {
        return (BACKGROUND_BITMAP_BLUR != null && !BACKGROUND_BITMAP_BLUR.isRecycled()) ? BACKGROUND_BITMAP_BLUR : null;
    }

    public static void RecycleBackGroundBitmap()
    {
        // Frees the blurred copy and then the full image, and clears both fields. Any exception is
        // reported, not rethrown.
        try {
            if (BACKGROUND_BITMAP_BLUR != null && !BACKGROUND_BITMAP_BLUR.isRecycled()) {
                BACKGROUND_BITMAP_BLUR.recycle();
            }

            if (BACKGROUND_BITMAP != null && !BACKGROUND_BITMAP.isRecycled()) {
                BACKGROUND_BITMAP.recycle();
            }

            BACKGROUND_BITMAP_BLUR = null;
            BACKGROUND_BITMAP = null;
        }
        catch (Exception e)
        {
            FirebaseCrash.report(e);
        }
    }

    public static void LoadBackGroundBitmap(String path)
    {
        // The old bitmaps are freed first, so after a failed load or a null path both getters
        // return null.
        RecycleBackGroundBitmap();

        if (path != null)
        {
            try {
                Bitmap background = BitmapFactory.decodeFile(path);
                Bitmap blurBg = null;
                if (background != null)
                {
                    // A second, separate decode is used for blurring, with options built from the
                    // path and 480, which leaves the full-size bitmap untouched.
                    Bitmap blur = BitmapFactory.decodeFile(path, BitmapUtils.GetBitmapOption(path, 480));
                    if (blur != null && !blur.isRecycled())
                    {
                        // The decode used for blurring is recycled once blur2 has returned.
                        blurBg = BitmapUtils.blur2(blur, 5, false);
                        blur.recycle();
                    }
                }

                if (background != null && blurBg != null)
                {
                    BACKGROUND_BITMAP = background;
                    BACKGROUND_BITMAP_BLUR = blurBg;
                }
            }
            catch (Exception e)
            {
                FirebaseCrash.report(e);
            }
        }
    }

    public static void NewDataSet(Context context, int styleColor)
    {
        // Starts a new design. The date becomes the current day and time. The text is emptied,
        // with letter spacing 0, line spacing 1, alpha 0xff (255), no rotation and position 0,0.
        // The style takes the given color with style 0 and blur 0. All three are then saved.
        GetDateData(context).getValue().setArray(AndroidUtils.getCurrentDayTime());

        TextData textData = GetTextData(context);
        textData.setText("");
        textData.setLetterspacing(0.0f);
        textData.setLinespacing(1.0f);
        textData.setAlpha(0xff);
        textData.setDegree(0);
        textData.setX(0);
        textData.setY(0);

        StyleData styleData = GetStyleData(context);
        styleData.setColor(styleColor);
        styleData.setStyle(0);
        styleData.setAlpha(EditConfig.GetStyleAlpha(0));
        styleData.setAlpha(1);
        styleData.setBlur(0);

        SaveDateData(context);
        SaveTextData(context);
        SaveStyleData(context);
    }

    public static void SetTextData(Context context, TextData data)
    {
        // A null argument resets the value to a fresh default object; the value is saved right
        // away in either case.
        if (data == null) INSTANCE_TEXT = new TextData();
        else              INSTANCE_TEXT = data;

        SaveTextData(context);
    }

    public static void SetStyleData(Context context, StyleData data)
    {
        if (data == null) INSTANCE_STYLE = new StyleData();
        else              INSTANCE_STYLE = data;

        SaveStyleData(context);
    }

    public static void SetSignData(Context context, SignData data)
    {
        if (data == null) INSTANCE_SIGN = new SignData();
        else              INSTANCE_SIGN = data;

        SaveSignData(context);
    }

    public static void SetDateData(Context context, DateData data)
    {
        if (data == null) INSTANCE_DATE = new DateData();
        else              INSTANCE_DATE = data;

        SaveDateData(context);
    }

    public static void SetStickerDatas(Context context, List<StickerData> inStickers)
    {
        // Changes the cached list in place, so anyone already holding the result of GetStickDatas
        // sees the change.
        List<StickerData> myStickers = GetStickDatas(context);
        // Every existing sticker is hidden first, even when no new stickers are given; in that
        // case the list with everything hidden is still saved.
        for (StickerData sticker : myStickers) sticker.setVisible(0);

        if (inStickers != null && inStickers.size() > 0) {
            for (StickerData insticker : inStickers) {
                String instickerText = insticker.getText();

                // For each incoming sticker with text, the first existing sticker with the same
                // text is removed. The loop then breaks at once, which ends the iteration right
                // after the removal. Example: existing [A "hi", B "yo"] and incoming [C "hi"] give
                // [C, B], with B hidden.
                if (instickerText != null && !instickerText.isEmpty()) {
                    for (StickerData sticker : myStickers) {
                        String stickerText = sticker.getText();
                        if (stickerText != null && !stickerText.isEmpty() && stickerText.equals(instickerText)) {
                            myStickers.remove(sticker);
                            break;
                        }
                    }
                }
            }

            // Incoming stickers go to the front in their given order, ahead of the remaining
            // hidden ones.
            myStickers.addAll(0, inStickers);
        }

        SaveStickerDatas(context);
    }

    public static @NonNull List<StickerData> GetStickDatas(Context context)
    {
        // Loaded once per process; later calls return the same mutable list.
        if (INSTANCE_STICKERS == null)
            INSTANCE_STICKERS = createStickerDatas(context);

        return INSTANCE_STICKERS;
    }

    public static @NonNull StyleData GetStyleData(Context context)
    {
        if (INSTANCE_STYLE == null)
            INSTANCE_STYLE = createStyleData(context);

        return INSTANCE_STYLE;
    }

    public static @NonNull SignData GetSignData(Context context)
    {
        if (INSTANCE_SIGN == null)
            INSTANCE_SIGN = createSignData(context);

        return INSTANCE_SIGN;
    }

    public static @NonNull TextData GetTextData(Context context)
    {
        if (INSTANCE_TEXT == null)
            INSTANCE_TEXT = createTextData(context);

        return INSTANCE_TEXT;
    }

    public static @NonNull DateData GetDateData(Context context)
    {
        if (INSTANCE_DATE == null)
            INSTANCE_DATE = createDateData(context);

        return INSTANCE_DATE;
    }

    /**
     * Reads a project file from any path and returns null if the file is missing or does not
     * parse.
     */
    public static ProjectData LoadProjectData(Context context, String path)
    {
        Log.e("projectData", "====" + path);
        return loadFile(new File(path), ProjectData.class);
    }

    public static void SaveStyleData(Context context)
    {
        Gson gson = new Gson();
        String jsonString = gson.toJson(GetStyleData(context));
        // Gson writes every field of the cached object, which is first created from its file or
        // from defaults if needed.
        writeFile(jsonString, getStyleFile(context));
    }

    public static void SaveSignData(Context context)
    {
        Gson gson = new Gson();
        String jsonString = gson.toJson(GetSignData(context));
        writeFile(jsonString, getSignFile(context));
    }

    public static void SaveTextData(Context context)
    {
        Gson gson = new Gson();
        String jsonString = gson.toJson(GetTextData(context));
        writeFile(jsonString, getTextFile(context));
    }

    public static void SaveDateData(Context context)
    {
        Gson gson = new Gson();
        String jsonString = gson.toJson(GetDateData(context));
        writeFile(jsonString, getDateFile(context));
    }

    public static void SaveStickerDatas(Context context)
    {
        Gson gson = new Gson();
        String jsonString = gson.toJson(GetStickDatas(context));
        writeFile(jsonString, getStickerFile(context));
    }

    public static void SaveProject(ProjectData project, File file)
    {
        Gson gson = new Gson();
        String jsonString = gson.toJson(project);
        writeFile(jsonString, file);
        LogUtils.d("save project data");
        LogUtils.d(jsonString);
    }

    private static @NonNull List<StickerData> createStickerDatas(Context context)
    {
        List<StickerData> dataList = loadFileArrayData(getStickerFile(context), StickerData.class);
        if (dataList == null) dataList = new ArrayList<>();

        return dataList;
    }

    private static @NonNull StyleData createStyleData(Context context)
    {
        StyleData temp = loadFile(getStyleFile(context), StyleData.class);
        if (temp == null) temp = new StyleData();

        return temp;
    }

    private static @NonNull SignData createSignData(Context context)
    {
        SignData temp = loadFile(getSignFile(context), SignData.class);
        if (temp == null) temp = new SignData();

        return temp;
    }

    private static @NonNull TextData createTextData(Context context)
    {
        TextData temp = loadFile(getTextFile(context), TextData.class);
        if (temp == null) temp = new TextData();

        return temp;
    }

    private static @NonNull DateData createDateData(Context context)
    {
        DateData temp = loadFile(getDateFile(context), DateData.class);
        if (temp == null) temp = new DateData();
        else if (temp.getValue() == null) temp.setValue(new DateValue(AndroidUtils.getCurrentDayTime()));

        return temp;
    }

    private static File getSignFile(Context context)
    {
        return new File(Configure.GetTextDir(context), "sign.json");
    }

    private static File getTextFile(Context context)
    {
        return new File(Configure.GetTextDir(context), "text.json");
    }

    private static File getDateFile(Context context)
    {
        return new File(Configure.GetTextDir(context), "date.json");
    }

    private static File getStyleFile(Context context)
    {
        return new File(Configure.GetTextDir(context), "style.json");
    }

    private static File getStickerFile(Context context)
    {
        return new File(Configure.GetTextDir(context), "stickers.json");
    }

    /**
     * Returns null when the file is absent or when reading or parsing throws. The error is
     * reported, not rethrown, so the create methods fall back to default objects.
     */
    private static <T> T loadFile(File file, Class<T> clazz)
    {
        T ret = null;
        try {

            if (file.exists())
            {
                try (FileInputStream in = new FileInputStream(file)) {
                    ret = JSON.parseObject(StreamUtils.readStream(in), clazz);
                }
            }
        }
        catch (Exception e)
        {
            FirebaseCrash.report(e);
        }
        return ret;
    }

    public static <T> List<T> loadFileArrayData(File file, Class<T> clazz){
        List<T> ret = null;
        try {

            if (file.exists())
            {
                String data;
                try (FileInputStream in = new FileInputStream(file)) {
                    data = StreamUtils.readStream(in);
                }
                // The whole file is read into one string and the stream is closed before parsing.
                ret = JSON.parseArray(data, clazz);
            }
        }
        catch (Exception e)
        {
            FirebaseCrash.report(e);
        }
        return ret;
    }

    private static void writeFile(String input, File file)
    {
        try {
            // The old file is removed and a new one created before writing; if createNewFile
            // returns false, the write is skipped without a report.
            if (file.exists()) {
                file.delete();
            }

            if (file.createNewFile()) {
                try (FileOutputStream fOut = new FileOutputStream(file);
                     OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut)) {
                    myOutWriter.append(input);
                }
            }
        }
        catch (IOException e) {
            FirebaseCrash.report(e);
        }
    }
}
