/*
 * Screen where the user enters subsidy details (amount, enterprise, start date, days, agency name
 * and phone) and may attach a work card and a certificate photo. The save button runs
 * validateInput, then saves through the presenter. When a previous record id was passed in, a
 * dialog first asks about deleting the old countdown. onFeeSettingSaved then hands the new id to
 * submitAlert, which uploads the chosen images or asks the user about skipping them. Leaving the
 * screen posts MessageEvent(4) on the EventBus.
 */
package com.evbebex.wangzhe.dagongzhushou.function.fee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.common.app.base.easydialog.EasyButton;
import com.common.app.base.easydialog.EasyDialog;
import com.common.app.base.util.PhoneUtils;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.function.picker.PickerActivity;
import com.evbebex.wangzhe.dagongzhushou.util.CommonUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.util.spannable.SpanTextBuilder;
import com.evbebex.wangzhe.dagongzhushou.span.model.TextSpanItem;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : 补贴信息界面
 */
public class AddFeeAlertActivity extends BaseActivity<FeeContract.SettingPresenterBase> implements FeeContract.SettingView {

    private EditText feeEditText;
    private EditText enterpriseEditText;
    private TextView workDateText;
    private EditText daysEditText;
    private EditText laborNameEditText;
    private EditText phoneEditText;
    private RelativeLayout uploadWorkCardLayout;
    private ImageView workCardImageView;
    private RelativeLayout uploadCertificateLayout;
    private ImageView certificateImageView;
    private Button setNowButton;
    private TextView titleView;
    private ImageView workCardRightView;
    private ImageView certificateRightView;
    /**
     * File path of the picked work card photo; null until the picker returns one.
     */
    private String workCardPath;
    /**
     * File path of the picked certificate photo; null until the picker returns one.
     */
    private String certificatePath;
    /**
     * Holds the delete-confirmation dialog so its own button listeners can dismiss it.
     */
    private EasyDialog easyDialog;
    /**
     * Id from the "LAST_CD_ID" extra, 0 when absent. A positive value routes saving through the
     * delete-confirmation dialog.
     */
    private long lastCdId;
    /**
     * Picker column labels in the order year, month, day, hour, minute, second, matching
     * setLabel's six arguments.
     */
    private String[] dateUnits = new String[]{"年", "月", "日", "时", "分", "秒"};

