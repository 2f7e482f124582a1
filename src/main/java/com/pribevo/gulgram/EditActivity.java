/*
 * Runs the card editor on the shared state in DataInstance. onCreate reads the extras, sizes the
 * card to the style's aspect, builds the card's text view and one view per visible sticker, then
 * paints everything with updateCard. MenuEdit picks a menu index and openMenu fills the detail
 * frame with that menu. The menu's callbacks either write to DataInstance and save, or just redraw
 * after the menu has stored its own change. In both cases updateCard runs again, so the card
 * always shows the stored state. mProjectPath is set from the intent or on the first OK, and each
 * later OK writes to that same JSON file.
 */
package com.pribevo.gulgram;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.google.firebase.crash.FirebaseCrash;
import com.pribevo.gulgram.data.DataInstance;
import com.pribevo.gulgram.data.ProjectData;
import com.pribevo.gulgram.data.StickerData;
import com.pribevo.gulgram.data.TextData;
import com.pribevo.gulgram.font.TypefaceProvider;
import com.pribevo.gulgram.ui.daytimeview.DayTimeView;
import com.pribevo.gulgram.ui.edit.EditImageView;
import com.pribevo.gulgram.ui.edit.FontEventInterface;
import com.pribevo.gulgram.ui.edit.MenuColor;
import com.pribevo.gulgram.ui.edit.MenuDate;
import com.pribevo.gulgram.ui.edit.MenuEdit;
import com.pribevo.gulgram.ui.edit.MenuFont;
import com.pribevo.gulgram.ui.edit.MenuSign;
import com.pribevo.gulgram.ui.edit.MenuStyle;
import com.pribevo.gulgram.ui.edit.PageColors;
import com.pribevo.gulgram.ui.edit.SaveView;
import com.pribevo.gulgram.ui.edit.ViewAllColor;
import com.pribevo.gulgram.utils.LogUtils;
import com.pribevo.gulgram.view.AspectFrameLayout;
import com.pribevo.gulgram.view.DialogBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The card editor. It shows DataInstance's text, style, date, sign and visible stickers on the
 * card, and each edit saves its data and redraws the card. OK draws the card into a picture,
 * saves the work and opens the share panel.
 * Extras: "EDIT_MODE" (boolean; true when a saved work is opened again), "PROJECT_PATH" (the
 * work's file in edit mode) and "BACKGROUND_PATH" (the photo the background was loaded from).
 */
public class EditActivity extends AppCompatActivity {
    /**
     * MyWorkActivity, PhotoActivity and SearchActivity put these extras with the same literal
     * strings, so renaming a key here means changing those strings too.
     */
    private static final String EXTRA_EDIT_MODE = "EDIT_MODE";
    private static final String EXTRA_PROJECT_PATH = "PROJECT_PATH";
    private static final String EXTRA_BACKGROUND_PATH = "BACKGROUND_PATH";

    // positions of the edit_menu entries
    private static final int MENU_COLOR = 0;
    /**
     * openMenu switches on these values and also uses them to index mMenuArray for the title, so
     * they must stay in step with R.array.edit_menu and with the index MenuEdit reports.
     */
    private static final int MENU_FONT = 1;
    private static final int MENU_STYLE = 2;
    private static final int MENU_DATE = 3;
    private static final int MENU_SIGN = 4;

    @BindView(R.id.base_imageview) ImageView mBaseImageView;
    @BindView(R.id.base_root) ViewGroup mBaseRootView;
    @BindView(R.id.editframe_timeframe) DayTimeView mDayTimeView;
    @BindView(R.id.edit_menu_detail_contents) FrameLayout mDetailContents;
    @BindView(R.id.edit_menu_detail_frame) LinearLayout mDetailFrame;
    @BindView(R.id.edit_menu_detail_top_contents) FrameLayout mDetailTopContents;
    @BindView(R.id.editframe_root) AspectFrameLayout mEditFrameRoot;
    @BindView(R.id.editframe_imageview) EditImageView mEditImageView;
    @BindView(R.id.edit_ok) Button mEditOK;
    @BindView(R.id.editframe_edittext) EditText mEditText;
    @BindView(R.id.edit_text_ok) ImageButton mEditTextOK;
    @BindView(R.id.edit_menu_edit) MenuEdit mMenuEdit;
    @BindView(R.id.editframe_saveframe) FrameLayout mSaveFrame;
    @BindView(R.id.save_view) SaveView mSaveView;
    @BindView(R.id.editframe_signtext) TextView mSignText;
    @BindView(R.id.editframe_stiker_frame) FrameLayout mStickerFrame;
    @BindView(R.id.editframe_text) FrameLayout mTextFrame;
    @BindView(R.id.viewall_layout) FrameLayout mViewAllFrame;

    @BindArray(R.array.edit_menu) String[] mMenuArray;
    @BindArray(R.array.style_colors) int[] mStyleColors;

    /**
     * Released in onDestroy, after SaveView has been torn down.
     */
    private Unbinder mUnbinder;
    /** The work file; null for a new work until its first save, then kept for later saves. */
    private String mProjectPath;
    /**
     * Copied into every saved ProjectData so that reopening the work can load the same photo
     * again; stays null if the extra was not given.
     */
    private String mBackgroundPath;
    /** The card's text. */
    private TextView mText;
    /** The menu open in the detail frame, or null. */
    private View mDetailMenu;

    @OnClick(R.id.edit_ok)
    void OnOk(View view) {
        // The picture is the save frame's laid-out size in pixels, so OK only works once the frame
        // has been measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(mSaveFrame.getWidth(), mSaveFrame.getHeight(), Bitmap.Config.ARGB_8888);
        // Only views inside mSaveFrame end up in the picture; the blurred screen background and
        // the menus do not.
        mSaveFrame.draw(new Canvas(bitmap));

        File workDir = Configure.GetWorkDir(this);
        // One timestamp names both the picture and, for a new work, its JSON file, so a new work's
        // pair shares a base name such as <now>.jpg and <now>.json.
        long now = System.currentTimeMillis();
        File picture = new File(workDir, now + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(picture);
            // JPEG at quality 100; JPEG has no alpha channel, so transparent pixels are not kept.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            LogUtils.e(e);
            FirebaseCrash.report(e);
            new DialogBase(this)
                    .setBaseTitle(R.string.save_error)
                    .setNormalBtn(R.string.common_ok, null)
                    .show();
            // A failed write stops here, before the project is written and before the share panel
            // opens; the finally block still recycles the bitmap.
            return;
        } finally {
            // Safe to recycle on every path, because the share panel gets the file path and not
            // this bitmap.
            bitmap.recycle();
        }

        // Only a new work reaches here with a null path. Its first save fixes the path, so later
        // OKs in the same session overwrite that JSON instead of adding more works.
        if (mProjectPath == null)
            mProjectPath = new File(workDir, now + ".json").getPath();
        // The project is a snapshot of whatever DataInstance holds at the moment OK is pressed.
        ProjectData project = new ProjectData();
        project.setText(DataInstance.GetTextData(this));
        project.setStyle(DataInstance.GetStyleData(this));
        project.setSign(DataInstance.GetSignData(this));
        project.setDate(DataInstance.GetDateData(this));
        project.setStickers(DataInstance.GetStickDatas(this));
        project.setBackground(mBackgroundPath);
        project.setImage(picture.getPath());
        DataInstance.SaveProject(project, new File(mProjectPath));

        showSaveView(picture.getPath());
    }

    /**
     * The check button shows only while the text field has the focus; typing closes the detail
     * menu.
     */
    @OnFocusChange(R.id.editframe_edittext)
    void OnChangeEditFocus(View view, boolean hasFocus) {
        mEditTextOK.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        if (hasFocus)
            OnDetailClose();
    }

    @OnClick(R.id.edit_text_ok)
    void OnTextOK(View view) {
        // Typed text only reaches DataInstance through this button; until then the card keeps
        // showing the stored text.
        DataInstance.GetTextData(this).setText(mEditText.getText().toString());
        DataInstance.SaveTextData(this);
        updateCard();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden first, while the field still owns the window token it was shown
        // for.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        // base_root takes the focus, so the field does not get it back.
        mEditText.clearFocus();
    }

    /**
     * Closes the share panel, else View All, else the detail menu; with none open, the screen.
     */
    @OnClick(R.id.back_btn)
    void OnBack() {
        if (mSaveView.getVisibility() == View.VISIBLE) {
            mSaveView.setVisibility(View.GONE);
        } else if (mViewAllFrame.getVisibility() == View.VISIBLE) {
            closeViewAll();
        } else if (mDetailFrame.getVisibility() == View.VISIBLE) {
            OnDetailClose();
        } else {
            finish();
        }
    }

    @OnClick(R.id.edit_menu_detail_close)
    void OnDetailClose() {
        // Removing the views drops the menu instance, so each openMenu builds a fresh one.
        mDetailContents.removeAllViews();
        mDetailTopContents.removeAllViews();
        mDetailFrame.setVisibility(View.GONE);
        // Cleared so that setTextColor stops refreshing a colour menu that is no longer on screen.
        mDetailMenu = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        // Must run before any bound field is touched below.
        mUnbinder = ButterKnife.bind(this);

        // Outside edit mode the path stays null, so the first OK picks a new file name.
        if (getIntent().getBooleanExtra(EXTRA_EDIT_MODE, false))
            mProjectPath = getIntent().getStringExtra(EXTRA_PROJECT_PATH);
        mBackgroundPath = getIntent().getStringExtra(EXTRA_BACKGROUND_PATH);

        // The aspect is set before the first layout pass, so the card frame is sized to the style
        // from the start.
        mEditFrameRoot.setAspect(DataInstance.GetStyleData(this).getAspect());

        mText = new TextView(this);
        mText.setGravity(Gravity.CENTER);
        mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTextFrame.addView(mText, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Fills the field with the stored text so the user edits what the card already shows.
        mEditText.setText(DataInstance.GetTextData(this).getText());

        // Stickers are added only here; updateCard never touches mStickerFrame, so sticker data
        // that changes while the screen is open is not redrawn.
        for (StickerData sticker : DataInstance.GetStickDatas(this)) {
            // A visible value of 0 hides the sticker, and any other value shows it. applyText
            // takes a TextData, so each StickerData is passed in as one.
            if (sticker.getVisible() == 0) continue;
            TextView view = new TextView(this);
            applyText(view, sticker);
            mStickerFrame.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Must come after mText exists, because updateCard styles it and copies its typeface to
        // the date and the sign.
        updateCard();

        mMenuEdit.setOnMenuSelectedListener(new MenuEdit.OnMenuSelectedListener() {
            @Override
            public void onMenuSelected(int index) {
                openMenu(index);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same chain of closes as the on-screen button.
        OnBack();
    }

    @Override
    protected void onDestroy() {
        // SaveView is destroyed before unbind, because unbind clears the bound fields.
        mSaveView.destroy();
        mUnbinder.unbind();
        super.onDestroy();
    }

    public void showSaveView(@NonNull String path) {
        mSaveView.setVisibility(View.VISIBLE);
        mSaveView.setImagePath(this, path);
        // The panel starts at 20% opacity, shifted 100 px to the right, and slides into place
        // fully opaque over 300 ms. Clearing the listener drops any listener left on the view's
        // animator from an earlier run.
        mSaveView.setAlpha(0.2f);
        mSaveView.setTranslationX(100);

        mSaveView.animate().alpha(1.0f).translationX(0).setDuration(300).setListener(null);
    }

    /**
     * Redraws the card from DataInstance: background, text, and the date and sign (drawn in the
     * text's colour and font). The screen behind shows the blurred photo; without one, base_root's
     * background, so the card shows its shape.
     */
    private void updateCard() {
        mEditImageView.invalidate();
        // With no blurred bitmap the image is cleared, so a photo from an earlier card cannot stay
        // behind this one.
        Bitmap blur = DataInstance.GetBackGroundBitmapBlur();
        if (blur != null)
            mBaseImageView.setImageBitmap(blur);
        else
            mBaseImageView.setImageDrawable(null);

        TextData text = DataInstance.GetTextData(this);
        applyText(mText, text);

        mDayTimeView.update(DataInstance.GetDateData(this));
        // The date and the sign take mText's typeface after applyText has set it, so they must be
        // styled after mText.
        mDayTimeView.setTextColor(text.getColor());
        mDayTimeView.setTypeface(mText.getTypeface());

        String sign = DataInstance.GetSignData(this).getText();
        mSignText.setText(sign);
        mSignText.setTextColor(text.getColor());
        mSignText.setTypeface(mText.getTypeface());
        // A null or empty sign is GONE rather than INVISIBLE, so it takes up no room on the card.
        mSignText.setVisibility(sign != null && !sign.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void applyText(TextView view, TextData data) {
        view.setText(data.getText());
        view.setTextColor(data.getColor());
        // Stored alpha runs from 0 to 255 and is mapped to 0–1; for example 128 gives about 0.50.
        view.setAlpha(data.getAlpha() / 255.0f);
        view.setTypeface(TypefaceProvider.GetTypeFace(this, data.getFont()));
        view.setLetterSpacing(data.getLetterspacing());
        view.setLineSpacing(0, data.getLinespacing());
        view.setRotation(data.getDegree());
        // The offsets are in pixels from the centred spot that the layout gravity gives the view.
        view.setTranslationX(data.getX());
        view.setTranslationY(data.getY());
    }

    /**
     * Shared by the colour page and by View All, so both store, save and redraw the same way.
     */
    private void setTextColor(int color) {
        DataInstance.GetTextData(this).setColor(color);
        DataInstance.SaveTextData(this);
        updateCard();
        // Only an open colour menu is refreshed, so its marked colour follows a pick made in View
        // All.
        if (mDetailMenu instanceof MenuColor)
            ((MenuColor) mDetailMenu).updateMenu();
    }

    /**
     * Opens the menu of an edit_menu entry in the detail frame, its name on top.
     */
    private void openMenu(int index) {
        // Only one menu can be open at a time; the old one is removed before the new one is built.
        OnDetailClose();
        View menu;
        switch (index) {
            case MENU_COLOR: {
                MenuColor colorMenu = new MenuColor(this);
                colorMenu.setOnColorSelectedListener(new PageColors.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        setTextColor(color);
                    }

                    @Override
                    public void onViewAll() {
                        openViewAll();
                    }
                });
                menu = colorMenu;
                break;
            }
            case MENU_FONT: {
                MenuFont fontMenu = new MenuFont(this);
                fontMenu.setCallBack(new FontEventInterface() {
                    @Override
                    public void onSelected(String fontName) {
                        DataInstance.GetTextData(EditActivity.this).setFont(fontName);
                        DataInstance.SaveTextData(EditActivity.this);
                        updateCard();
                    }
                });
                menu = fontMenu;
                break;
            }
            case MENU_STYLE: {
                MenuStyle styleMenu = new MenuStyle(this);
                styleMenu.setOnStyleChangedListener(new MenuStyle.OnStyleChangedListener() {
                    @Override
                    public void onStyleChanged() {
                        updateCard();
                    }
                });
                menu = styleMenu;
                break;
            }
            case MENU_DATE: {
                MenuDate dateMenu = new MenuDate(this);
                dateMenu.setOnDateChangedListener(new MenuDate.OnDateChangedListener() {
                    @Override
                    public void onDateChanged() {
                        updateCard();
                    }
                });
                menu = dateMenu;
                break;
            }
            case MENU_SIGN: {
                MenuSign signMenu = new MenuSign(this);
                signMenu.setOnSignChangedListener(new MenuSign.OnSignChangedListener() {
                    @Override
                    public void onSignChanged() {
                        updateCard();
                    }
                });
                menu = signMenu;
                break;
            }
            default:
                // An unknown index returns after the close above, so the detail frame simply stays
                // shut.
                return;
        }

        TextView title = new TextView(this);
        // The index is already limited to 0–4 by the switch, so the array needs at least five
        // entries.
        title.setText(mMenuArray[index]);
        title.setGravity(Gravity.CENTER_VERTICAL);
        mDetailTopContents.addView(title, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDetailContents.addView(menu, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDetailFrame.setVisibility(View.VISIBLE);
        mDetailMenu = menu;
    }

    private void openViewAll() {
        ViewAllColor viewAll = new ViewAllColor(this);
        // View All opens with the text's current colour already checked.
        viewAll.setCheckedColor(DataInstance.GetTextData(this).getColor());
        viewAll.setListener(new ViewAllColor.OnColorAllListener() {
            @Override
            public void onClose() {
                closeViewAll();
            }

            @Override
            public void onSelectedColor(int color) {
                // setTextColor also refreshes the colour menu that is still open underneath before
                // View All closes.
                setTextColor(color);
                closeViewAll();
            }
        });
        mViewAllFrame.addView(viewAll, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewAllFrame.setVisibility(View.VISIBLE);
    }

    private void closeViewAll() {
        // The ViewAllColor is dropped, and a new one is built the next time it opens.
        mViewAllFrame.removeAllViews();
        mViewAllFrame.setVisibility(View.GONE);
    }
}
