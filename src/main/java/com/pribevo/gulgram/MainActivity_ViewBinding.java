/*
 * Binds MainActivity's views, click handlers and colour array from a view hierarchy, and releases
 * them again. The constructor looks up each required view by id. It stores the four widgets in the
 * activity's fields and keeps the eight clickable views so unbind can detach their listeners. Each
 * listener forwards a click to the matching MainActivity handler. Unbinding is single-use.
 */
package com.pribevo.gulgram;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View colorView;

  private View unsplashView;

  private View myPhotoView;

  private View myGeulgramView;

  private View instagramView;

  private View inboxView;

  private View infoView;

  private View info2View;

  /**
   * Uses the window's decor view as the lookup root, so the content view must already be set.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, throws at bind time with the field or method name
    // in the message.
    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.mActionEn = Utils.findRequiredViewAsType(source, R.id.actionbar_en, "field 'mActionEn'", LinearLayout.class);
    target.mActionKr = Utils.findRequiredViewAsType(source, R.id.actionbar_kr, "field 'mActionKr'", LinearLayout.class);
    target.mAdAlert = Utils.findRequiredViewAsType(source, R.id.adViewAlert, "field 'mAdAlert'", TextView.class);
    view = Utils.findRequiredView(source, R.id.main_btn_color, "method 'OnColorStart'");
    colorView = view;
    // Debouncing listeners drop a click that arrives before the previous one has been handled, so
    // a quick double tap starts one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnColorStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_unslpash, "method 'OnUnsplashStart'");
    unsplashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUnsplashStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_myphoto, "method 'OnMyPhotoStart'");
    myPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyPhotoStart(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_mygeulgram, "method 'OnMyGeulgram'");
    myGeulgramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMyGeulgram(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_instagram, "method 'OnInstagram'");
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnInstagram(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_btn_inbox, "method 'OnInBox'");
    inboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // OnInBox takes no View, so the clicked view is not passed on.
        target.OnInBox();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_info_btn, "method 'OnInfo'");
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnInfo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main_info_btn2, "method 'OnInfo2'");
    info2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnInfo2(p0);
      }
    });

    Context context = source.getContext();
    // The colour array is read from the resources of the source view's context.
    target.mStyleColors = context.getResources().getIntArray(R.array.style_colors);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target first makes a second call fail with this exception instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.mActionEn = null;
    target.mActionKr = null;
    target.mAdAlert = null;

    // Listeners are removed so the views no longer reach the activity through them.
    colorView.setOnClickListener(null);
    colorView = null;
    unsplashView.setOnClickListener(null);
    unsplashView = null;
    myPhotoView.setOnClickListener(null);
    myPhotoView = null;
    myGeulgramView.setOnClickListener(null);
    myGeulgramView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    inboxView.setOnClickListener(null);
    inboxView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    info2View.setOnClickListener(null);
    info2View = null;
  }
}
