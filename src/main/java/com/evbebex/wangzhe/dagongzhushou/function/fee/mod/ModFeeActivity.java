/*
 * Edits an existing subsidy reminder passed in through the intent and lets the user attach a
 * work-card photo and a payment-voucher photo. initView fills the form from the reminder, and
 * locks the fields once the subsidy is marked received. The save button validates the input, then
 * sends it to the presenter. A successful save leads to uploadCards, which uploads the picked
 * images or first asks the user about the missing ones. The picker results, the upload callback
 * and the back handling share the two picked-path fields. Every exit through onBackPressed posts
 * change events on EventBus and RxBus.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee.mod;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.common.app.base.util.PhoneUtils;
import com.common.app.base.easydialog.EasyButton;
import com.common.app.base.easydialog.EasyDialog;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.FeeAlertEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.function.fee.FeeContract;
import com.evbebex.wangzhe.dagongzhushou.function.fee.FeeSettingPresenter;
import com.evbebex.wangzhe.dagongzhushou.function.picker.PickerActivity;
import com.evbebex.wangzhe.dagongzhushou.util.CommonUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.util.RxBus;
import com.evbebex.wangzhe.dagongzhushou.util.spannable.SpanTextBuilder;
import com.evbebex.wangzhe.dagongzhushou.span.model.TextSpanItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModFeeActivity extends BaseActivity<FeeContract.SettingPresenterBase>
        implements FeeContract.SettingView {

    private TextView titleView;
    private EditText feeEditText;
    private EditText entNameEditText;  //企业
    private TextView workDateView;    //日期
    private EditText daysEditText;       //天数
    private EditText laborNameEditText;   //经纪人
    private EditText phoneEditText;    //经纪人手机号
    private RelativeLayout uploadWorkCardLayout;    //工牌
    private ImageView workCardImageView;
    private TextView workCardHintView;
    private ImageView workCardRightView;
    private RelativeLayout uploadCertificateLayout;  // 凭证
    private ImageView certificateImageView;
    private TextView certificateHintView;
    private ImageView certificateRightView;
    private Button setNowButton;

    private EditText getFeeEditText;    //已领取金额
    private RelativeLayout receiveAmountLayout;    //已领取

    /**
     * Read from the "MOD_CD" intent extra in initView; the save button and onPaymentSaved both
     * read its reminder id, so they depend on that extra having been present.
     */
    private FeeAlertEntity feeAlertEntity;
    /**
     * Local file path of the picked work-card image, set only by handlePickerResult; null means no
     * new image was picked on this screen.
     */
    private String workCardPath;
    private String certificatePath;

    /**
     * Passed in order as the six column labels of the date picker, of which only the first three
     * columns are shown.
     */
    private String[] dateUnits = {"年", "月", "日", "时", "分", "秒"};

    /**
     * Produces the "yyyy-MM-dd" text that is put into workDateView and later sent to saveFee as
     * the entry date.
     */
    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * The condition reduces to "either path is null", so the prompt appears unless both a work
     * card and a voucher were picked. When both are present, the upload starts directly.
     */
    private void uploadCards(final long assSubsRemindId) {
        if ((workCardPath == null && certificatePath == null)
                || (certificatePath == null || workCardPath == null)) {
            new EasyDialog.Builder<>(this)
                    .setContent("完成补贴认证，获得安全保障")
                    .setCanceledOnTouchOutside(false)
                    .setMessage("继续上传")
                    .setFooter("暂不传了")
                    .setPositiveListener(new EasyDialog.ButtonClickCallback() {
                        @Override
                        public void onButtonClick(final EasyDialog dialog, final EasyButton.ButtonType button) {
                        }
                    })
                    .setNegativeListener(new EasyDialog.ButtonClickCallback() {
                        @Override
                        public void onButtonClick(final EasyDialog dialog, final EasyButton.ButtonType buttonType) {
                            // Choosing to skip with nothing picked just leaves the screen. With
                            // one image picked, that one is uploaded and the other is passed as
                            // null.
                            if (workCardPath == null && certificatePath == null) {
                                onBackPressed();
                                return;
                            }
                            showLoading(new String[]{"正在上传..."});
                            presenter.uploadImages(assSubsRemindId, workCardPath, certificatePath);
                        }
                    }).build().show();
        } else {
            showLoading(new String[]{"正在上传..."});
            presenter.uploadImages(assSubsRemindId, workCardPath, certificatePath);
        }
    }

    /**
     * Builds a two-part hint: the field label in the light text colour at size 15, then the
     * required marker in the accent colour at size 12. The hint is set on the view, so it shows
     * only while the field is empty.
     */
    private void setFieldHint(TextView tv, String field, String mandatory) {
        SpanTextBuilder editTextBuilder = new SpanTextBuilder(this, tv);
        editTextBuilder.append(new TextSpanItem(field, ContextCompat.getColor(this, R.color.textColorLight), 15.0F))
                .append(new TextSpanItem(mandatory, ContextCompat.getColor(this, R.color.colorTextorg), 12.0F));
        CharSequence hint = editTextBuilder.build();
        tv.setHint(hint);
    }

    private void pickImage(int requestCode) {
        PickerActivity.start(this, requestCode);
    }

    /**
     * Request code 1 is the work card and 2 is the voucher, matching pickImage in initListener.
     * Only the first returned path is kept, and a missing intent or empty list leaves the state
     * unchanged. The matching hint text (xt1 or xt2) is hidden once a preview is loaded.
     */
    public void handlePickerResult(int requestCode, Intent data) {
        if (data == null) return;

        List<String> picPaths = data.getStringArrayListExtra("pic_paths");
        if (picPaths == null || picPaths.size() <= 0) return;

        int textViewId;
        switch (requestCode) {
            case 1: {
                workCardPath = picPaths.get(0);
                Log.i("ModFeeActivity", "Debug.onPictureSel 238: " + workCardPath);
                File file = new File(workCardPath);
                Log.i("ModFeeActivity", "Debug.onPictureSel 240: " + file.length());

                ImageHelper.loadFileImage(this, file, workCardImageView);
                textViewId = R.id.xt1;
                break;
            }
            case 2: {
                certificatePath = picPaths.get(0);
                Log.i("ModFeeActivity", "Debug.onPictureSel 244: " + certificatePath);
                ImageHelper.loadFileImage(this, new File(certificatePath), certificateImageView);
                textViewId = R.id.xt2;
                break;
            }
            // Unknown request codes return before any view is touched, so textViewId is assigned
            // on every path that reaches findViewById.
            default:
                return;
        }
        findViewById(textViewId).setVisibility(View.GONE);
    }

    @Override
    public void onImagesUploaded(final boolean success, final int code, final String message) {
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        });
        if (success) {
            onBackPressed();
        }
    }

    @Override
    public void onPaymentSaved(final boolean success, final String message, final int code, final int assSubsRemindId) {
        hideLoading();
        if (success) {
            uploadCards(feeAlertEntity.getAssSubsRemindId());
        } else {
            showToast(message);
        }
    }

    @Override
    public void onFeeSettingSaved(final boolean success, final String imeiIMSI, final int msg_code, final long datetime) {

    }

    @Override
    public void initData() {
        setTitle(new String[]{"补贴信息"});
    }

    /**
     * Field values come from feeAlertEntity. Without the "MOD_CD" extra the form stays empty, with
     * only the hints set.
     */
    @Override
    public void initView() {
        titleView = (TextView) findViewById(R.id.titleView);
        feeEditText = (EditText) findViewById(R.id.feeEditText);

        entNameEditText = (EditText) findViewById(R.id.input_ent_name);
        workDateView = (TextView) findViewById(R.id.work_date);

        daysEditText = (EditText) findViewById(R.id.daysEditText);
        laborNameEditText = (EditText) findViewById(R.id.labor_nameEditText);
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);

        uploadWorkCardLayout = (RelativeLayout) findViewById(R.id.uploadWorkCardLayout);
        workCardImageView = (ImageView) findViewById(R.id.workCardImageView);
        workCardHintView = (TextView) findViewById(R.id.xt1);
        workCardRightView = (ImageView) findViewById(R.id.workCardRightView);

        uploadCertificateLayout = (RelativeLayout) findViewById(R.id.uploadCertificateLayout);
        certificateImageView = (ImageView) findViewById(R.id.certificateImageView);
        certificateHintView = (TextView) findViewById(R.id.xt2);
        certificateRightView = (ImageView) findViewById(R.id.certificateRightView);

        setNowButton = (Button) findViewById(R.id.setNowButton);
        getFeeEditText = (EditText) findViewById(R.id.get_fee_text);
        receiveAmountLayout = (RelativeLayout) findViewById(R.id.receive_amout);

        setFieldHint(feeEditText, "填写金额", "(必填)");
        setFieldHint(entNameEditText, "填写企业", "(必填)");
        setFieldHint(workDateView, "填写日期", "(必填)");
        setFieldHint(daysEditText, "填写天数", "(必填)");
        setFieldHint(laborNameEditText, "填写店名", "(必填)");
        setFieldHint(phoneEditText, "填写中介电话", "(必填)");

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            feeAlertEntity = (FeeAlertEntity) bundle.getSerializable("MOD_CD");
        }
        if (feeAlertEntity != null) {
            entNameEditText.setText(feeAlertEntity.getEnterEntName());
            workDateView.setText(feeAlertEntity.getEnterDate());
            // Integer division on an int or long amount drops any remainder; for example 1550
            // shows as "15".
            feeEditText.setText(feeAlertEntity.getAmount() / 100 + "");   //需要除100转化为元
            daysEditText.setText(String.valueOf(feeAlertEntity.getReturnDays()));
            laborNameEditText.setText(feeAlertEntity.getIntermediaryName());
            phoneEditText.setText(feeAlertEntity.getMobile());
            entNameEditText.setText(feeAlertEntity.getEnterEntName());

            String workCardUrl = feeAlertEntity.getWorkCardUrl();
            // A non-empty stored URL means an image was already uploaded, so it is shown as the
            // preview and the "upload" hint is hidden.
            if (!TextUtils.isEmpty(workCardUrl)) {
                Log.i("ModFeeActivity", "Debug.initView 114: " + workCardUrl);
                ImageHelper.loadFactoryImage(this, workCardUrl, workCardImageView);
                findViewById(R.id.xt1).setVisibility(View.GONE);
            } else {
                findViewById(R.id.xt1).setVisibility(View.VISIBLE);
            }
            String voucherUrl = feeAlertEntity.getVoucherUrl();
            if (!TextUtils.isEmpty(voucherUrl)) {
                ImageHelper.loadFactoryImage(this, voucherUrl, certificateImageView);
                findViewById(R.id.xt2).setVisibility(View.GONE);
            } else {
                findViewById(R.id.xt2).setVisibility(View.VISIBLE);
            }

            int receiveAmount = feeAlertEntity.getReceiveAmount();
            // The record counts as used only when the received amount is non-negative and the
            // received flag equals exactly 1. Any other flag value keeps the fields editable.
            boolean isUsed = (receiveAmount >= 0 && feeAlertEntity.isReceived() == 1);
            entNameEditText.setEnabled(!isUsed);
            workDateView.setEnabled(!isUsed);
            feeEditText.setEnabled(!isUsed);
            daysEditText.setEnabled(!isUsed);
            laborNameEditText.setEnabled(!isUsed);
            phoneEditText.setEnabled(!isUsed);
            if (isUsed) {   //已使用
                receiveAmountLayout.setVisibility(View.VISIBLE);
                // receiveAmount is an int, so 1550 shows as "15", the same truncation as the main
                // amount.
                getFeeEditText.setText(String.valueOf(receiveAmount / 100));

                entNameEditText.setTextColor(ContextCompat.getColor(this, R.color.colorLightHint));
                workDateView.setTextColor(ContextCompat.getColor(this, R.color.colorLightHint));
                feeEditText.setTextColor(ContextCompat.getColor(this, R.color.colorLightHint));
                daysEditText.setTextColor(ContextCompat.getColor(this, R.color.colorLightHint));
                laborNameEditText.setTextColor(ContextCompat.getColor(this, R.color.colorLightHint));
                phoneEditText.setTextColor(ContextCompat.getColor(this, R.color.colorLightHint));
            } else {
                receiveAmountLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initListener() {
        // The soft keyboard is hidden first so it does not cover the picker. The range runs from
        // the fixed start date up to today; the call on endDateCal only resets the date fields to
        // today's, so the time of day stays as it is.
        workDateView.setOnClickListener(view -> {
            CommonUtils.hideSoftInput(getBaseContext(), workDateView);
            Calendar defaultCal = Calendar.getInstance();  //获取默认时间
            Calendar startDateCal = Calendar.getInstance();  //开始日期
            // The earliest selectable date is 1 January 1980.
            startDateCal.set(1980, Calendar.JANUARY, 1);
            Calendar endDateCal = Calendar.getInstance();   //最大时间
            endDateCal.set(endDateCal.get(Calendar.YEAR), endDateCal.get(Calendar.MONTH), endDateCal.get(Calendar.DATE));
            //时间选择器
            new TimePickerBuilder(ModFeeActivity.this, (date, v) -> {//选中事件回调
                // Only year, month and day are picked, so formatDate drops the time part of the
                // chosen Date.
                workDateView.setText(formatDate(date));
            }).setType(new boolean[]{true, true, true, false, false, false})  //只显示年月日
                    .setLabel(dateUnits[0], dateUnits[1], dateUnits[2], dateUnits[3], dateUnits[4], dateUnits[5])
                    .setDate(defaultCal)  //默认时间
                    .setRangDate(startDateCal, endDateCal) //可选时间范围
                    .build()
                    .show();//显示time控制器
        });

        // Each value is trimmed and then has every ASCII space removed, so "1 500" is sent as
        // "1500". The same cleanup happens in checkInput, so what is validated matches what is
        // sent.
        setNowButton.setOnClickListener(view -> {
            if (checkInput()) {  //提交数据
                String feeStr = feeEditText.getText().toString().trim().replaceAll(" ", "");
                String daysStr = daysEditText.getText().toString().trim().replaceAll(" ", "");
                String laborNameStr = laborNameEditText.getText().toString().trim().replaceAll(" ", "");
                String phoneStr = phoneEditText.getText().toString().trim().replaceAll(" ", "");

                String dateStr = workDateView.getText().toString().trim().replaceAll(" ", "");
                String entNameStr = entNameEditText.getText().toString().trim().replaceAll(" ", "");

                // The received amount is sent as typed. checkInput does not check it, so it may be
                // empty.
                String getFeeStr = getFeeEditText.getText().toString().trim().replaceAll(" ", "");   //已领取金额

                presenter.saveFee(feeAlertEntity.getAssSubsRemindId(),
                        feeStr, daysStr, laborNameStr, phoneStr, false,
                        entNameStr, dateStr, getFeeStr);
            }
        });
        // The request codes 1 and 2 chosen here are the ones onActivityResult and
        // handlePickerResult use to tell the two images apart.
        uploadWorkCardLayout.setOnClickListener(view -> {

            pickImage(1);
        });
        uploadCertificateLayout.setOnClickListener(view -> {
            pickImage(2);
        });
    }

    @Override
    public void initPresenter() {
        presenter = new FeeSettingPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the two picker request codes are handled, and resultCode is not checked. A
        // cancelled pick arrives with no usable data and is ignored inside handlePickerResult.
        switch (requestCode) {
            case 1:
                handlePickerResult(requestCode, data);
                break;

            case 2:
                handlePickerResult(requestCode, data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new MessageEvent(4));
        RxBus.getInstance().post(90013, 1);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById lookups in initView find these views only after this layout is set.
        setContentView(R.layout.activity_mod_fee);
    }

    /**
     * Fields are checked in form order, and only the first problem is shown as a toast. The phone
     * number must be non-empty and then pass PhoneUtils.isMobile. The received amount is not
     * checked.
     */
    public boolean checkInput() {
        String feeStr = feeEditText.getText().toString().trim().replaceAll(" ", "");
        String daysStr = daysEditText.getText().toString().trim().replaceAll(" ", "");
        String laborNameStr = laborNameEditText.getText().toString().trim().replaceAll(" ", "");
        String phoneStr = phoneEditText.getText().toString().trim().replaceAll(" ", "");

        String workDateStr = workDateView.getText().toString().trim().replaceAll(" ", "");
        String entNameStr = entNameEditText.getText().toString().trim().replaceAll(" ", "");

        String title = null;
        if (TextUtils.isEmpty(feeStr)) {
            title = "请填写金额";
        } else if (TextUtils.isEmpty(entNameStr)) {
            title = "请填写企业";
        } else if (TextUtils.isEmpty(workDateStr)) {
            title = "请填写入职日期";
        } else if (TextUtils.isEmpty(daysStr)) {
            title = "请填写天数";
        } else if (TextUtils.isEmpty(laborNameStr)) {
            title = "请填写中介店名";
        } else if (TextUtils.isEmpty(phoneStr)) {
            title = "填写中介电话";
        } else if (!PhoneUtils.isMobile(phoneStr)) {
            title = "手机号格式不正确";
        }
        if (title != null) {
            showToast(title);
            return false;
        } else {
            return true;
        }

    }


}
