/*
 * Generated ButterKnife binder that fills the activity's @BindView fields from the inflated view
 * tree and wires the search text view's click to onViewClick. The constructor does every lookup;
 * unbind nulls the same fields and removes the click listener, and may run only once.
 */
package com.evbebex.wangzhe.dagongzhushou.function.factorylist;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.app.base.commonwidget.SpringView;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.widget.EditTextClearView;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

public class FactoryListActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where a null value marks the bindings as already cleared.
   */
  private FactoryListActivity target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View searchTextViewHolder;

  public FactoryListActivity_ViewBinding(FactoryListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
    target.mSearchEditView = Utils.findRequiredViewAsType(source, R.id.searchEditView, "field 'mSearchEditView'", EditTextClearView.class);
    // This view is both a field and a click target, so it is found once, then cast, kept and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.searchTextView, "field 'mSearchTextView' and method 'onViewClick'");
    target.mSearchTextView = Utils.castView(view, R.id.searchTextView, "field 'mSearchTextView'", TextView.class);
    searchTextViewHolder = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession before
    // calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mByScoreRadioButton = Utils.findRequiredViewAsType(source, R.id.byScoreRadioButton, "field 'mByScoreRadioButton'", RadioButton.class);
    target.mByDistanceRadioButton = Utils.findRequiredViewAsType(source, R.id.byDistanceRadioButton, "field 'mByDistanceRadioButton'", RadioButton.class);
    target.mSortByRadioGroup = Utils.findRequiredViewAsType(source, R.id.sortByRadioGroup, "field 'mSortByRadioGroup'", RadioGroup.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mSpView = Utils.findRequiredViewAsType(source, R.id.sp_view, "field 'mSpView'", SpringView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", ProgressStateLayout.class);
  }

  @Override
  public void unbind() {
    FactoryListActivity target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCommonToolbar = null;
    target.mSearchEditView = null;
    target.mSearchTextView = null;
    target.mByScoreRadioButton = null;
    target.mByDistanceRadioButton = null;
    target.mSortByRadioGroup = null;
    target.mListView = null;
    target.mSpView = null;
    target.mProgressView = null;

    searchTextViewHolder.setOnClickListener(null);
    searchTextViewHolder = null;
  }
}
