/*
 * Shows the user's upload history as a paged list with pull-to-refresh and load-more. initData,
 * onRefresh and onLoadMore set loadMode and ask the presenter for a page of pageSize items.
 * onHistoryLoaded then uses loadMode to decide whether to append, replace, roll back the page
 * counter or show an error state. page and totalPages carry paging state between these calls.
 * historyItems is the list the adapter renders, so it is changed in place and followed by
 * notifyDataSetChanged.
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.app.base.commonwidget.SpringView;
import com.common.app.base.spring.LoadMoreFooter;
import com.common.app.base.spring.RefreshHeader;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.UgcHistoryItemEntity;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.util.ArrayList;
import java.util.List;

public class MyUgcHistoryActivity extends BaseActivity<UgcContract.HistoryPresenter>
        implements
        SpringView.SpringListener,
        UgcContract.HistoryView {
    @BindView(R.id.titleView)
    TextView mTitleView;
    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.sp_view)
    SpringView mSpView;
    @BindView(R.id.progress_view)
    ProgressStateLayout mProgressView;
    // 0: initial load, 1: refresh, 2: load more
    private int loadMode;
    private UgcHistoryAdapter adapter;
    private int page = 1;
    /**
     * Taken from the last successful response; load-more stops asking once page reaches it.
     */
    private int totalPages;
    private final int pageSize=20;
    /**
     * Handed to the adapter by reference, so it is only cleared and refilled, never reassigned.
     */
    List<UgcHistoryItemEntity> historyItems=new ArrayList<>();

    @Override
    public void initPresenter() {
        presenter=new UgcHistoryPresenterImpl();
        presenter.attachView(this);

    }

    @Override
    public void initView() {
        setTitle(new String[]{"上传记录"});
        mSpView.setType(SpringView.SpringType.FOLLOW);
        mSpView.setGive(SpringView.SpringDirection.BOTH);
        mSpView.setHeader(new RefreshHeader(this));
        mSpView.setFooter(new LoadMoreFooter(this));

        adapter=new UgcHistoryAdapter(this,historyItems);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(DgzsApp.getInstance(), DividerItemDecoration.VERTICAL);


            // If loading the divider drawable fails, the error is logged and the list is shown
            // without dividers.
            try {
                Drawable dr = ContextCompat
                        .getDrawable(DgzsApp.getInstance(), R.drawable.al_most);
                itemDecoration.setDrawable(dr);
                mRecyclerView.addItemDecoration(itemDecoration);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        mSpView.setListener(this);
        adapter.setItemClickListener(new UgcHistoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(long id, String ename) {
                FactoryDetailActivity.start(MyUgcHistoryActivity.this, ename, id, false, 0);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_history);
        ButterKnife.bind(this);
    }

    @Override
    public void onRefresh() {
        if(checkNetwork()){
            loadMode=1;
            // Refresh always requests page 1 without touching page; page is reset to 1 only when
            // the response succeeds.
            presenter.loadHistory(1,pageSize);
        }else{
            // Without a network the pull indicator is closed right away instead of waiting for a
            // response.
            mSpView.finishRefreshAndLoad();
        }
    }

    @Override
    public void onLoadMore() {
        if(checkNetwork()){
            // Example: at page 2 of 3 this advances to page 3 and loads it; at page 3 no request
            // is sent and a no-more-pages toast is shown.
            if(page<totalPages){
                page++;
                loadMode=2;
                presenter.loadHistory(page,pageSize);
            }else{
                showToast(getString(R.string.no_more_page));
                mSpView.finishRefreshAndLoad();
            }
        }

    }

    @Override
    public void onHistoryLoaded(boolean flag, int code, String msg, List<UgcHistoryItemEntity> items, int totalPages) {
        hideLoading();
        mSpView.finishRefreshAndLoad();
        if(!flag){
            showToast(msg);
            if (loadMode==0){
                // Only the initial load shows the full error view, whose retry click reloads the
                // current page.
                mProgressView.showErrorForCode(code, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadHistory(page,pageSize);
                    }
                });
            }else if(loadMode==2){
                // A failed load-more undoes the increment so the same page is requested again next
                // time; a failed refresh leaves page unchanged.
                page--;
            }
            return;
        }
        this.totalPages=totalPages;
        if(loadMode==2){
            // Load-more appends, so earlier pages stay in the list.
            historyItems.addAll(items);
        }else{
            // Initial load and refresh both replace the whole list and restart paging at page 1.
            page=1;
            historyItems.clear();
            historyItems.addAll(items);
            if(historyItems==null||historyItems.size()==0){
                mProgressView.showDefaultEmpty();
            }else{
                mProgressView.showContent();
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void initData() {
        if(checkNetwork()){
            mProgressView.showLoading();
            loadMode=0;
            page=1;
            showLoading();
            presenter.loadHistory(page,pageSize);
        }

    }
}
