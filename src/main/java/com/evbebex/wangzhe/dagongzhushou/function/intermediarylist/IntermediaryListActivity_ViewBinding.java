/*
 * Fills IntermediaryListActivity's annotated view fields from an inflated layout and attaches the
 * search button's click handler, then undoes both in unbind. The constructor throws on any missing
 * id or wrong view type. unbind nulls every bound field and detaches the listener.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarylist;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.app.base.commonwidget.SpringView;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.widget.EditTextClearView;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

public class IntermediaryListActivity_ViewBinding implements Unbinder {
  private IntermediaryListActivity target;

  private View searchTextViewSource;

  /**
   * Each lookup names the field it fills, so a layout without that id fails here with a message
   * naming the field.
   */
  public IntermediaryListActivity_ViewBinding(final IntermediaryListActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
    target.mSearchEditView = Utils.findRequiredViewAsType(source, R.id.searchEditView, "field 'mSearchEditView'", EditTextClearView.class);
    // The search view is kept in searchTextViewSource so unbind can remove its click listener.
    view = Utils.findRequiredView(source, R.id.searchTextView, "field 'mSearchTextView' and method 'onViewClick'");
    target.mSearchTextView = Utils.castView(view, R.id.searchTextView, "field 'mSearchTextView'", TextView.class);
    searchTextViewSource = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mSpView = Utils.findRequiredViewAsType(source, R.id.sp_view, "field 'mSpView'", SpringView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", ProgressStateLayout.class);
  }

  @Override
  public void unbind() {
    IntermediaryListActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCommonToolbar = null;
    target.mSearchEditView = null;
    target.mSearchTextView = null;
    target.mListView = null;
    target.mSpView = null;
    target.mProgressView = null;

    searchTextViewSource.setOnClickListener(null);
    searchTextViewSource = null;
  }
}
