/*
 * Shows a paged, pull-to-refresh list of fee records, and lets the user mark a fee as received or
 * not, open one for editing, and delete one or several. A full load (loadData) or a load-more asks
 * FeePresenter for rows by feeType and pageIndex, and the presenter answers through
 * onRecordsLoaded, which wraps each FeeRecordEntity in a FeeRecordBaseModel in the records list
 * shown by FeeListAdapter. Delete mode lives as flags on each model: isDel is 1 on every row while
 * the mode is on, and confDel is 1 on rows picked for deletion. Saves, deletes and an RxBus event
 * all lead back to loadData. initListener relies on the views that initView looks up.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.app.base.easydialog.EasyDialog;
import com.common.app.base.util.NetworkUtils;
import com.common.app.base.util.ToastUtil;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeAlertEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeRecordBaseModel;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeRecordEntity;
import com.evbebex.wangzhe.dagongzhushou.util.RxBus;
import com.evbebex.wangzhe.dagongzhushou.function.fee.mod.ModFeeActivity;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class FeeHistoryActivity extends BaseActivity<FeeContract.RecordPresenterBase> implements FeeContract.RecordView {

    /**
     * Filled by ButterKnife.bind in onCreate, unlike the other views, which initView finds by
     * hand.
     */
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_view)
    ProgressStateLayout mProgressView;
    /**
     * 0 until a load returns rows; while it is 0, a failed load swaps the list for an error view,
     * and afterwards failures only show a toast.
     */
    private int firstLoad;

    /**
     * Shared by all three dialogs: each show method replaces it, and every button dismisses
     * through this field, so it always acts on the dialog built last.
     */
    private EasyDialog actionDialog;

    private Toolbar toolbar;
    private RadioButton byAddRadioButton, byInWorkRadioButton;
    private RelativeLayout backLayout, managerLayout, allLayout;
    private TextView nameTextView, cancelDeleteTextView, deleteFeeTextView;
    private CheckBox selectAllCheckBox;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout deleteActionLayout;

    private FeeListAdapter feeAdapter;
    private Subscription busSubscription;
    private int pageIndex = 1; // 用于判断是否是第一页
    private int filterType = 0;

    /**
     * Rows behind the list; the code follows its changes to the rows with
     * feeAdapter.notifyDataSetChanged().
     */
    private List<FeeRecordBaseModel> records = new ArrayList<>();

    /**
     * 1 or 2, set by the two radio buttons and sent with every load request.
     */
    private int feeType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_history);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from calling loadData after the activity is gone.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        records.clear();
        feeAdapter = null;
    }


    /**
     * Offers three outcomes for one reminder: received opens the amount dialog, not received saves
     * an amount of 0 at once, and wait only closes the dialog.
     */
    private void showRecordDialog(final long assSubsRemindId) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_record_fee2, null);
        TextView receiveTextView = contentView.findViewById(R.id.recordTextView);
        TextView noReceiveTextView = contentView.findViewById(R.id.noReceiveTextView);
        TextView waitForReceiveTextView = contentView.findViewById(R.id.waitForReceiveTextView);
        ImageView dismissImageView = contentView.findViewById(R.id.dismiss);

        actionDialog = new EasyDialog.Builder(this)
                .setCustomView(contentView, false)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false).build();

        dismissImageView.setOnClickListener(v -> actionDialog.dismiss());

        // Dismissed first because showHasFeeDialog replaces actionDialog, after which this dialog
        // could no longer be reached through the field.
        receiveTextView.setOnClickListener(v -> {
            actionDialog.dismiss();
            showHasFeeDialog(assSubsRemindId);

        });

        noReceiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When checkNetwork() returns false the dialog stays open, since the dismiss is
                // inside the check.
                if (checkNetwork()) {
                    showLoading();
                    presenter.saveRecord(0, assSubsRemindId);
                    actionDialog.dismiss();
                }
            }
        });

        waitForReceiveTextView.setOnClickListener(v -> actionDialog.dismiss());

        actionDialog.show();
    }


    /**
     * Asks for the received amount and saves it. Empty input or 0 only shows a toast and keeps the
     * dialog open; for example "150" leads to saveRecord(150, id), and onRecordSaved reloads on
     * success.
     */
    private void showHasFeeDialog(final long assSubsRemindId) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_has_fee, null);
        ImageView dismissImageView = contentView.findViewById(R.id.dismiss);
        TextView saveTextView = contentView.findViewById(R.id.confirm);
        TextView cancelTextView = contentView.findViewById(R.id.cancel);
        final EditText amountEditText = contentView.findViewById(R.id.amountEditText);

        actionDialog = new EasyDialog.Builder(this)
                .setCustomView(contentView, false)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false).build();

        dismissImageView.setOnClickListener(v -> actionDialog.dismiss());

        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(amountEditText.getText().toString())) {
                    showToast("请输入金额");
                } else {
                    int feeAmount = Integer.parseInt(amountEditText.getText().toString());
                    if (feeAmount == 0) {
                        showToast("金额需大于0");

                    } else {
                        if (checkNetwork()) {
                            showLoading();
                            presenter.saveRecord(feeAmount, assSubsRemindId);
                            actionDialog.dismiss();
                        }
                    }
                }
            }
        });

        cancelTextView.setOnClickListener(v -> actionDialog.dismiss());

        actionDialog.show();
    }


    /**
     * Asks to confirm deleting the row at position, an index into records as passed by the
     * adapter.
     */
    private void showDelFeeDialog(final int position) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_del_fee, null);
        ImageView dismissImageView = contentView.findViewById(R.id.dismiss);
        TextView saveTextView = contentView.findViewById(R.id.save);
        TextView cancelTextView = contentView.findViewById(R.id.cancel);

        actionDialog = new EasyDialog.Builder(this)
                .setCustomView(contentView, false)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false).build();

        dismissImageView.setOnClickListener(v -> actionDialog.dismiss());

        saveTextView.setOnClickListener(v -> actionDialog.dismiss());

        // This listener sends the delete; a lookup that fails, for example if records changed
        // since the dialog opened, is caught and printed, and the dialog still closes.
        cancelTextView.setOnClickListener(v -> {
            if (checkNetwork()) {
                FeeRecordEntity item;

                try {
                    item = records.get(position).getFeeRecordEntity();
                    // 单个删除
                    ArrayList<Long> s = new ArrayList<>();
                    s.add(item.getAssSubsRemindId());
                    // No loading indicator is shown here; onRecordsDeleted reloads the list
                    // whatever the result.
                    presenter.deleteRecords(s);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                actionDialog.dismiss();
            }
        });

        actionDialog.show();
    }

    /**
     * Leaves delete mode: clears both flags on every row, brings back the manage button and hides
     * the select-all row and the delete bar.
     */
    private void cancelDeleteMode() {
        managerLayout.setVisibility(View.VISIBLE);
        allLayout.setVisibility(View.GONE);

        for (FeeRecordBaseModel item : records) {
            item.setIsDel(0);
            item.setConfDel(0);
        }
        feeAdapter.notifyDataSetChanged();
        deleteActionLayout.setVisibility(View.GONE);

    }

    /**
     * The checkbox is not clickable itself, so its state is flipped here: if it was checked every
     * row is deselected, otherwise every row is selected. It is then set from the rows, checked
     * only when no row has confDel 0; with three rows and the box checked, all become 0 and the
     * box ends unchecked. On an empty list nothing is found, so the box ends checked.
     */
    private void toggleSelectAll() {
        boolean isAllCheck = true;

        if (selectAllCheckBox.isChecked()) {
            for (FeeRecordBaseModel item : records) {
                item.setConfDel(0);
            }
        } else {
            for (FeeRecordBaseModel item : records) {
                item.setConfDel(1);
            }
        }

        feeAdapter.notifyDataSetChanged();

        for (FeeRecordBaseModel item : records) {
            if (item.getConfDel() == 0) {
                isAllCheck = false;
                break;
            }
        }

        selectAllCheckBox.setChecked(isAllCheck);
    }

    @Override
    public void onRecordSaved(boolean res, String msg, int code) {
        hideLoading();
        // A successful save reloads from the first row; a failure only shows the message.
        if (res) {
            loadData();
        } else {
            ToastUtil.show(this, msg);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new FeePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        byAddRadioButton = findViewById(R.id.byAddRadioButton);
        byInWorkRadioButton = findViewById(R.id.byinWorkRadioButton);
        toolbar = findViewById(R.id.common_toolbar);
        backLayout = findViewById(R.id.iv_back);
        nameTextView = findViewById(R.id.nameTextView);
        managerLayout = findViewById(R.id.manager);
        allLayout = findViewById(R.id.all);
        selectAllCheckBox = findViewById(R.id.all_cb);
        refreshLayout = findViewById(R.id.srl_refresh);
        deleteActionLayout = findViewById(R.id.ll_del_action);
        cancelDeleteTextView = findViewById(R.id.tv_del_cancel);
        deleteFeeTextView = findViewById(R.id.tv_del_fee);

        // The adapter is given the same records list that loading and delete mode change.
        feeAdapter = new FeeListAdapter(this, records);

        mRecyclerView.setAdapter(feeAdapter);

        feeAdapter.setListener(new FeeListAdapter.FeeItemListener() {
            @Override
            public void onDeleteClick(int position) {
                // Toggles the selection of one row, then sets the select-all box by the same rule
                // as toggleSelectAll.
                FeeRecordBaseModel item = records.get(position);
                int check = item.getConfDel();

                if (check == 1) {
                    item.setConfDel(0);
                } else {
                    item.setConfDel(1);
                }

                feeAdapter.notifyDataSetChanged();

                Boolean isAllCheck = true;

                for (FeeRecordBaseModel feeRecord : records) {
                    if (feeRecord.getConfDel() == 0) {
                        isAllCheck = false;
                        break;
                    }
                }

                selectAllCheckBox.setChecked(isAllCheck);

            }

            @Override
            public void onRemindClick(long assSubsRemindId) {
                Log.i("FeeHistoryActivity", "Tester.recive 120: here");
                showRecordDialog(assSubsRemindId);
            }

            @Override
            public void onReturnDateClick(int position) {
                showDelFeeDialog(position);
            }

            @Override
            public void onItemClick(int position) {
                // Opening the editor only works outside delete mode. The record is copied into a
                // FeeAlertEntity, with laborName becoming the intermediary name, expireDate the
                // return date and the received flag 1 or 0, and passed under "MOD_CD" with request
                // code 0xB.
                FeeRecordBaseModel item = records.get(position);

                if (item.getIsDel() == 0) {
                    FeeRecordEntity feeRecordEntity = item.getFeeRecordEntity();
                    FeeAlertEntity feeAlertEntity = new FeeAlertEntity();
                    feeAlertEntity.setAmount(feeRecordEntity.getPromiseFee());
                    feeAlertEntity.setAssSubsRemindId(feeRecordEntity.getAssSubsRemindId());
                    feeAlertEntity.setEnterEntName(feeRecordEntity.getEnterEntName());
                    feeAlertEntity.setEnterDate(feeRecordEntity.getEnterDate());
                    feeAlertEntity.setIntermediaryName(feeRecordEntity.getLaborName());
                    feeAlertEntity.setMobile(feeRecordEntity.getMobile());
                    feeAlertEntity.setReceived(feeRecordEntity.isIsReceived() ? 1 : 0);
                    feeAlertEntity.setReceiveAmount(feeRecordEntity.getReceiveAmount());
                    feeAlertEntity.setReturnDays(feeRecordEntity.getReturnDays());
                    feeAlertEntity.setVoucherUrl(feeRecordEntity.getVoucherUrl());
                    feeAlertEntity.setWorkCardUrl(feeRecordEntity.getWorkCardUrl());
                    feeAlertEntity.setReturnDate(feeRecordEntity.getExpireDate());

                    Intent intent = new Intent(FeeHistoryActivity.this, ModFeeActivity.class);
                    intent.putExtra("MOD_CD", feeAlertEntity);
                    startActivityForResult(intent, 0xB);
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));

        // Starts outside delete mode: manage button shown, select-all row and delete bar hidden.
        managerLayout.setVisibility(View.VISIBLE);
        allLayout.setVisibility(View.GONE);
        deleteActionLayout.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        // Any event on this bus channel triggers a full reload.
        busSubscription = RxBus.getInstance().observe(90013).subscribe(obj -> {
            loadData();
        }, Throwable::printStackTrace);

        // onRefresh reloads from the start. onLoadmore requests with the current pageIndex, which
        // is the number of rows already held. Without a network, both only show a toast.
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (NetworkUtils.isNetworkAvailable(FeeHistoryActivity.this)) {
                    loadData();
                } else {
                    ToastUtil.show(FeeHistoryActivity.this, R.string.net_work_error);
                    FeeHistoryActivity.this.refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (NetworkUtils.isNetworkAvailable(FeeHistoryActivity.this)) {
                    presenter.loadFeeHistory(feeType, pageIndex);
                } else {
                    ToastUtil.show(FeeHistoryActivity.this, R.string.net_work_error);
                    FeeHistoryActivity.this.refreshLayout.finishLoadmore();
                }
            }
        });

        // The listener fires on both check and uncheck; acting only when b is true means switching
        // types runs one load, from the newly checked button.
        byAddRadioButton.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                feeType = 1;
                loadData();
            }
        });


        byInWorkRadioButton.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                feeType = 2;
                loadData();
            }
        });

        cancelDeleteTextView.setOnClickListener(v -> cancelDeleteMode());

        deleteFeeTextView.setOnClickListener(v -> {
            // 多选删除
            if (checkNetwork()) {
                ArrayList<Long> s = new ArrayList<>();

                // Collects the ids of the selected records; the request is sent even when none are
                // selected. Delete mode is left right away, and onRecordsDeleted then reloads.
                for (FeeRecordBaseModel model : records) {
                    if (model.getConfDel() == 1) {
                        FeeRecordEntity item = model.getFeeRecordEntity();
                        s.add(item.getAssSubsRemindId());
                    }
                }

                presenter.deleteRecords(s);

                cancelDeleteMode();
            }
        });

        // Back leaves the screen unless delete mode is on, which is read from the first row's
        // isDel; an empty list always leaves.
        backLayout.setOnClickListener(v -> {
            if (records == null || records.isEmpty() || records.get(0).getIsDel() != 1) {
                finish();
            } else {
                cancelDeleteMode();
            }
        });

        // Enters delete mode: every row gets isDel 1 with nothing selected, and the select-all box
        // starts unchecked.
        managerLayout.setOnClickListener(v -> {
            allLayout.setVisibility(View.VISIBLE);
            managerLayout.setVisibility(View.GONE);

            selectAllCheckBox.setChecked(false);

            for (FeeRecordBaseModel item : records) {
                item.setIsDel(1);
                item.setConfDel(0);
            }

            feeAdapter.notifyDataSetChanged();
            deleteActionLayout.setVisibility(View.VISIBLE);
        });

        allLayout.setOnClickListener(v -> toggleSelectAll());

        // Taps are meant for allLayout, which drives toggleSelectAll; the box's state is changed
        // only from code.
        selectAllCheckBox.setClickable(false);

    }

    @Override
    public void loadData() {
        // Resetting pageIndex to 0 makes onRecordsLoaded replace the records instead of appending
        // to them.
        if (checkNetwork()) {
            mProgressView.showContent();
            // Cleared so that a failure of this load shows the full error view instead of only a
            // toast.
            firstLoad = 0;
            pageIndex = 0;
            showLoading();
            presenter.loadFeeHistory(feeType, pageIndex);

        } else {
            // Offline, the error view uses code 500 and its retry button calls loadData again.
            mProgressView.showErrorForCode(500, v -> loadData());
        }
    }


    @Override
    public void onRecordsLoaded(boolean res, String msg, int code, List<FeeRecordEntity> data) {
        // Both indicators are finished because the same callback answers refresh and load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        hideLoading();

        if (res) {
            if (data == null || data.size() == 0) {
                // An empty answer for the first rows clears the list, for example after the last
                // record was deleted; an empty load-more keeps the rows already shown.
                if (pageIndex == 0) {
                    records.clear();
                }

                if (records.isEmpty()) {
                    mProgressView.showDefaultEmpty();
                }
            } else {
                if (pageIndex == 0) {
                    records.clear();
                }

                mProgressView.showContent();

                for (FeeRecordEntity item : data) {
                    records.add(new FeeRecordBaseModel(item));
                }
            }
            // Hiding manage when there are no rows keeps delete mode from being entered on an
            // empty list.
            managerLayout.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
            feeAdapter.notifyDataSetChanged();
            // With 20 rows loaded and then 15 more, the next load-more asks with 35.
            pageIndex = records.size();
            firstLoad = records.isEmpty() ? 0 : 1;
        } else {
            // Once rows are shown a failure leaves them in place; the message is shown as a toast
            // either way.
            if (firstLoad == 0) {
                mProgressView.showErrorForCode(code, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }

            showToast(msg);
        }

    }

    @Override
    public void onRecordsDeleted(boolean res, String msg, int code) {
        hideLoading();
        if (!res) {
            ToastUtil.show(this, msg);
        }
        // Reloads even on failure, so the list shows the server's state; the multi-delete path has
        // already left delete mode.
        loadData();
    }

}
