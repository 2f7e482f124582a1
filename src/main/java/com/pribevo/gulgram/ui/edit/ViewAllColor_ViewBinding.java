/*
 * Binds a ViewAllColor: it assigns mGridView, routes grid item clicks to onItemClick and
 * close-button clicks to onClose, and reads font_colors as ints into mColors. unbind nulls
 * mGridView and detaches both listeners but leaves mColors in place, and a second call throws.
 */
package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevo.gulgram.R;

public class ViewAllColor_ViewBinding implements Unbinder {
  private ViewAllColor target;

  private View gridView;

  private View closeView;

  @UiThread
  public ViewAllColor_ViewBinding(ViewAllColor target) {
    this(target, target);
  }

  @UiThread
  public ViewAllColor_ViewBinding(final ViewAllColor target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks this id; its message names the field and the method.
    view = Utils.findRequiredView(source, R.id.viewall_gridview, "field 'mGridView' and method 'onItemClick'");
    target.mGridView = Utils.castView(view, R.id.viewall_gridview, "field 'mGridView'", GridView.class);
    gridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewall_close, "method 'onClose'");
    closeView = view;
    // DebouncingOnClickListener collapses rapid repeat taps on the close button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colours are read at bind time, which ViewAllColor.init runs before attaching ColorAdapter,
    // whose count is mColors.length.
    target.mColors = res.getIntArray(R.array.font_colors);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewAllColor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.mGridView = null;

    ((AdapterView<?>) gridView).setOnItemClickListener(null);
    gridView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
