/*
 * Wires TodayActivity's views and back-button click once its layout is set, and undoes that wiring
 * in unbind. The constructor looks up the recycler view and the save view by id and fails if
 * either is missing or of the wrong type. Back-button clicks go through a debouncing listener to
 * OnClose.
 */
package com.pribevo.gulgram;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevo.gulgram.ui.edit.SaveView;

public class TodayActivity_ViewBinding implements Unbinder {
  private TodayActivity target;

  private View backBtnView;

  @UiThread
  public TodayActivity_ViewBinding(TodayActivity target) {
    // With no explicit root, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodayActivity_ViewBinding(final TodayActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.today_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mSaveView = Utils.findRequiredViewAsType(source, R.id.save_view, "field 'mSaveView'", SaveView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'OnClose'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayActivity target = this.target;
    // Unbinding twice is an error; target is cleared first, so a second call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSaveView = null;

    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
