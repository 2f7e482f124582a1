/*
 * Binds EditActivity's views, click and focus callbacks, and two resource arrays, then undoes
 * those bindings on unbind. The constructor looks up each required view under a root view and
 * stores it in the activity's fields. It also keeps its own reference to every view that got a
 * listener, so unbind can detach the listener later. unbind may run only once per binding, and a
 * second call throws.
 */
package com.pribevo.gulgram;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevo.gulgram.ui.daytimeview.DayTimeView;
import com.pribevo.gulgram.ui.edit.EditImageView;
import com.pribevo.gulgram.ui.edit.MenuEdit;
import com.pribevo.gulgram.ui.edit.SaveView;
import com.pribevo.gulgram.view.AspectFrameLayout;

public class EditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  private EditActivity target;

  /**
   * These five views are the ones that receive a listener here, and they are kept only so unbind
   * can remove those listeners.
   */
  private View okView;
  private View editTextView;
  private View editTextOKView;
  private View backView;
  private View detailCloseView;

  /**
   * Uses the window's decor view as the root, so any view in the activity's layout can be found;
   * the activity must already have its content view set.
   */
  @UiThread
  public EditActivity_ViewBinding(EditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditActivity_ViewBinding(final EditActivity target, View source) {
    this.target = target;

    // Each findRequired call throws if the id is absent from the tree or the view is not of the
    // given type, so a layout missing one of these ids fails at bind time rather than later with a
    // null field. The quoted text only names the field in that error message.
    target.mBaseImageView = Utils.findRequiredViewAsType(source, R.id.base_imageview, "field 'mBaseImageView'", ImageView.class);
    target.mBaseRootView = Utils.findRequiredViewAsType(source, R.id.base_root, "field 'mBaseRootView'", ViewGroup.class);
    target.mDayTimeView = Utils.findRequiredViewAsType(source, R.id.editframe_timeframe, "field 'mDayTimeView'", DayTimeView.class);
    target.mDetailContents = Utils.findRequiredViewAsType(source, R.id.edit_menu_detail_contents, "field 'mDetailContents'", FrameLayout.class);
    target.mDetailFrame = Utils.findRequiredViewAsType(source, R.id.edit_menu_detail_frame, "field 'mDetailFrame'", LinearLayout.class);
    target.mDetailTopContents = Utils.findRequiredViewAsType(source, R.id.edit_menu_detail_top_contents, "field 'mDetailTopContents'", FrameLayout.class);
    target.mEditFrameRoot = Utils.findRequiredViewAsType(source, R.id.editframe_root, "field 'mEditFrameRoot'", AspectFrameLayout.class);
    target.mEditImageView = Utils.findRequiredViewAsType(source, R.id.editframe_imageview, "field 'mEditImageView'", EditImageView.class);
    // One view serves both the mEditOK field and the OnOk callback, so it is found once without a
    // type and then cast separately.
    View view = Utils.findRequiredView(source, R.id.edit_ok, "field 'mEditOK' and method 'OnOk'");
    target.mEditOK = Utils.castView(view, R.id.edit_ok, "field 'mEditOK'", Button.class);
    okView = view;
    // The debouncing listener ignores a repeated click that arrives before the previous one's
    // reset runs, so a double tap calls OnOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnOk(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editframe_edittext, "field 'mEditText' and method 'OnChangeEditFocus'");
    target.mEditText = Utils.castView(view, R.id.editframe_edittext, "field 'mEditText'", EditText.class);
    editTextView = view;
    // Focus changes are forwarded without debouncing, so every gain and loss reaches
    // OnChangeEditFocus with the new state in p1.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnChangeEditFocus(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_text_ok, "field 'mEditTextOK' and method 'OnTextOK'");
    target.mEditTextOK = Utils.castView(view, R.id.edit_text_ok, "field 'mEditTextOK'", ImageButton.class);
    editTextOKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnTextOK(p0);
      }
    });
    target.mMenuEdit = Utils.findRequiredViewAsType(source, R.id.edit_menu_edit, "field 'mMenuEdit'", MenuEdit.class);
    target.mSaveFrame = Utils.findRequiredViewAsType(source, R.id.editframe_saveframe, "field 'mSaveFrame'", FrameLayout.class);
    target.mSaveView = Utils.findRequiredViewAsType(source, R.id.save_view, "field 'mSaveView'", SaveView.class);
    target.mSignText = Utils.findRequiredViewAsType(source, R.id.editframe_signtext, "field 'mSignText'", TextView.class);
    target.mStickerFrame = Utils.findRequiredViewAsType(source, R.id.editframe_stiker_frame, "field 'mStickerFrame'", FrameLayout.class);
    target.mTextFrame = Utils.findRequiredViewAsType(source, R.id.editframe_text, "field 'mTextFrame'", FrameLayout.class);
    target.mViewAllFrame = Utils.findRequiredViewAsType(source, R.id.viewall_layout, "field 'mViewAllFrame'", FrameLayout.class);
    // back_btn and the detail close button have no field; they are looked up only to attach their
    // callbacks.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_menu_detail_close, "method 'OnDetailClose'");
    detailCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDetailClose();
      }
    });
    // Both arrays are read once at bind time from the root view's resources, and unbind does not
    // clear them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mMenuArray = res.getStringArray(R.array.edit_menu);
    target.mStyleColors = res.getIntArray(R.array.style_colors);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditActivity target = this.target;
    // Clearing target before anything else marks the binding as used, so a repeated call fails
    // fast here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBaseImageView = null;
    target.mBaseRootView = null;
    target.mDayTimeView = null;
    target.mDetailContents = null;
    target.mDetailFrame = null;
    target.mDetailTopContents = null;
    target.mEditFrameRoot = null;
    target.mEditImageView = null;
    target.mEditOK = null;
    target.mEditText = null;
    target.mEditTextOK = null;
    target.mMenuEdit = null;
    target.mSaveFrame = null;
    target.mSaveView = null;
    target.mSignText = null;
    target.mStickerFrame = null;
    target.mTextFrame = null;
    target.mViewAllFrame = null;

    // Listeners are removed through the stored views rather than the activity's fields, because
    // those fields were nulled just above.
    okView.setOnClickListener(null);
    okView = null;
    editTextView.setOnFocusChangeListener(null);
    editTextView = null;
    editTextOKView.setOnClickListener(null);
    editTextOKView = null;
    backView.setOnClickListener(null);
    backView = null;
    detailCloseView.setOnClickListener(null);
    detailCloseView = null;
  }
}
