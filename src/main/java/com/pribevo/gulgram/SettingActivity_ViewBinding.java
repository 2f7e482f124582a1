/*
 * Binds SettingActivity's seven view fields from its layout and attaches debounced click listeners
 * to six rows (back, review, share, photo, font, library), each calling the activity's handler.
 * The clickable rows have no activity field; they are held only here so unbind can remove their
 * listeners. unbind nulls the activity fields, detaches every listener and may run once.
 */
package com.pribevo.gulgram;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View backView;

  private View reviewView;

  private View appShareView;

  private View photoView;

  private View fontView;

  private View libraryView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step, throwing with the field name if the id
    // is missing or the view has another type.
    target.mFontDetailView = Utils.findRequiredViewAsType(source, R.id.setting_font_detail, "field 'mFontDetailView'", LinearLayout.class);
    target.mFontDropDownView = Utils.findRequiredViewAsType(source, R.id.setting_font_dropdown, "field 'mFontDropDownView'", ImageView.class);
    target.mGoogleText = Utils.findRequiredViewAsType(source, R.id.setting_font_google, "field 'mGoogleText'", TextView.class);
    target.mLibraryDetailView = Utils.findRequiredViewAsType(source, R.id.setting_library_detail, "field 'mLibraryDetailView'", LinearLayout.class);
    target.mLibraryDropDownView = Utils.findRequiredViewAsType(source, R.id.setting_library_dropdown, "field 'mLibraryDropDownView'", ImageView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.setting_inbox_switch, "field 'mSwitch'", Switch.class);
    target.mVersion = Utils.findRequiredViewAsType(source, R.id.setting_version, "field 'mVersion'", TextView.class);
    // Method-only binding: the view is found but not stored on the activity.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_review, "method 'OnReview'");
    reviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_appshare, "method 'OnShare'");
    appShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_photo, "method 'OnPhoto'");
    photoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_font, "method 'OnFont'");
    fontView = view;
    // OnFont itself ignores the click unless the language is "ko".
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnFont();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_library, "method 'Onlibrary'");
    libraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onlibrary();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling the target first makes a repeated unbind throw instead of touching views that are
    // already cleared.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFontDetailView = null;
    target.mFontDropDownView = null;
    target.mGoogleText = null;
    target.mLibraryDetailView = null;
    target.mLibraryDropDownView = null;
    target.mSwitch = null;
    target.mVersion = null;

    // Detaching the listeners drops their captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
    reviewView.setOnClickListener(null);
    reviewView = null;
    appShareView.setOnClickListener(null);
    appShareView = null;
    photoView.setOnClickListener(null);
    photoView = null;
    fontView.setOnClickListener(null);
    fontView = null;
    libraryView.setOnClickListener(null);
    libraryView = null;
  }
}
