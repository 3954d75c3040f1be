/*
 * Screen for submitting a correction to one salary field of an enterprise entry. start passes the
 * enterprise id, title, the existing texts and the initially chosen field through the Intent.
 * initPresenter reads them back, initView checks the matching radio button and shows the existing
 * text, and the radio listener keeps tagIndex and the shown text in step. Submitting sends the
 * original text, the new text and the field label to the presenter. On success onPublished opens
 * the upload result screen and closes this one.
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

public class UgcAmendActivity extends BaseActivity<UgcContract.PublishPresenter>
        implements UgcContract.PublishView {
    @BindView(R.id.titleView)
    TextView mTitleView;
    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @BindView(R.id.editMark)
    ImageView mEditMark;
    @BindView(R.id.salaryIssueDateRadio)
    RadioButton mSalaryIssueDateRadio;
    @BindView(R.id.basicSalaryRadio)
    RadioButton mBasicSalaryRadio;
    @BindView(R.id.salaryCompositionRadio)
    RadioButton mSalaryCompositionRadio;
    @BindView(R.id.tagRadioGroup)
    RadioGroup mTagRadioGroup;
    @BindView(R.id.textCntTextView)
    TextView mTextCntTextView;
    @BindView(R.id.preContentTextView)
    TextView mPreContentTextView;
    @BindView(R.id.contentEditText)
    EditText mContentEditText;
    @BindView(R.id.submitTextView)
    TextView mSubmitTextView;
    /**
     * Existing texts per field, indexed by tagIndex: 0 pay day, 1 base pay, 2 pay structure, the
     * same order salaryTagLabel uses.
     */
    private String[] preContent;
    private int tagIndex;
    /**
     * Enterprise id passed to publish with the correction.
     */
    private long eid;
    private String entTitle;

    public static void start(Activity activity, String[] content,
                             int tagIndex, long eid,
                             String entTitle
    ) {
        Intent intent = new Intent(activity, UgcAmendActivity.class);
        intent.putExtra("eid", eid);
        intent.putExtra("pre_content", content);
        intent.putExtra("tag_index", tagIndex);
        intent.putExtra("ent_title", entTitle);
        activity.startActivity(intent);
    }

    @Override
    public void onPublished(boolean flag, int code, String msg) {
        hideLoading();
        if (flag) {
            startActivity(new Intent(this, UgcUploadResultActivity.class));
            finish();
            return;
        }
        showToast(msg);
    }

    @Override
    public void initPresenter() {
        presenter = new UgcPublishPresenterImpl();
        presenter.attachView(this);
        // Extras are read here before initView uses them; a missing tag_index or eid falls back to
        // 0.
        tagIndex = getIntent().getIntExtra("tag_index", 0);
        preContent = getIntent().getStringArrayExtra("pre_content");
        eid = getIntent().getLongExtra("eid", 0);
        entTitle = getIntent().getStringExtra("ent_title");

    }

    @Override
    public void initView() {
        setTitle(new String[]{entTitle});
        String textCntStr = "0/" + getResources().getInteger(R.integer.max_length_ugc_amend);
        mTextCntTextView.setText(textCntStr);
        // tagIndex is used as a child position in the radio group, so the buttons must be its
        // children in field order.
        RadioButton tagRadio = (RadioButton) mTagRadioGroup.getChildAt(tagIndex);
        tagRadio.setChecked(true);
        showPreContent();
    }

    private String salaryTagLabel(int tagIndex) {
        switch (tagIndex){
            case 0:
                return "发薪日";
            case 1:
                return "底薪";
            case 2:
                return "薪资结构";
        }
        // Any index outside 0 to 2 yields null.
        return null;
    }

    @SuppressLint("SetTextI18n")
    private void showPreContent() {
        // A null array or an index past its end throws inside the try and leaves the previous text
        // shown; a null entry is shown as empty.
        try {
            String c = preContent[tagIndex];
            if (c == null) {
                c = "";
            }
            mPreContentTextView.setText("原文: " + c);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void initListener() {
        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter reads current length over the max_length_ugc_amend limit and updates
                // after every edit.
                String txt = s.length() + "/" + (UgcAmendActivity.this.getResources()
                        .getInteger(R.integer.max_length_ugc_amend));
                mTextCntTextView.setText(txt);
            }
        });
        mTagRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The index assigned to each button must match the order of preContent and the
                // labels in salaryTagLabel.
                switch (i) {
                    case R.id.salaryIssueDateRadio:
                        tagIndex = 0;
                        break;
                    case R.id.basicSalaryRadio:
                        tagIndex = 1;
                        break;
                    case R.id.salaryCompositionRadio:
                        tagIndex = 2;
                        break;
                }
                // An unrecognised id leaves tagIndex as it was, but the shown text is refreshed
                // anyway.
                showPreContent();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugc_amend);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.submitTextView)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.submitTextView:
                //发布
                if(checkNetwork()){
                    String txt=mContentEditText.getText().toString();
                    // Empty input is rejected with a toast before any loading indicator is shown.
                    if(TextUtils.isEmpty(txt)){
                        showToast("请输入内容");
                        return;
                    }
                    showLoading(new String[0]);
                    String preTxt=preContent[tagIndex];
                    // The original text of the chosen field goes with the new text; the third
                    // argument is always null and the category string is fixed.
                    presenter.publish(preTxt,txt,null,"基本情况",salaryTagLabel(tagIndex),eid);
                }
                break;
        }
    }
}
