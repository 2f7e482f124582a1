/*
 * Binds a SearchActivity's layout views to its fields and wires their listeners. Focus changes on
 * the edit text, and clicks on the close, view-trans and back buttons, are forwarded to the
 * matching activity methods. The one-argument constructor searches the whole window through the
 * decor view. Each view that gets a listener is also kept in a field here so unbind can detach it.
 * unbind clears the activity's fields as well, and it may run only once.
 */
package com.pribevo.gulgram;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribevo.gulgram.ui.unsplash.SearchMenu;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View editTextView;

  private View searchCloseView;

  private View viewTransView;

  private View backView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the root of the activity's window, so every id in the content layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field and method that
    // needed it, for that error message.
    view = Utils.findRequiredView(source, R.id.search_edit, "field 'mEditText' and method 'OnChangeEditFocus'");
    target.mEditText = Utils.castView(view, R.id.search_edit, "field 'mEditText'", EditText.class);
    editTextView = view;
    // Focus events are passed straight through, with the view and its new focus state, and no
    // debouncing.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.OnChangeEditFocus(p0, p1);
      }
    });
    target.mNoImageView = Utils.findRequiredViewAsType(source, R.id.noimage_textview, "field 'mNoImageView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_close_btn, "field 'mSearchClose' and method 'OnSearchClose'");
    target.mSearchClose = Utils.castView(view, R.id.search_close_btn, "field 'mSearchClose'", ImageButton.class);
    searchCloseView = view;
    // The debouncing listener ignores a click that arrives while an earlier bound click is still
    // pending, so a fast double tap runs OnSearchClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnSearchClose(p0);
      }
    });
    target.mSearchMenu = Utils.findRequiredViewAsType(source, R.id.search_menu, "field 'mSearchMenu'", SearchMenu.class);
    view = Utils.findRequiredView(source, R.id.btn_view_trans, "field 'mViewTransBtn' and method 'OnViewTrans'");
    target.mViewTransBtn = Utils.castView(view, R.id.btn_view_trans, "field 'mViewTransBtn'", ImageButton.class);
    viewTransView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewTrans();
      }
    });
    // back_btn has no field on the activity. backView is the only reference kept so its
    // listener can be detached.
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
    // The target is read into a local and the field is nulled first, so a second unbind fails at
    // the null check.
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mNoImageView = null;
    target.mRecyclerView = null;
    target.mSearchClose = null;
    target.mSearchMenu = null;
    target.mViewTransBtn = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so these views
    // no longer keep it reachable.
    editTextView.setOnFocusChangeListener(null);
    editTextView = null;
    searchCloseView.setOnClickListener(null);
    searchCloseView = null;
    viewTransView.setOnClickListener(null);
    viewTransView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
