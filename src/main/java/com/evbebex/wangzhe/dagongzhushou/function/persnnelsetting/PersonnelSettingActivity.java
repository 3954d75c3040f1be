/*
 * Lets the user edit their name and save it through PersonnelPresenter. The current name arrives
 * as the "name" intent extra, is stored in onCreate and is shown once the presenter is attached. A
 * save click shows loading and hands the text to the presenter. The presenter's result hides
 * loading and toasts the message; on success it also returns RESULT_OK and posts a MessageEvent.
 */
package com.evbebex.wangzhe.dagongzhushou.function.persnnelsetting;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class PersonnelSettingActivity extends BaseActivity<PersonnelContract.PersonnelPresenterBase> implements PersonnelContract.PersonnelView{

    @BindView(R.id.titleView)
    TextView mTitleView;
    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @BindView(R.id.nameEditText)
    EditText mNameEditText;
    @BindView(R.id.idCardEditText)
    EditText mIdCardEditText;
    @BindView(R.id.saveButton)
    Button mSaveButton;

    /**
     * Name passed in by the caller, held until initPresenter can put it into the bound EditText.
     */
    private String initialName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personnel_settting);
        ButterKnife.bind(this);
        initialName = getIntent().getStringExtra("name");
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onDataError() {

    }

    @Override
    public void initPresenter() {
        presenter = new PersonnelPresenter();
        presenter.attachView(this);
        // Needs mNameEditText to be bound already, so it relies on initPresenter running after
        // ButterKnife.bind in onCreate.
        mNameEditText.setText(initialName);
    }

    @Override
    public void initView() {
        setTitle();
    }

    @Override
    public void onSaveResult(boolean success, String msg, int code) {
        // Hides the loading indicator shown in onViewClick, for both successful and failed
        // outcomes.
        hideLoading();
        showToast(msg);
        if (success){
            setResult(Activity.RESULT_OK);
            finish();
            //通知
            EventBus.getDefault().post(new MessageEvent(2));
        }
    }

    @OnClick(R.id.saveButton)
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.saveButton:
                // Without a network nothing is shown and no request starts; an empty name is still
                // sent to the presenter, which answers with a 400 failure.
                if (checkNetwork()){
                    showLoading();
                    String name = mNameEditText.getText().toString();
                    String idCard = "";
                    presenter.savePersonnel(idCard, name);
                }
                break;
        }
    }
}
