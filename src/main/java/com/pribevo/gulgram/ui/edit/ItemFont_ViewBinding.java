/*
 * Binds ItemFont's six view fields to views found by ID under a source view, and wires the
 * download text to OnDownLoad and the select button to OnFont. Each lookup is required and typed,
 * so a missing view or one of the wrong class makes binding fail, with a message naming the field.
 * unbind clears the fields and both click listeners, and can run only once.
 */
package com.pribevo.gulgram.ui.edit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevo.gulgram.R;

public class ItemFont_ViewBinding implements Unbinder {
  private ItemFont target;

  private View downloadView;

  private View selectView;

  @UiThread
  public ItemFont_ViewBinding(ItemFont target) {
    // Uses the item itself as the root of the lookups, which is what ButterKnife.bind(this) in
    // ItemFont does.
    this(target, target);
  }

  @UiThread
  public ItemFont_ViewBinding(final ItemFont target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.item_font_download_text, "field 'mDownLoadBtn' and method 'OnDownLoad'");
    target.mDownLoadBtn = Utils.castView(view, R.id.item_font_download_text, "field 'mDownLoadBtn'", TextView.class);
    // The clickable views are kept so unbind can take their listeners off again.
    downloadView = view;
    // DebouncingOnClickListener drops further clicks posted before the first one is handled, so a
    // double tap does not call OnDownLoad twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnDownLoad();
      }
    });
    target.mDownLoadFrame = Utils.findRequiredViewAsType(source, R.id.item_font_download_frame, "field 'mDownLoadFrame'", FrameLayout.class);
    target.mDownLoadProgress = Utils.findRequiredViewAsType(source, R.id.item_font_download_progress, "field 'mDownLoadProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.item_font_select_btn, "field 'mSelectBtn' and method 'OnFont'");
    target.mSelectBtn = Utils.castView(view, R.id.item_font_select_btn, "field 'mSelectBtn'", ImageButton.class);
    selectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnFont();
      }
    });
    target.mSelectText = Utils.findRequiredViewAsType(source, R.id.item_font_select_text, "field 'mSelectText'", TextView.class);
    target.mSelectedView = Utils.findRequiredViewAsType(source, R.id.item_font_selected_view, "field 'mSelectedView'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ItemFont target = this.target;
    // A null target marks bindings already cleared; a second unbind throws instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownLoadBtn = null;
    target.mDownLoadFrame = null;
    target.mDownLoadProgress = null;
    target.mSelectBtn = null;
    target.mSelectText = null;
    target.mSelectedView = null;

    // Click listeners are removed so the views no longer call back into the item.
    downloadView.setOnClickListener(null);
    downloadView = null;
    selectView.setOnClickListener(null);
    selectView = null;
  }
}
