/*
 * Shows the list of followed factories and exchanges everything with the rest of the screen
 * through RxBus event codes. onCreateView inflates the layout, creates the adapter over
 * attentionList, and sets up the divider and the add button. loadData needs those views and the
 * adapter, so it must run after onCreateView. It subscribes to 90002 for the list and 90003 for a
 * network error. It posts 90004 to request a reload, 90005 to cancel a follow and 90007 to open a
 * detail. The subscriptions live in busSubscriptions, which is cleared at each loadData and in
 * onDestroy.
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
import com.evbebex.wangzhe.dagongzhushou.util.RxBus;
import com.evbebex.wangzhe.dagongzhushou.function.factorylist.FactoryListActivity;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.subscriptions.CompositeSubscription;

public class FactoryAttentionFragment extends DgzsBaseFragment {

    private ProgressStateLayout progressView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private TextView emptyText;

    private FactoryAttentionAdapter adapter;
    /**
     * The adapter holds this same instance. The list handler clears and refills it rather than
     * replacing it, so the adapter sees the new items.
     */
    private List<AttentionEntity> attentionList = new ArrayList<>();
    /**
     * Collects the bus subscriptions so they can be released together.
     */
    private CompositeSubscription busSubscriptions = new CompositeSubscription();

    public void onPrepare() {

    }

    public void onDestroyLazy() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        busSubscriptions.clear();
    }

    @Override
    public void loadData() {

        // Clearing first prevents repeated loadData calls from stacking duplicate subscriptions
        // that would each handle the same event.
        busSubscriptions.clear();
        busSubscriptions.add(RxBus.getInstance()
                .<List<AttentionEntity>>observeSticky(90002)
                .subscribe(list -> {
                    // A null or empty list shows the empty view and hides the refresh layout. A
                    // list with one or more items does the reverse, ends the refresh and copies
                    // the items into attentionList.
                    boolean isList = list != null && !list.isEmpty();
                    emptyView.setVisibility(isList ? View.GONE : View.VISIBLE);
                    refreshLayout.setVisibility(isList ? View.VISIBLE : View.GONE);
                    if (isList){
                        refreshLayout.finishRefresh();
                        attentionList.clear();
                        attentionList.addAll(list);
                        // The layout manager and the adapter are set again on every non-empty list
                        // event.
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        recyclerView.setAdapter(adapter);
                    }
                }, th->{
                    ThrowableExtension.printStackTrace(th);
                }));

        busSubscriptions.add(RxBus.getInstance()
                .observeSticky(90003)
                .subscribe(msg->{
                    // On an error event, the progress view shows a network-error message. Clicking
                    // it posts 90004 with 1, the same reload request that pull-to-refresh sends.
                    progressView.showCustomError(getString(R.string.net_work_error), v -> {
                        RxBus.getInstance().post(90004, 1);
                    });
                }, th->{

                }));

        // Turns item actions into bus events. The confirm dialog's negative listener posts 90005
        // with the factory's entId, and an item click posts 90007 with the id and the name.
        adapter.setOnFactoryItemListener(new FactoryAttentionAdapter.OnFactoryItemListener() {
            @Override
            public void onCancelAttention(long entId, String factoryName) {
                new EasyDialog.Builder<>(getActivity())
                        .setTitle("提示")
                        .setContent("确认不再关注" + factoryName)
                        .setTitleColor(ContextCompat.getColor(getActivity(), R.color.dawdawd))
                        .setMessage("取消")
                        .setFooter("确定")
                        .setNegativeListener((dialog, which) -> RxBus.getInstance().post(90005, entId))
                        .build()
                        .show();
            }

            @Override
            public void onItemClick(long entId, String factoryName) {
                RxBus.getInstance().post(90007, new DetailBus(entId, factoryName));
            }
        });

        refreshLayout.setOnRefreshListener(layout -> RxBus.getInstance().post(90004, 1));
    }

    public void onInvisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_sub_attention_2, container, false);
        progressView = rootView.findViewById(R.id.progress_view);
        refreshLayout = rootView.findViewById(R.id.srl_refresh);
        recyclerView = rootView.findViewById(R.id.recycler_att);
        emptyView = rootView.findViewById(R.id.empty);
        emptyText = rootView.findViewById(R.id.empty_contnet);
        emptyText.setText("宝宝，快去添加企业关注吧");


        adapter = new FactoryAttentionAdapter(getActivity(), attentionList);
        DividerItemDecoration divider = new DividerItemDecoration(DgzsApp.getInstance(), DividerItemDecoration.VERTICAL);
        // The divider drawable is looked up through the application context. If it is null,
        // requireNonNull throws and the catch logs the error, so the list shows without a divider
        // instead of crashing.
        try {
            Drawable drawable = ContextCompat.getDrawable(DgzsApp.getInstance(), R.drawable.al_most);
            Objects.requireNonNull(drawable);
            divider.setDrawable(drawable);
            recyclerView.addItemDecoration(divider);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }



        rootView.findViewById(R.id.ll_add).setOnClickListener(view->{

            // Opens FactoryListActivity for a result, with request code 4.
            startPageForResult(FactoryListActivity.class, 4);
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // emptyView is null before onCreateView, so hints that arrive before the view exists are
        // skipped. getVisibility()==0 means View.VISIBLE, so 90009 carries 1 while the empty view
        // shows and 0 otherwise.
        if (isVisibleToUser && emptyView!=null) {
            boolean isEmpty = emptyView.getVisibility()==0;
            RxBus.getInstance().post(90009, isEmpty ? 1 : 0);
            Log.i("AttFragment", "Tyranny.setUserVisibleHint 61: here");
        }
    }
}
