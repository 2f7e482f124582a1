/*
 * Wires InboxActivity's views and its three click callbacks under a root view, and detaches them
 * again on unbind. Each view that gets a listener is also kept here, because unbind nulls the
 * activity's fields before removing the listeners. A second unbind throws.
 */
package com.pribevo.gulgram;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevo.gulgram.ui.edit.SaveView;

public class InboxActivity_ViewBinding implements Unbinder {
  private InboxActivity target;

  private View shareView;
  private View userView;
  private View backView;

  @UiThread
  public InboxActivity_ViewBinding(InboxActivity target) {
    // Uses the decor view as the root, so setContentView must already have run, as it does in
    // InboxActivity.onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InboxActivity_ViewBinding(final InboxActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, so layout mismatches
    // fail at bind time.
    target.mDate = Utils.findRequiredViewAsType(source, R.id.today_date, "field 'mDate'", TextView.class);
    target.mInboxAdFrame = Utils.findRequiredViewAsType(source, R.id.inbox_AdFrame, "field 'mInboxAdFrame'", FrameLayout.class);
    target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.today_photo, "field 'mPhotoView'", ImageView.class);
    target.mSaveView = Utils.findRequiredViewAsType(source, R.id.save_view, "field 'mSaveView'", SaveView.class);
    View view = Utils.findRequiredView(source, R.id.today_share, "field 'mShareBtn' and method 'OnShare'");
    target.mShareBtn = Utils.castView(view, R.id.today_share, "field 'mShareBtn'", ImageButton.class);
    shareView = view;
    // The debouncing listener ignores a repeat click that comes before the previous reset runs, so
    // a double tap starts only one download.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.today_person, "field 'mUserBtn' and method 'OnUser'");
    target.mUserBtn = Utils.castView(view, R.id.today_person, "field 'mUserBtn'", ImageButton.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUser();
      }
    });
    // back_btn has no field; it is found only to route clicks to OnClose.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxActivity target = this.target;
    // target doubles as the "still bound" flag, and clearing it first makes a repeated call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.mInboxAdFrame = null;
    target.mPhotoView = null;
    target.mSaveView = null;
    target.mShareBtn = null;
    target.mUserBtn = null;

    shareView.setOnClickListener(null);
    shareView = null;
    userView.setOnClickListener(null);
    userView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
