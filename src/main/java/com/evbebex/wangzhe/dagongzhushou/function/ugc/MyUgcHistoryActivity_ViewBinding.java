/*
 * Binds the activity's annotated view fields by looking each id up in source and casting it to the
 * declared type, and clears them again on unbind. findRequiredViewAsType fails, naming the quoted
 * field, when an id is missing or has the wrong type.
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.common.app.base.commonwidget.SpringView;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

public class MyUgcHistoryActivity_ViewBinding implements Unbinder {
  private MyUgcHistoryActivity target;

  public MyUgcHistoryActivity_ViewBinding(MyUgcHistoryActivity target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TextView.class);
    target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpView = Utils.findRequiredViewAsType(source, R.id.sp_view, "field 'mSpView'", SpringView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", ProgressStateLayout.class);
  }

  @Override
  public void unbind() {
    MyUgcHistoryActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means any later unbind call fails instead of clearing fields
    // twice.
    this.target = null;

    target.mTitleView = null;
    target.mCommonToolbar = null;
    target.mRecyclerView = null;
    target.mSpView = null;
    target.mProgressView = null;
  }
}
