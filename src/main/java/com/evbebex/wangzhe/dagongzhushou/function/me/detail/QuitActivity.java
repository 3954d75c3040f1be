/*
 * Settings screen whose one wired action is logout: a confirming action sheet calls
 * presenter.logout(), and the presenter reports back through showLogoutResult. Unlike the other
 * screens, view lookup and listener wiring happen in onCreate right after setContentView, which
 * leaves initView and initListener empty. It implements the full MeContract.View2 but reacts only
 * to the logout result; the three profile callbacks are empty.
 */
package com.evbebex.wangzhe.dagongzhushou.function.me.detail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.function.me.MeContract;
import com.evbebex.wangzhe.dagongzhushou.function.me.MePresenter;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.widget.loading.LoadingUtils;

public class QuitActivity extends BaseActivity<MeContract.Presenter> implements MeContract.View2 {

    private Toolbar toolbar;
    private RelativeLayout iv_back;
    private TextView nameTextView;
    private RelativeLayout quit;
    private Switch switch_push;
    private LinearLayout ll_voice;
    private Switch swi_voice;
    private LinearLayout ll_move;
    private Switch swi_move;
    private LinearLayout lin_exit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quit);
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        quit = (RelativeLayout) findViewById(R.id.quit);
        switch_push = (Switch) findViewById(R.id.switch_push);
        ll_voice = (LinearLayout) findViewById(R.id.ll_voice);
        swi_voice = (Switch) findViewById(R.id.swi_voice);
        ll_move = (LinearLayout) findViewById(R.id.ll_move);
        swi_move = (Switch) findViewById(R.id.swi_move);
        lin_exit = (LinearLayout) findViewById(R.id.lin_exit);
        // The toolbar title is set in code rather than taken from the layout.
        nameTextView.setText("设置");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lin_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet offers a single confirm item, so clicking any item starts the logout.
                String[] mItems = new String[]{"确定"};
                final ActionSheetDialog dialog = new ActionSheetDialog(QuitActivity.this, mItems, null);
                dialog.title("确定要退出登录吗？").titleTextSize_SP((float) 14.5);
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // presenter must already be attached by initPresenter when this click
                        // happens.
                        presenter.logout();
                    }
                });

                dialog.show();
            }
        });
    }

    @Override
    public void showHeadUploadResult(boolean success, int errorNum, String errorMsg) {

    }

    @Override
    public void showIdCardResult(boolean success, String errorMsg, int errorNum) {

    }

    @Override
    public void showPersonInfo(boolean success, String errorMsg, int errorNum, UserInfoEntity userInfoEntity) {

    }

    /**
     * Only a successful logout closes the screen; on failure it stays open.
     */
    @Override
    public void showLogoutResult(boolean success) {
        // The loading indicator is dismissed on both outcomes, whereas InfoDetailActivity
        // dismisses it only on success.
        LoadingUtils.dismiss();
        if (success) {
            // The caller (InfoDetailActivity, request 1) finishes itself on return once the user is
            // logged out.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void initPresenter() {
        presenter = new MePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }
}
