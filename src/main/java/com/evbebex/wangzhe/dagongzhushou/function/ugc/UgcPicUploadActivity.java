/*
 * Lets the user pick one picture, tag it with one of four picture groups, add a description, and
 * publish it for the company named by the start intent. start passes the group index, company id
 * and title as extras. initData reads them and attaches a UgcPublishPresenterImpl, initView uses
 * them to set the title and pre-check the matching tag, and loadData opens the picker after a
 * short delay. The picker result sets picPath, the radio group keeps picGroupIndex in step, and
 * submit sends both to the presenter; onPublished then opens the result screen or shows the error.
 * An EventBus message of type 6 closes the screen.
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.function.picker.PickerActivity;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 吐槽-上传图片
 */

public class UgcPicUploadActivity extends BaseActivity<UgcContract.PublishPresenter>
        implements UgcContract.PublishView {
    /**
     * Request code that onActivityResult checks, so it accepts only the picker's result.
     */
    private static final int REQ_PICKER = 3;

    @BindView(R.id.titleView)
    TextView mTitleView;
    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @BindView(R.id.picImageView)
    ImageView mPicImageView;
    @BindView(R.id.factoryAppearanceRadio)
    RadioButton mFactoryAppearanceRadio;
    @BindView(R.id.factoryCafeteriaRadio)
    RadioButton mFactoryCafeteriaRadio;
    @BindView(R.id.factoryAccommodationRadio)
    RadioButton mFactoryAccommodationRadio;
    @BindView(R.id.factorySalaryRadio)
    RadioButton mFactorySalaryRadio;
    @BindView(R.id.tagRadioGroup)
    RadioGroup mTagRadioGroup;
    @BindView(R.id.editMark)
    ImageView mEditMark;
    @BindView(R.id.ugcPicDescEditText)
    EditText mUgcPicDescEditText;
    @BindView(R.id.textCntTextView)
    TextView mTextCntTextView;
    @BindView(R.id.submitTextView)
    TextView mSubmitTextView;

    private long entId;
    private String picDesc;
    private String picPath;
    /**
     * Index 0 to 3 into the group names; it starts from the intent extra and then follows the
     * checked radio button.
     */
    private int picGroupIndex;
    private String picTitle;

    /**
     * The extra keys set here must match those read in initData.
     */
    public static void start(Activity activity, int picGroupIndex, long entId,String picTitle) {
        Intent intent = new Intent(activity, UgcPicUploadActivity.class);
        intent.putExtra("pic_group_index", picGroupIndex);
        intent.putExtra("eid", entId);
        intent.putExtra("pic_title", picTitle);
        activity.startActivity(intent);
    }

    /**
     * The index must be 0 to 3, or the array access throws ArrayIndexOutOfBoundsException. The
     * order matches the radio mapping in initListener: index 2, set by factoryAccommodationRadio,
     * picks the third name.
     */
    private String getPicGroupName(int index) {
        String[] title = new String[]{"企业环境图片", "食堂图片", "住宿图片", "工资条图片"};
        return title[index];
    }

    /**
     * Maps 0 to 3 to themselves and anything else to 0, so an out-of-range extra such as 7 checks
     * the first radio child instead of failing in getChildAt.
     */
    private int getTagPosition(int picGroupIndex) {
        switch (picGroupIndex) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_pic_upload);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so the bus keeps no reference once the
        // activity is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent msg) {
        // Events of any other type are ignored.
        if (msg.type == 6) {
            finish();
        }
    }

    @OnClick({R.id.submitTextView, R.id.selAgainTextView})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.submitTextView:
                // Nothing happens when checkNetwork is false. Otherwise publishing needs both a
                // chosen picture and a non-zero entId; with a picture but entId 0, neither branch
                // runs and no message is shown.
                if (checkNetwork()) {
                    String desc = mUgcPicDescEditText.getText().toString();
                    if (!TextUtils.isEmpty(picPath) && entId != 0l) {
                        showLoading();
                        // The loading indicator shown here is hidden again in onPublished.
                        presenter.publish(null,desc, picPath,"企业信息",getPicGroupName(picGroupIndex),entId);
                    } else if (TextUtils.isEmpty(picPath)) {
                        showToast("请选择图片");
                    }
                }
                break;
            case R.id.selAgainTextView:
                // Picking again replaces picPath only if a new result arrives.
                PickerActivity.start(this, REQ_PICKER);
                break;
        }
    }

    @Override
    public void initData() {
        presenter = new UgcPublishPresenterImpl();
        presenter.attachView(this);
        // When the extras are missing, the group defaults to 0 and entId to 0, and entId 0 blocks
        // submitting.
        picGroupIndex = getIntent().getIntExtra("pic_group_index",0);
        entId = getIntent().getLongExtra("eid",0);
        picDesc = getIntent().getStringExtra("pic_desc");
        picTitle = getIntent().getStringExtra("pic_title");
    }

    @Override
    public void initView() {
        // Depends on initData having already filled picTitle and picGroupIndex.
        setTitle(new String[]{picTitle});
        String countStr = "0/" + getResources().getInteger(R.integer.max_length_ugc_pic_desc);
        mTextCntTextView.setText(countStr);
        // setChecked also fires the radio listener if initListener has already run, which sets
        // picGroupIndex to the same value.
        RadioButton radioButton = (RadioButton) mTagRadioGroup.getChildAt(getTagPosition(picGroupIndex));
        radioButton.setChecked(true);
    }

    @Override
    public void initListener() {
        mUgcPicDescEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the counter after each edit: 12 typed characters show "12/" followed by
                // the max_length_ugc_pic_desc value.
                String desc = s.length() + "/" + getResources().getInteger(R.integer.max_length_ugc_pic_desc);
                mTextCntTextView.setText(desc);
            }
        });
        mTagRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Uses the same index order as getPicGroupName, so submit uses the checked tag. An
                // unknown id leaves picGroupIndex unchanged.
                switch (checkedId) {
                    case R.id.factoryAppearanceRadio:
                        picGroupIndex = 0;
                        break;
                    case R.id.factoryCafeteriaRadio:
                        picGroupIndex = 1;
                        break;
                    case R.id.factoryAccommodationRadio:
                        picGroupIndex = 2;
                        break;
                    case R.id.factorySalaryRadio:
                        picGroupIndex = 3;
                        break;
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Posting through a view opens the picker 200 ms after loadData runs.
        mTitleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                PickerActivity.start(UgcPicUploadActivity.this, REQ_PICKER);
            }
        },200);
    }

    @Override
    public void onPublished(boolean isAdd, int group, String msg) {
        // Hidden before either branch, so the indicator does not stay up whatever the result.
        hideLoading();
        if (isAdd) {
            startActivity(new Intent(this, UgcUploadResultActivity.class));
            finish();
        } else {
            // Upload failures arrive on the uploader's thread.
            runOnUiThread(() -> showToast(msg));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or unrelated result leaves picPath unchanged.
        if (resultCode == RESULT_OK && requestCode == REQ_PICKER) {
            List<String> paths = data.getStringArrayListExtra("pic_paths");
            // Only the first returned path is used; a null or empty list keeps the earlier
            // picture.
            if (paths != null && paths.size() > 0) {
                picPath = paths.get(0);
                mPicImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageHelper.loadFileImage(this, new File(picPath), mPicImageView);
                Log.e("hello", "path: " + picPath);
            }
        }
    }
}
