/*
 * Shows and edits the user's profile: head image, real name and sex, plus a settings entry that
 * leads to logout. Data flows through a MePresenter attached in initPresenter: loadData asks it
 * for person info, and the answer comes back through the MeContract.View2 callbacks, which fill
 * the views via updateUserInfo. Edits go out by three routes: a picked head image (request 8887)
 * is uploaded, a chosen sex is submitted, and the name is edited in PersonnelSettingActivity
 * (request 12). A sex change, a name edit and a failed head upload are each followed by a fresh
 * person-info fetch so the views match what the server returns.
 */
package com.evbebex.wangzhe.dagongzhushou.function.me.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.app.base.util.NetworkUtils;
import com.common.app.base.util.ToastUtil;
import com.common.app.base.image.loader.ImageLoader;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.net.oss.OssUploader;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.function.me.MeContract;
import com.evbebex.wangzhe.dagongzhushou.function.me.MePresenter;
import com.evbebex.wangzhe.dagongzhushou.function.persnnelsetting.PersonnelSettingActivity;
import com.evbebex.wangzhe.dagongzhushou.function.picker.PickerActivity;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.widget.loading.LoadingUtils;

import java.util.List;

public class InfoDetailActivity extends BaseActivity<MeContract.Presenter> implements MeContract.View2 {

