/*
 * Binds MenuBase's seven view fields to required, typed views found by ID. The before and next
 * arrows are wired to OnPageBefore and OnPageNext through debounced click listeners. A missing
 * view or one of the wrong class makes binding fail, with a message naming the field. unbind nulls
 * every field, removes both click listeners and throws if called again.
 */
package com.pribevo.gulgram.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevo.gulgram.R;

import me.relex.circleindicator.CircleIndicator;

public class MenuBase_ViewBinding implements Unbinder {
  private MenuBase target;

  private View beforeView;

  private View nextView;

  @UiThread
  public MenuBase_ViewBinding(MenuBase target) {
    // Looks the views up inside the menu itself, matching ButterKnife.bind(this) in MenuBase.init.
    this(target, target);
  }

  @UiThread
  public MenuBase_ViewBinding(final MenuBase target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.indicator_before, "field 'mIndicatorBefore' and method 'OnPageBefore'");
    target.mIndicatorBefore = Utils.castView(view, R.id.indicator_before, "field 'mIndicatorBefore'", ImageView.class);
    // The arrow views are kept so unbind can remove their listeners.
    beforeView = view;
    // Debounced, so rapid taps on an arrow are not all delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPageBefore();
      }
    });
    view = Utils.findRequiredView(source, R.id.indicator_next, "field 'mIndicatorNext' and method 'OnPageNext'");
    target.mIndicatorNext = Utils.castView(view, R.id.indicator_next, "field 'mIndicatorNext'", ImageView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnPageNext();
      }
    });
    target.mIndicatorDark = Utils.findRequiredViewAsType(source, R.id.indicator_dark, "field 'mIndicatorDark'", CircleIndicator.class);
    target.mIndicatorFrame = Utils.findRequiredViewAsType(source, R.id.indicator_frame, "field 'mIndicatorFrame'", LinearLayout.class);
    target.mIndicatorWhite = Utils.findRequiredViewAsType(source, R.id.indicator_white, "field 'mIndicatorWhite'", CircleIndicator.class);
    target.mPagerView = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPagerView'", ViewPager.class);
    target.mSubMenuFrame = Utils.findRequiredViewAsType(source, R.id.sub_menu_frame, "field 'mSubMenuFrame'", FrameLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MenuBase target = this.target;
    // Once cleared, the target is null; repeating unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicatorBefore = null;
    target.mIndicatorNext = null;
    target.mIndicatorDark = null;
    target.mIndicatorFrame = null;
    target.mIndicatorWhite = null;
    target.mPagerView = null;
    target.mSubMenuFrame = null;

    // The arrows no longer call back into the menu after unbinding.
    beforeView.setOnClickListener(null);
    beforeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