    private String formatDate(Date date) {
        // Produces dates such as 2020-05-09; a new formatter is built on each call.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Runs after a successful save with the id returned for the new record.
     */
    private void submitAlert(long cdId) {
        // The first clause is implied by the other two, so this branch runs only when both photos
        // have been picked.
        if ((workCardPath != null || certificatePath != null) && certificatePath != null && workCardPath != null) {
            showLoading("正在上传...");
            presenter.uploadImages(cdId, workCardPath, certificatePath);
        } else {
            // With zero or one photo, the user is asked whether to keep uploading; the positive
            // callback does nothing, so the user stays on the form.
            new EasyDialog.Builder<>(AddFeeAlertActivity.this)
                    .setContent("完成补贴认证，获得安全保障")
                    .setCanceledOnTouchOutside(false)
                    .setMessage("继续上传")
                    .setFooter("暂不传了")
                    .setPositiveListener(new EasyDialog.ButtonClickCallback() {
                        @Override
                        public void onButtonClick(EasyDialog dialog, EasyButton.ButtonType type) {
                        }
                    }).setNegativeListener(new EasyDialog.ButtonClickCallback() {
                @Override
                public void onButtonClick(EasyDialog dialog, EasyButton.ButtonType type) {
                    //暂不传了
                    if (workCardPath != null || certificatePath != null) {
                        showLoading("正在上传...");
                        presenter.uploadImages(cdId, workCardPath, certificatePath);
                    } else {
                        onBackPressed();
                    }
                }
            }).build().show();
        }
    }

    /**
     * Builds a two-part hint: the prompt in the light text color at size 15, followed by the
     * required marker in the other color at size 12.
     */
    private void setRequiredHint(TextView editText, String hint1, String hint2) {
        SpanTextBuilder hintSpanBuilder = new SpanTextBuilder(AddFeeAlertActivity.this,editText);
        hintSpanBuilder.append(new TextSpanItem(hint1, ContextCompat.getColor(AddFeeAlertActivity.this, R.color.textColorLight), 15.0F))
                .append(new TextSpanItem(hint2, ContextCompat.getColor(AddFeeAlertActivity.this, R.color.colorTextorg), 12.0F));
        editText.setHint(hintSpanBuilder.build());

    }

    /**
     * The values are captured at click time, but both buttons re-run validateInput, which reads
     * the current fields. Only the captured values go to the presenter.
     */
    private void showDeleteConfirmDialog(final String fee, final String days, final String laborName, final String mobile, final String companyName, final String workDate) {
        final View customView = LayoutInflater.from(this).inflate(R.layout.dialog_del_fee, null);
        ImageView dismiss = (ImageView) customView.findViewById(R.id.dismiss);
        TextView tvSave = (TextView) customView.findViewById(R.id.save);
        TextView tvContent = (TextView) customView.findViewById(R.id.content);
        TextView tvNo = (TextView) customView.findViewById(R.id.cancel);
        TextView tvTitle = (TextView) customView.findViewById(R.id.tttle);

        tvContent.setText("宝宝，是否删除原有倒计时?");
        tvTitle.setText("删除原有倒计时");

        easyDialog = new EasyDialog.Builder<>(this)
                .setCustomView(customView, false)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .build();
        // The close icon only dismisses the dialog; nothing is saved.
        dismiss.setOnClickListener(view -> easyDialog.dismiss());

        // The save button passes false as the fifth saveFeeSetting argument.
        tvSave.setOnClickListener(view -> {
            if (checkNetwork() && validateInput()) {
                easyDialog.dismiss();
                showLoading();
                presenter.saveFeeSetting(fee, days, laborName, mobile, false,companyName, workDate);
            }
        });

        // The cancel button also saves, but passes true as the fifth argument; it is the only call
        // site that does.
        tvNo.setOnClickListener(v -> {
            if (checkNetwork() && validateInput()) {
                easyDialog.dismiss();
                showLoading();
                presenter.saveFeeSetting(fee, days, laborName, mobile, true, companyName, workDate);
            }
        });

        easyDialog.show();
    }

    private void openPicker(int type) {
        // The type (1 for work card, 2 for certificate) comes back as the request code that
        // onActivityResult routes on.
        PickerActivity.start(this, type);
    }

    @Override
    public void onImagesUploaded(boolean succeed, int status, String message) {
        // The loading indicator is hidden whether or not the upload succeeded.
        hideLoading();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast is posted to the UI thread because this callback's thread is not fixed
                // by this class.
                showToast(message);
            }
        });
        if (succeed) {
            // Leaving through onBackPressed also posts MessageEvent(4).
            onBackPressed();
        }
    }

    @Override
    public void onPaymentSaved(boolean succeed, String message, int status, int refreshTime) {

    }

    @Override
    public void onFeeSettingSaved(boolean succeed, String message, int status, long cdId) {
        hideLoading();
        if (succeed) {
            // A failed save shows the message and stays on the form, so no image upload starts.
            submitAlert(cdId);
        } else {
            showToast(message);
        }
    }

    @Override
    public void initPresenter() {
        presenter = new FeeSettingPresenter();
        // The presenter must be attached to this view before any save or upload call can report
        // back.
        presenter.attachView(this);
    }

    @Override
    public void initData() {
        setTitleText("补贴信息");
    }

    @Override
    public void initView() {
        workDateText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the keyboard first so it does not cover the date picker.
                CommonUtils.hideSoftInput(getBaseContext(), workDateText);
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                // Selectable range is from 1980-01-01 up to today; the picker starts on the
                // current date.
                startDate.set(1980, Calendar.JANUARY, 1);
                Calendar endDate = Calendar.getInstance();
                endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
                // Only the year, month and day columns are shown, per the setType flags; the
                // chosen date is written back as yyyy-MM-dd.
                new TimePickerBuilder(AddFeeAlertActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v1) {
                        workDateText.setText(formatDate(date));
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel(dateUnits[0], dateUnits[1], dateUnits[2], dateUnits[3], dateUnits[4], dateUnits[5])
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate).build().show();
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request codes 1 and 2 (the two photo pickers) are handled; the result code is not
        // examined, and a null intent is handled in handlePickResult.
        switch (requestCode) {
            case 1:
            case 2:
                handlePickResult(requestCode, data);
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Posted before super.onBackPressed, so subscribers hear about the exit on every path that
        // leaves through here.
        MessageEvent messageEvent = new MessageEvent(4);
        EventBus.getDefault().post(messageEvent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fee_alert2);
        // Binding only wires the three click targets to onClickView; the view fields are assigned
        // by the findViewById calls below.
        ButterKnife.bind(this);
        // 0 when the extra is missing, so saving then skips the delete dialog.
        lastCdId = getIntent().getLongExtra("LAST_CD_ID", 0);
        titleView = (TextView) findViewById(R.id.titleView);
        feeEditText = (EditText) findViewById(R.id.feeEditText);
        enterpriseEditText =(EditText) findViewById(R.id.input_ent_name);//企业
        workDateText =(TextView) findViewById(R.id.work_date);//入职日期
        daysEditText = (EditText) findViewById(R.id.daysEditText);//在岗天数
        laborNameEditText = (EditText) findViewById(R.id.labor_nameEditText);//经纪人、服务点
        phoneEditText = (EditText) findViewById(R.id.phoneEditText);

        uploadWorkCardLayout = (RelativeLayout) findViewById(R.id.uploadWorkCardLayout);
        workCardImageView = (ImageView) findViewById(R.id.workCardImageView);
        workCardRightView = (ImageView) findViewById(R.id.workCardRightView);
        uploadCertificateLayout = (RelativeLayout) findViewById(R.id.uploadCertificateLayout);
        certificateImageView = (ImageView) findViewById(R.id.certificateImageView);
        certificateRightView = (ImageView) findViewById(R.id.certificateRightView);
        setNowButton = (Button) findViewById(R.id.setNowButton);

        // Every field gets the same "(必填)" marker, matching the checks in validateInput.
        setRequiredHint(feeEditText,"填写金额","(必填)");
        setRequiredHint(enterpriseEditText,"填写企业","(必填)");
        setRequiredHint(workDateText,"填写日期","(必填)");
        setRequiredHint(daysEditText,"填写天数","(必填)");
        setRequiredHint(laborNameEditText,"填写店名","(必填)");
        setRequiredHint(phoneEditText,"填写中介电话","(必填)");
    }



    @OnClick({R.id.uploadWorkCardLayout, R.id.uploadCertificateLayout,R.id.setNowButton})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.setNowButton:
                // Invalid input has already shown its toast inside validateInput, so nothing more
                // is done here.
                if (validateInput()) {
                    // Every field is trimmed and stripped of all spaces, for example "1 500"
                    // becomes "1500".
                    final String money = feeEditText.getText().toString().trim().replaceAll(" ", "");
                    final String workDays = daysEditText.getText().toString().trim().replaceAll(" ", "");
                    final String laborName = laborNameEditText.getText().toString().trim().replaceAll(" ", "");
                    final String phone = phoneEditText.getText().toString().trim().replaceAll(" ", "");
                    final String workDate = workDateText.getText().toString().trim().replaceAll(" ", "");
                    final String entName = enterpriseEditText.getText().toString().trim().replaceAll(" ", "");

                    // A positive id means an earlier record exists, so the user must decide about
                    // the old countdown before saving.
                    if (lastCdId > 0) {
                        showDeleteConfirmDialog(money, workDays, laborName, phone,entName,workDate);
                    } else {
                        showLoading();
                        presenter.saveFeeSetting(money, workDays, laborName, phone, false, entName, workDate);
                    }
                }
                return;
            case R.id.uploadCertificateLayout:
                openPicker(2);
                break;
            case R.id.uploadWorkCardLayout:
                openPicker(1);
                break;
            default:
                return;
        }
    }

    /**
     * The type picks which photo slot is updated; any type other than 1 or 2 returns without
     * changes.
     */
    public void handlePickResult(int type, Intent data) {
        if (data == null) {
            return;
        }
        // Only the first of the returned "pic_paths" is used. A null or empty list leaves the
        // current photo and placeholder in place.
        List<String> pics = data.getStringArrayListExtra("pic_paths");
        if (pics != null && pics.size() > 0) {
            int fId = R.id.xt1;
            switch (type) {
                case 1:
                    workCardPath = pics.get(0);
                    ImageHelper.loadFileImage(this, new File(workCardPath), workCardImageView);
                    fId = R.id.xt1;
                    break;
                case 2:
                    certificatePath = pics.get(0);
                    ImageHelper.loadFileImage(this, new File(certificatePath), certificateImageView);
                    fId = R.id.xt2;
                    break;
                default:
                    return;
            }
            // Hides the slot's placeholder view (xt1 or xt2) once a preview image is loaded.
            findViewById(fId).setVisibility(View.GONE);
        }
    }

    /**
     * Checks the fields in on-screen order and stops at the first problem, so only one toast
     * appears. For example, an empty amount and empty phone report only the amount.
     */
    public boolean validateInput() {
        final String money = feeEditText.getText().toString().trim().replaceAll(" ", "");
        final String workDays = daysEditText.getText().toString().trim().replaceAll(" ", "");
        final String laborName = laborNameEditText.getText().toString().trim().replaceAll(" ", "");
        final String phone = phoneEditText.getText().toString().trim().replaceAll(" ", "");
        final String workDate = workDateText.getText().toString().trim().replaceAll(" ", "");
        final String entName = enterpriseEditText.getText().toString().trim().replaceAll(" ", "");

        String errMsg = null;
        if (TextUtils.isEmpty(money)) {
            errMsg = "请填写金额";
        } else if (TextUtils.isEmpty(entName)) {
            errMsg = "请填写企业";
        } else if (TextUtils.isEmpty(workDate)) {
            errMsg = "请填写入职日期";
        } else if (TextUtils.isEmpty(workDays)) {
            errMsg = "请填写天数";
        }else if (TextUtils.isEmpty(laborName)) {
            errMsg = "请填写中介店名";
        } else if (TextUtils.isEmpty(phone)) {
            errMsg = "填写经纪人电话";
        } else if (!PhoneUtils.isMobile(phone)) {
            errMsg = "手机号格式不正确";
        } else {
            return true;
        }

        showToast(errMsg);
        return false;
    }
}