    private Toolbar toolbar;
    private RelativeLayout iv_back;
    private TextView nameTextView;
    private RelativeLayout rel_select_head;
    private ImageView iv_head;
    private RelativeLayout rel_name;
    private ImageView iv_name;
    private TextView txt_name;
    private RelativeLayout rel_sex;
    private ImageView iv_sex;
    private TextView tv_sex;
    /**
     * Local path of the last head image picked, set just before it is uploaded.
     */
    private String picPath;
    /**
     * Last loaded real name, handed to the name editor as its starting value.
     */
    private String realName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);
        // Called before any head upload can start; the returned instance is not kept.
        OssUploader.getInstance(this);
    }

    /**
     * A false success flag leaves the views untouched; showPersonInfo always passes true for a
     * non-null entity.
     */
    private void updateUserInfo(boolean success, UserInfoEntity userInfoEntity) {
        if (success) {
            // An entity without fetched person info triggers another fetchPersonInfo, whose answer
            // returns through showPersonInfo into this method again.
            if (userInfoEntity.isPersonInfoFetched()) {
                realName = userInfoEntity.getRealName();

                // An empty name keeps whatever txt_name already shows, while the sex field below
                // is always overwritten.
                if (!TextUtils.isEmpty(realName)) {
                    txt_name.setText(realName);
                }

                String sex = "";
                // Sex code 1 and 2 map to the two labels; any other code, for example 0, yields an
                // empty string and clears the field.
                switch (userInfoEntity.getSex()) {
                    case 1:
                        sex = "男";
                        break;
                    case 2:
                        sex = "女";
                        break;
                }
                tv_sex.setText(sex);

                // The stored head value is turned into a loadable address by
                // ImageHelper.buildImageUrl; an empty value leaves the current image as it is.
                if (!TextUtils.isEmpty(userInfoEntity.getHead())) {
                    ImageLoader.load(getApplication(), 0, ImageHelper.buildImageUrl(userInfoEntity.getHead()),
                            iv_head);
                }
            } else {
                presenter.fetchPersonInfo();
            }
        }
    }

    /**
     * Reached from onActivityResult only after checkNetwork passes, so a pick made while offline
     * is dropped.
     */
    public void onPicPicked(int requestCode, Intent intentData) {
        if (intentData == null) {
            return;
        }

        List<String> resultList = intentData.getStringArrayListExtra("pic_paths");
        // The picker can return a list, but only its first path is used as the head image.
        if (resultList == null || resultList.size() <= 0) {
            return;
        }
        switch (requestCode) {
            // head image picker request
            case 8887:
                picPath = resultList.get(0);
                // The local file is shown before the upload finishes. If the upload fails, the
                // preview is cleared and person info is fetched again.
                ImageLoader.load(getApplication(), 0, picPath, iv_head);
                presenter.uploadHeadImage(picPath);
                break;
            default:
                break;
        }
    }

    @Override
    public void showHeadUploadResult(boolean success, int errorNum, String errorMsg) {
        // The error message is logged on every result, including success.
        Log.i("InfoDetailActivity", "Dev.onUploadInfoPics 158: " + errorMsg);
        if (!success) {
            ToastUtil.show(this, errorMsg);
            ImageLoader.load(getApplication(), 0, "", iv_head);
            // Without network no refetch happens, and the head image stays cleared until a later
            // fetch succeeds.
            if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
                presenter.fetchPersonInfo();
            }
        }
    }

    @Override
    public void showIdCardResult(boolean success, String errorMsg, int errorNum) {
        if (!success) {
            ToastUtil.show(this, errorMsg);
        }

        // Person info is refetched even on success, so the sex shown comes from the server rather
        // than from the choice just made.
        if (NetworkUtils.isNetworkAvailable(getBaseContext())) {
            presenter.fetchPersonInfo();
        }
    }

    @Override
    public void showPersonInfo(boolean success, String errorMsg, int errorNum, UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null) {
            updateUserInfo(true, userInfoEntity);
        }
    }

    @Override
    public void showLogoutResult(boolean success) {
        // On failure the loading indicator is left as it is and the screen stays open.
        if (success) {
            LoadingUtils.dismiss();
            finish();
        }
    }

    @Override
    public void initPresenter() {
        // The presenter must be attached before loadData or any listener runs, since all of them
        // call into it.
        presenter = new MePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        toolbar = (Toolbar) findViewById(R.id.common_toolbar);
        iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        rel_select_head = (RelativeLayout) findViewById(R.id.rel_select_head);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        rel_name = (RelativeLayout) findViewById(R.id.rel_name);
        iv_name = (ImageView) findViewById(R.id.iv_name);
        txt_name = (TextView) findViewById(R.id.txt_name);
        rel_sex = (RelativeLayout) findViewById(R.id.rel_sex);
        iv_sex = (ImageView) findViewById(R.id.iv_sex);
        tv_sex = (TextView) findViewById(R.id.tv_sex);

    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(view -> {
            finish();
        });

        // Editing the name needs a login; request 12 makes onActivityResult reload the profile
        // once the editor returns.
        rel_name.setOnClickListener(view -> {
            if (UserSession.isLoggedIn()) {
                Intent intent = new Intent(getApplicationContext(), PersonnelSettingActivity.class);
                intent.putExtra("name", realName);
                startActivityForResult(intent, 12);
            } else {
                // The login screen is opened without a request code, so returning from it reloads
                // nothing.
                startActivity(new Intent(getBaseContext(), LoginActivity.class));
            }
        });

        findViewById(R.id.quit).setOnClickListener(view -> {
            // Request 1: onActivityResult finishes this screen when the user is no longer logged in.
            openActivityForResult(QuitActivity.class, 1);
        });
        rel_select_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 8887 routes the picked paths back through onActivityResult into
                // onPicPicked.
                PickerActivity.start(InfoDetailActivity.this, 8887);
            }
        });

        rel_sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Item order matters: position 0 becomes sex code 1 and position 1 becomes code 2,
                // matching the codes read in updateUserInfo.
                String[] mItems = new String[]{"男", "女"};
                final ActionSheetDialog dialog = new ActionSheetDialog(InfoDetailActivity.this, mItems, null);
                dialog.title("选择性别").titleTextSize_SP((float) 14.5);
                dialog.setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // s stays 0 for any position other than 0 or 1.
                        int s = 0;
                        switch (position) {
                            case 0:
                                s = 1;
                                break;
                            case 1:
                                s = 2;
                                break;
                        }
                        // The code is only submitted when checkNetwork passes, but the dialog
                        // closes either way, so an offline choice is lost silently.
                        if (checkNetwork()) {
                            presenter.submitIdCardType(s);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void loadData() {
        // Also called after the name editor returns, so a name edit shows up only when the network
        // is available.
        if (NetworkUtils.isNetworkAvailable(this)) {
            presenter.fetchPersonInfo();
        } else {
            ToastUtil.show(this, R.string.net_work_error);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1: back from QuitActivity, 8887: head image picked, 12: name edited
        switch (requestCode) {
            // Only when the user is no longer logged in is the head image cleared and this
            // screen closed.
            case 1:
                if (!UserSession.isLoggedIn()) {
                    ImageLoader.load(getApplication(), 0, "", iv_head);
                    finish();
                }
                break;
            case 8887:
                if (checkNetwork()) {
                    onPicPicked(requestCode, data);
                }
                break;
            case 12:
                loadData();
                break;
        }
    }
}
