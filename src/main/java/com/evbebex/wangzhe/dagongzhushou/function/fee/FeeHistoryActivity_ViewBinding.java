/*
 * Looks up the recycler view and progress layout by id from the given root and stores them on
 * FeeHistoryActivity. unbind clears both fields and then drops the activity, so a second call
 * throws IllegalStateException.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

public class FeeHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private FeeHistoryActivity target;

  public FeeHistoryActivity_ViewBinding(FeeHistoryActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", ProgressStateLayout.class);
  }

  @Override
  public void unbind() {
    FeeHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mProgressView = null;
  }
}
