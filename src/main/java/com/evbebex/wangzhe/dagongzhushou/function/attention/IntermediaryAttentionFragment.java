/*
 * Shows the followed intermediaries in a RecyclerView inside a pull-to-refresh layout, driven by
 * RxBus events rather than by requests of its own. loadData subscribes to sticky events that
 * deliver either the list or a network error. The fragment posts events back for refresh, retry,
 * unfollow, opening an entry, and reporting whether its empty view is showing. loadData relies on
 * the views and adapter created in onCreateView, and onDestroy drops the subscriptions.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.app.base.easydialog.EasyDialog;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.DgzsBaseFragment;
import com.evbebex.wangzhe.dagongzhushou.entity.AttentionEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.request.DetailBus;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarylist.IntermediaryListActivity;
import com.evbebex.wangzhe.dagongzhushou.util.RxBus;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class IntermediaryAttentionFragment extends DgzsBaseFragment {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private ProgressStateLayout progressView;
    private SubAttentionAdapter adapter;
    /**
     * Shared with the adapter, which is built around this same list, so refilling it in place is
     * what changes the rows.
     */
    private List<AttentionEntity> attentionList = new ArrayList<>();
    /**
     * Holds the RxBus subscriptions so loadData and onDestroy can release them together.
     */
    private CompositeSubscription busSubscriptions = new CompositeSubscription();

    public void onResumeData() {

    }

    public void onPauseData() {

    }

    @Override
    public void loadData() {
        // Clearing first keeps repeated loadData calls from stacking duplicate subscribers that
        // would each handle every event.
        busSubscriptions.clear();
        busSubscriptions.add(RxBus.getInstance()
                .<List<AttentionEntity>>observeSticky(90001)
                .subscribe(list -> {
                    // A null or empty list shows only the empty view; otherwise the refresh layout
                    // is shown, its spinner is stopped and the list contents are replaced.
                    boolean isEmpty = list == null || list.isEmpty();
                    emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                    refreshLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    if (!isEmpty) {
                        refreshLayout.finishRefresh();
                        attentionList.clear();
                        attentionList.addAll(list);
                        // Setting the layout manager and adapter again makes the RecyclerView
                        // rebind everything from the refilled list.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                    }
                }, ThrowableExtension::printStackTrace));
        busSubscriptions.add(RxBus.getInstance().<Integer>observeSticky(90003)
                .subscribe(res -> {
                    // Any value under key 90003 shows the network error page; its retry button
                    // posts the same 90004 event with value 1 that pull-to-refresh sends.
                    progressView.showCustomError(getString(R.string.net_work_error), v -> {
                        RxBus.getInstance().post(90004, 1);
                    });
                }, e -> {}));
        // Unfollowing asks for confirmation first, and only the dialog's negative listener posts
        // the entry id under key 90006.
        adapter.setOnAttentionItemListener(new SubAttentionAdapter.OnAttentionItemListener() {
            @Override
            public void onCancelAttention(long id, String name) {
                EasyDialog.Builder<String> editBuilder = new EasyDialog.Builder<>(getActivity());
                editBuilder
                        .setTitle("提示")
                        .setContent("确认不再关注" + name)
                        .setTitleColor(ContextCompat.getColor(getActivity(), R.color.dawdawd))
                        .setMessage("取消")
                        .setFooter("确定")
                        .setNegativeListener((dialog, button) -> {
                            RxBus.getInstance().post(90006, id);
                        })
                        .build()
                        .show();
            }

            @Override
            public void onItemClick(long id, String name) {
                // Row taps are forwarded as a DetailBus carrying the id and name under key 90008.
                RxBus.getInstance().post(90008, new DetailBus(id, name));
            }
        });
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            RxBus.getInstance().post(90004, 1);
        });
    }

    public void onDestroyData() {

    }

    @Override
    public void onDestroy() {
        // Unsubscribing here stops sticky events from reaching the views of a destroyed fragment.
        busSubscriptions.clear();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_sub_attention, container, false);
        progressView = (ProgressStateLayout) root.findViewById(R.id.progress_view);
        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.srl_refresh);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_att);
        emptyView = (RelativeLayout) root.findViewById(R.id.empty);
        TextView textView = (TextView) root.findViewById(R.id.empty_contnet);
        textView.setText("宝宝，快去添加企业关注吧");
        // The adapter holds a reference to attentionList, which loadData later refills.
        adapter = new SubAttentionAdapter(getActivity(), attentionList);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                DgzsApp.getInstance(), DividerItemDecoration.VERTICAL);
        // A failure while loading or setting the divider drawable is only logged, and the list
        // then has no dividers.
        try {
            Drawable drawable = ContextCompat.getDrawable(DgzsApp.getInstance(), R.drawable.al_most);
            dividerItemDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(dividerItemDecoration);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        root.findViewById(R.id.ll_add).setOnClickListener(v -> {
            // Request code 3 identifies this launch when its result comes back.
            startPageForResult(IntermediaryListActivity.class,3);
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView, while emptyView is still null, so
        // nothing is posted in that case.
        if (isVisibleToUser && emptyView != null) {
            Log.i("SubServiceFragment", "Tracer.setUserVisibleHint 68: " + "here");
            boolean isEmpty = emptyView.getVisibility() == View.VISIBLE;
            // Posts 1 under key 90009 when the empty view is visible, and 0 otherwise.
            RxBus.getInstance().post(90009, isEmpty ? 1 : 0);
        }
    }
}
