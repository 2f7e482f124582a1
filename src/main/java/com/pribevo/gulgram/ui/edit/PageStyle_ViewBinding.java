/*
 * Wires a PageStyle's three style views to its pickStyle handler and fills its mButtons and
 * mCheckedViews lists from the given source view. The constructor looks up each id with
 * findRequiredView, which throws if the layout lacks it. It keeps the three clickable views so
 * unbind can detach their listeners. It then builds both lists in styleview1..3 and checkview1..3
 * order, so index i of mButtons pairs with index i of mCheckedViews. unbind may run only once; a
 * second call throws because target is already null.
 */
package com.pribevo.gulgram.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevo.gulgram.R;

public class PageStyle_ViewBinding implements Unbinder {
  private PageStyle target;

  private View styleView1;

  private View styleView2;

  private View styleView3;

  @UiThread
  public PageStyle_ViewBinding(PageStyle target) {
    // Passing the target as the source means every id is searched in the PageStyle's own view
    // tree.
    this(target, target);
  }

  @UiThread
  public PageStyle_ViewBinding(final PageStyle target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.styleview1, "method 'pickStyle'");
    styleView1 = view;
    // All three listeners call the same pickStyle with the clicked view, so the handler tells the
    // styles apart by which view it receives; DebouncingOnClickListener collapses rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickStyle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.styleview2, "method 'pickStyle'");
    styleView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickStyle(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.styleview3, "method 'pickStyle'");
    styleView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickStyle(p0);
      }
    });
    // The style views are looked up again here and cast to EditImageView; the lookup throws if the
    // view has another type.
    target.mButtons = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.styleview1, "field 'mButtons'", EditImageView.class),
        Utils.findRequiredViewAsType(source, R.id.styleview2, "field 'mButtons'", EditImageView.class),
        Utils.findRequiredViewAsType(source, R.id.styleview3, "field 'mButtons'", EditImageView.class));
    target.mCheckedViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.checkview1, "field 'mCheckedViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.checkview2, "field 'mCheckedViews'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.checkview3, "field 'mCheckedViews'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PageStyle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above instead of clearing
    // fields twice.
    this.target = null;

    target.mButtons = null;
    target.mCheckedViews = null;

    styleView1.setOnClickListener(null);
    styleView1 = null;
    styleView2.setOnClickListener(null);
    styleView2 = null;
    styleView3.setOnClickListener(null);
    styleView3 = null;
  }
}
