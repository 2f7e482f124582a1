/*
 * Binds a SaveView: it assigns the four view fields from the source, routes grid item clicks to
 * onItemClick and back-button clicks to onBack, and loads the shares and share_package string
 * arrays from the source's resources. Only the two views with listeners are kept, so unbind can
 * detach them. unbind nulls the view fields but leaves the arrays, and throws if called twice.
 */
package com.pribevo.gulgram.ui.edit;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevo.gulgram.R;

public class SaveView_ViewBinding implements Unbinder {
  private SaveView target;

  private View gridView;

  private View backView;

  @UiThread
  public SaveView_ViewBinding(SaveView target) {
    this(target, target);
  }

  @UiThread
  public SaveView_ViewBinding(final SaveView target, View source) {
    this.target = target;

    View view;
    target.mActionItem = Utils.findRequiredViewAsType(source, R.id.save_actionitem, "field 'mActionItem'", ImageButton.class);
    target.mAdFrame = Utils.findRequiredViewAsType(source, R.id.adFrame, "field 'mAdFrame'", FrameLayout.class);
    // The grid is looked up once and used both as mGridView and as the item-click source; castView
    // throws if the view is not a GridView.
    view = Utils.findRequiredView(source, R.id.save_gridview, "field 'mGridView' and method 'onItemClick'");
    target.mGridView = Utils.castView(view, R.id.save_gridview, "field 'mGridView'", GridView.class);
    // Kept so unbind can clear the item listener; the listener passes all four arguments straight
    // to onItemClick.
    gridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.save_back_btn, "method 'onBack'");
    backView = view;
    // DebouncingOnClickListener collapses rapid repeat taps on the back button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Both arrays are read through the view's context, so they follow its current configuration;
    // SaveView indexes them with the same position, so they must match in length and order.
    target.mPackages = res.getStringArray(R.array.share_package);
    target.mShareTitle = res.getStringArray(R.array.shares);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionItem = null;
    target.mAdFrame = null;
    target.mGridView = null;
    target.img = null;

    ((AdapterView<?>) gridView).setOnItemClickListener(null);
    gridView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
