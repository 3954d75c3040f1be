/*
 * Shows the user's enrollment code as a barcode image and as a row of large characters, with
 * enterprise, store and broker details beneath it. The current EnrollData comes from the
 * USER_ENROLL extra in initView; loadData masks the stored mobile number, draws that record and
 * asks the presenter for the full enrollment list. showEnrollResult keeps that list, shows the
 * switch option only for two or more records, and marks the saved selection. Picking another
 * record in the dialog redraws the screen and returns the choice as the activity result, and
 * tapping the phone row reveals the full number during a short countdown.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention.code;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.app.base.easydialog.EasyDialog;
import com.common.app.base.util.DisplayUtils;
import com.d.a.adapter.BaseRecyclerAdapter;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollData;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollResEntity;
import com.evbebex.wangzhe.dagongzhushou.util.BarcodeUtils;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.evbebex.wangzhe.dagongzhushou.util.spannable.SpanTextBuilder;
import com.evbebex.wangzhe.dagongzhushou.span.model.TextSpanItem;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BarCodeActivity extends BaseActivity<BarCodeContract.BarCodePresenter> implements BarCodeContract.BarCodeView {
    private Toolbar toolbar;
    private TextView titleView;
    private ImageView barCodeImage;
    private RelativeLayout showPhoneLayout;
    private TextView chosenPhoneText;
    private ImageView eyeIcon;
    private TextView secretPhoneText;
    private TextView phoneText;
    private RelativeLayout changePhoneLayout;
    private LinearLayout codeContainer;
    private TextView entInfoView;
    private TextView subInfoView;

    /**
     * True while the countdown is showing the unmasked number; the click handler ignores taps
     * while it is set.
     */
    private boolean phoneRevealed;
    /**
     * Mobile number read from the SharedPrefs key last_mobile in loadData, used for both the
     * masked and the full display.
     */
    private String lastMobile;

    /**
     * Divider that is shown together with changePhoneLayout only when there is more than one
     * record.
     */
    private View lastLine;

    /**
     * 从 time 开始每秒递减到 0 的倒计时
     */
    public static Observable<Integer> countdown(int time) {
        // The one-element array lets the lambda read the clamped start value; a negative time
        // becomes 0, so only the single value 0 is emitted.
        final int[] idx = {time < 0 ? 0 : time};
        // interval emits 0, 1, 2 and so on starting at once; mapping each tick to start minus tick
        // and taking start + 1 values turns a time of 3 into 3, 2, 1, 0 and then completes.
        return Observable.interval(0L, 1L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                .map(e -> idx[0] - e.intValue()).take(idx[0] + 1);
    }

    private void refreshEnrollInfo() {
        // The barcode size is fixed at 316 by 100 dp and converted to pixels for the current
        // screen density.
        int barCodeWidth = DisplayUtils.dp2px(this,316);
        int barCodeHeight = DisplayUtils.dp2px(this,100);

        // The barcode is drawn from enrollData, so this method must run only after enrollData has
        // been set.
        Bitmap code = BarcodeUtils.createBarcode(enrollData.getEnrollCode(),barCodeWidth,barCodeHeight, Color.WHITE);
        barCodeImage.setImageBitmap(code);

        if (enrollData != null) {
            entInfoView.setText(enrollData.getSPEntName());
            // The sub-line is built from three 12-size spans: the store name plus a dash in the
            // light color, the broker name in yellow, and the broker mobile in parentheses in the
            // light color.
            SpanTextBuilder builder = new SpanTextBuilder(this,subInfoView);
            builder.append(new TextSpanItem(enrollData.getStoreName() + "-", ContextCompat.getColor(this, R.color.textColorLight),12f));
            builder.append(new TextSpanItem(enrollData.getBrokerName(), ContextCompat.getColor(this, R.color.colorTimerAlertYellow),12f));
            builder.append(new TextSpanItem("(" + enrollData.getBrokerMobile() + ")", ContextCompat.getColor(this, R.color.textColorLight),12f));
            subInfoView.setText(builder.build());


            // Old character views are removed first, so redrawing for another record does not
            // append to the previous code.
            codeContainer.removeAllViews();
            // Splitting on the empty string breaks the code into pieces of at most one character;
            // each piece becomes a bold TextView of weight 1 under a weight sum equal to the piece
            // count, so the pieces share the width evenly.
            String[] array = enrollData.getEnrollCode().split("");
            if (array.length > 0) {
                codeContainer.setVisibility(View.VISIBLE);
                codeContainer.setWeightSum(array.length);
                for (int i = 0; i < array.length; i++) {
                    TextView t = new TextView(this);
                    t.setTextSize(16);
                    t.setTextColor(ContextCompat.getColor(this, R.color.default_text_color_51));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.weight = 1;
                    t.setText(array[i]);
                    t.setLayoutParams(lp);
                    t.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    codeContainer.addView(t, i);
                }
            } else {
                codeContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Enrollment records from the last successful showEnrollResult; null until that call.
     */
    private List<EnrollData> records;
    /**
     * Kept in a field so the item click handler can dismiss the dialog that contains it.
     */
    private EasyDialog recordDialog;
    /**
     * Hides the switch-record row and its divider; used when there are fewer than two records or
     * the request failed.
     */
    private void hideRecordViews() {
        changePhoneLayout.setVisibility(View.GONE);
        lastLine.setVisibility(View.GONE);
    }


    private void showRecordDialog() {

        // Inflated without a parent because the view is handed to the dialog through
        // setCustomView.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_record_fee3, null);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recy);
        LinearLayout subRoot = (LinearLayout) view.findViewById(R.id.sub_root);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        EasyDialog.Builder builder = new EasyDialog.Builder(this)
                .setCustomView(view,false)
                ;
        recordDialog = builder
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .build();
        // Without records, no adapter is set, and the dialog still opens with an empty list at the
        // minimum height.
        boolean haveRecord = records != null && !records.isEmpty();
        if (haveRecord) {
            EnrollListAdapter adapter = new EnrollListAdapter(this, records);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Only the tapped record ends with se set to 1 and every other record is reset
                    // to 0, so the adapter shows a single selection.
                    for (int i = 0; i < records.size(); i++) {
                        if (position == i) {
                            records.get(i).setSe(1);
                            enrollData = records.get(position);
                            refreshEnrollInfo();
                            // Saving the index lets showEnrollResult restore this selection the
                            // next time the list loads.
                            SharedPrefs.putInt("ENROLL_INDEX", i);
                            // The chosen record is written back into the launching intent as
                            // USER_ENROLL and returned with RESULT_OK, so the caller receives the
                            // new selection when this activity finishes.
                            getIntent().putExtra("USER_ENROLL",  enrollData);
                            BarCodeActivity.this.setResult(RESULT_OK, getIntent());
                        } else {
                            records.get(i).setSe(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    recordDialog.dismiss();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        lp.width = DisplayUtils.dp2px(this,300);
        // Height grows by 70 dp per record up to 210 dp and is 70 dp when there are none; for
        // example, 2 records give 140 dp and 5 records give 210 dp.
        lp.height = DisplayUtils.dp2px(this,haveRecord ? (records.size() * 70 > 210 ? 210 : records.size() * 70) : 70);
        // The recycler's layout params, carrying these sizes, are applied to subRoot.
        subRoot.setLayoutParams(lp);
        recordDialog.show();
    }

    @Override
    public void initPresenter() {
        // Attaching this activity as the view lets the presenter deliver showEnrollResult back to
        // it.
        presenter = new BarCodePresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        lastLine = findViewById(R.id.last_line);
        codeContainer = (LinearLayout) findViewById(R.id.tianchong);
        // Stays hidden until refreshEnrollInfo has characters to lay out.
        codeContainer.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        titleView = (TextView) findViewById(R.id.titleView);
        barCodeImage = (ImageView) findViewById(R.id.big_bar_code);
        showPhoneLayout = (RelativeLayout) findViewById(R.id.show_phone);
        chosenPhoneText = (TextView) findViewById(R.id.user_show_chosen_phone);
        eyeIcon = (ImageView) findViewById(R.id.hide_eye);
        secretPhoneText = (TextView) findViewById(R.id.user_show_sec);
        phoneText = (TextView) findViewById(R.id.user_c_phone);
        changePhoneLayout = (RelativeLayout) findViewById(R.id.change_chosen2_phone);
        entInfoView = (TextView) findViewById(R.id.ent_info);
        subInfoView = (TextView) findViewById(R.id.sub_info);
        setTitle(new String[]{"扫码报名"});
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.btn_blue2));
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // USER_ENROLL must be present in the launching intent's extras, because refreshEnrollInfo
        // and the selection flow read this record.
        enrollData = (EnrollData) getIntent().getExtras().getSerializable("USER_ENROLL");

        Log.i("BarCodeActivity", "Tracer.initView 73: " + enrollData.toString());

        // Record switching stays hidden until showEnrollResult reports more than one record.
        hideRecordViews();
    }

    private EnrollData enrollData;
    @Override
    public void initListener() {
        showPhoneLayout.setOnClickListener(v -> {
            // phoneRevealed stays true for the whole countdown, so taps are ignored until it reaches
            // 0.
            if (!phoneRevealed) {
                // takeUntil ends the stream once 0 arrives, after that value has been delivered,
                // so onNext always receives the final 0 that masks the number again.
                countdown(3).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(e -> e == 0)
                        .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer i) {
                        // Non-zero ticks show the full number and the remaining seconds; the 0
                        // tick restores the mask, clears the seconds text and re-enables taps.
                        if (i != 0) {
                            phoneRevealed = true;
                            eyeIcon.setBackgroundResource(R.mipmap.icon_eyesclose);
                            secretPhoneText.setText(String.valueOf(i));
                            phoneText.setText(lastMobile);
                        } else {
                            phoneRevealed = false;
                            secretPhoneText.setText("");
                            String res = lastMobile;
                            eyeIcon.setBackgroundResource(R.mipmap.icon_eyesopen);
                            // Masking keeps the first three characters and everything from index 7
                            // onward, replacing four characters; for example, abcdefghijk becomes
                            // abc****hijk.
                            phoneText.setText(res.substring(0, 3) + "****" + res.substring(7));
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                })
                ;
            }

        });
        changePhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching records opens a dialog built from the current records list.
                showRecordDialog();
            }
        });
    }

    @Override
    public void loadData() {
        // The mask needs last_mobile to hold at least seven characters; otherwise substring
        // throws.
        lastMobile = SharedPrefs.getString("last_mobile");
        String restore = lastMobile;
        String showPhone = restore.substring(0, 3) + "****" + restore.substring(7);
        phoneText.setText(showPhone);
        // Draws the record passed in the intent right away, before the presenter's list arrives.
        refreshEnrollInfo();
        presenter.loadData();
    }

    @Override
    public void showEnrollResult(boolean success, String msg, int code, EnrollResEntity res) {
        // Only a successful response with a non-empty record list updates records; a failure or an
        // empty list hides record switching and leaves records as they were.
        if (success && res != null && res.getRecordList() != null && !res.getRecordList().isEmpty()) {
            if (res.getRecordList().size() > 1) {
                changePhoneLayout.setVisibility(View.VISIBLE);
                lastLine.setVisibility(View.VISIBLE);
            } else {
                    hideRecordViews();
            }
            records = res.getRecordList();
            Log.i("BarCodeActivity", "Tracer.onEnrollList 203: " + "here");
            // The saved index is reset to 0 when it no longer fits the list; for example, with a
            // saved 3 and two records, the first record is marked.
            int old = SharedPrefs.getInt("ENROLL_INDEX");
            Log.i("BarCodeActivity", "Tracer.onEnrollList 205: " + "here");
            if (old >= res.getRecordList().size()) {
                Log.i("BarCodeActivity", "Tracer.onEnrollList 207: " + "here");
                old = 0;
            }
            Log.i("BarCodeActivity", "Tracer.onEnrollList 210: " + "here");
            for (int i = 0; i < records.size(); i++) {
                if (i == old) {
                    records.get(i).setSe(1);
                } else {
                    records.get(i).setSe(0);
                }
            }
        } else {
            hideRecordViews();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_bar_code supplies every id that initView looks up.
        setContentView(R.layout.activity_bar_code);

    }
}
