/*
 * Connects SearchActivity's annotated view fields to views found in a root view, and routes clicks
 * on three views to onViewClick through ButterKnife's debouncing listener. The constructor does
 * all lookups and must run after the layout is set. unbind reverses it: it nulls every field and
 * detaches the three click listeners. It can run only once.
 */
package com.evbebex.wangzhe.dagongzhushou.function.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.app.base.commonwidget.SpringView;
import com.common.app.base.widget.tag.TagCloudLayout;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.widget.EditTextClearView;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

public class SearchActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null target marks the binding as already released.
     */
    private SearchActivity target;
    /**
     * Views that got click listeners are kept so unbind can remove those listeners.
     */
    private View deleteAllImageView;
    private View searchTextView;
    private View backImageView;

    /**
     * Each required lookup throws if the id is missing from source or has the wrong type, naming
     * the field in the message.
     */
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        target.mSearchEditView = Utils.findRequiredViewAsType(source, R.id.searchEditView, "field 'mSearchEditView'", EditTextClearView.class);
        target.mCommonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'mCommonToolbar'", Toolbar.class);
        target.mHotFactoryTagView = Utils.findRequiredViewAsType(source, R.id.hotFactoryTagView, "field 'mHotFactoryTagView'", TagCloudLayout.class);
        target.mHotLocTagView = Utils.findRequiredViewAsType(source, R.id.hotLocTagView, "field 'mHotLocTagView'", TagCloudLayout.class);
        target.mNearIntermediaryTagView = Utils.findRequiredViewAsType(source, R.id.nearIntermediayTagView, "field 'mNearIntermediaryTagView'", TagCloudLayout.class);
        // deleteAllImageView is both a field and a click target, so it is found once and then
        // cast. searchTextView and backImageView are only click targets.
        view = Utils.findRequiredView(source, R.id.deleteAllImageView, "field 'mDeleteAllImageView' and method 'onViewClick'");
        target.mDeleteAllImageView = Utils.castView(view, R.id.deleteAllImageView, "field 'mDeleteAllImageView'", ImageView.class);
        deleteAllImageView = view;
        // The debouncing listener ignores clicks that arrive in quick succession before passing
        // one on to onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mSearchHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchHistoryRecyclerView, "field 'mSearchHistoryRecyclerView'", RecyclerView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.mSpView = Utils.findRequiredViewAsType(source, R.id.sp_view, "field 'mSpView'", SpringView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", ProgressStateLayout.class);
        target.mMatchListView = Utils.findRequiredViewAsType(source, R.id.matchListView, "field 'mMatchListView'", ListView.class);
        target.mNoSearchLayout = Utils.findRequiredViewAsType(source, R.id.noSearchLayout, "field 'mNoSearchLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.searchTextView, "method 'onViewClick'");
        searchTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.backImageView, "method 'onViewClick'");
        backImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }


    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second call throws instead of nulling fields that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchEditView = null;
        target.mCommonToolbar = null;
        target.mHotFactoryTagView = null;
        target.mHotLocTagView = null;
        target.mNearIntermediaryTagView = null;
        target.mDeleteAllImageView = null;
        target.mSearchHistoryRecyclerView = null;
        target.mListView = null;
        target.mSpView = null;
        target.mProgressView = null;
        target.mMatchListView = null;
        target.mNoSearchLayout = null;

        // Listeners are removed so the views no longer hold the anonymous listeners, which
        // reference the activity.
        deleteAllImageView.setOnClickListener(null);
        deleteAllImageView = null;
        searchTextView.setOnClickListener(null);
        searchTextView = null;
        backImageView.setOnClickListener(null);
        backImageView = null;
    }
}
