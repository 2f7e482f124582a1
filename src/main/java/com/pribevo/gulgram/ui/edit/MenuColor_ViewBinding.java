/*
 * Fills MenuColor's palette after MenuBase's bindings are done.
 */
package com.pribevo.gulgram.ui.edit;

import android.support.annotation.UiThread;
import android.view.View;

import com.pribevo.gulgram.R;

/**
 * MenuBase's views plus MenuColor's palette from font_colors.
 */
public class MenuColor_ViewBinding extends MenuBase_ViewBinding {
  @UiThread
  public MenuColor_ViewBinding(MenuColor target) {
    // The target is its own source view, so the resources come from its context.
    this(target, target);
  }

  @UiThread
  public MenuColor_ViewBinding(MenuColor target, View source) {
    super(target, source);

    // The colours are read from the font_colors resource each time a binding is made.
    target.mColors = source.getContext().getResources().getIntArray(R.array.font_colors);
  }
}
