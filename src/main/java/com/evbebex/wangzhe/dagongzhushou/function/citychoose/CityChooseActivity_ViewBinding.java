/*
 * Binds CityChooseActivity's annotated view fields to views found under the given root. Clicks on
 * the location row and on the retry text are sent to the activity's onClick through debouncing
 * listeners. unbind clears every bound field and both listeners, and it may run only once: a
 * second call throws IllegalStateException because target is already null.
 */
package com.evbebex.wangzhe.dagongzhushou.function.citychoose;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.widget.EasySideBar;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

public class CityChooseActivity_ViewBinding implements Unbinder {
  private CityChooseActivity target;

  /**
   * The two clickable views are kept so that unbind can remove their listeners after the activity
   * fields are cleared.
   */
  private View locLayoutView;

  private View tryAgainView;

  public CityChooseActivity_ViewBinding(final CityChooseActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type makes the lookup throw; the quoted field text is
    // used in that error message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mEasySideBar = Utils.findRequiredViewAsType(source, R.id.easySideBar, "field 'mEasySideBar'", EasySideBar.class);
    target.mLocTextView = Utils.findRequiredViewAsType(source, R.id.locTextView, "field 'mLocTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.locLayout, "field 'mLocLayout' and method 'onClick'");
    target.mLocLayout = view;
    locLayoutView = view;
    // A debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled, so one tap can't choose a city twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mProgressStateView = Utils.findRequiredViewAsType(source, R.id.progressStateView, "field 'mProgressStateView'", ProgressStateLayout.class);
    target.mLocationOperationLayout = Utils.findRequiredView(source, R.id.locationOperationLayout, "field 'mLocationOperationLayout'");
    view = Utils.findRequiredView(source, R.id.locationTryAgainTextView, "field 'mLocationTryAgainTextView' and method 'onClick'");
    target.mLocationTryAgainTextView = view;
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CityChooseActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mCommonToolbar = null;
    target.mListView = null;
    target.mEasySideBar = null;
    target.mLocTextView = null;
    target.mLocLayout = null;
    target.mProgressStateView = null;
    target.mLocationOperationLayout = null;
    target.mLocationTryAgainTextView = null;

    locLayoutView.setOnClickListener(null);
    locLayoutView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
