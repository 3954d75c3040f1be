/*
 * Runs the "me" tab. It shows the login state, name, sex icon, avatar, a masked phone number with
 * a barcode, the app version tagged with the environment, and rows for settings, uploads, about
 * and updates. onCreateView finds the header views by id and then binds the annotated fields,
 * which onDestroyView releases. User data comes from the presenter: onResume asks it to refetch
 * when logged in, and both its showPersonInfo callback and a type 2 EventBus event feed
 * updateUserInfo. The mobile number is shared through lastMobile and the "last_mobile" preference,
 * which also feeds the barcode.
 */
package com.evbebex.wangzhe.dagongzhushou.function.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.common.app.base.utils.AppInfoUtils;
import com.common.app.base.picker.PickerResult;
import com.common.app.base.image.loader.ImageLoader;
import com.common.app.base.picturepicker.activity.PictureCropActivity;
import com.common.app.base.picturepicker.crop.CropOptions;
import com.common.app.base.picturepicker.model.Picture;
import com.common.app.base.picturepicker.view.CropImageView;
import com.common.app.base.util.DisplayUtils;
import com.widget.loading.LoadingUtils;
import com.evbebex.wangzhe.dagongzhushou.AppConfig;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.DgzsBaseFragment;
import com.evbebex.wangzhe.dagongzhushou.net.oss.OssUploader;
import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.entity.UserInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.VersionInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.function.me.about.AboutAndUpdateActivity;
import com.evbebex.wangzhe.dagongzhushou.function.me.detail.InfoDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.persnnelsetting.PersonnelSettingActivity;
import com.evbebex.wangzhe.dagongzhushou.function.ugc.MyUgcHistoryActivity;
import com.evbebex.wangzhe.dagongzhushou.util.BarcodeUtils;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.util.MapNavigator;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.evbebex.wangzhe.dagongzhushou.util.UpdateChecker;
import com.evbebex.wangzhe.dagongzhushou.widget.SettingItem;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MeContract.View2, so the presenter reports back through the show* callbacks; of these
 * only showPersonInfo and showLogoutResult do anything here.
 */
public class MeFragment extends DgzsBaseFragment<MeContract.Presenter> implements MeContract.View2 {


    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @BindView(R.id.nameTextView)
    TextView mNameTextView;
    @BindView(R.id.headImageView)
    ImageView mHeadImageView;
    @BindView(R.id.versionView)
    SettingItem mVersionView;
    @BindView(R.id.zhouxinxinView)
    SettingItem mZhouxinxinView;
    @BindView(R.id.aboutUsView)
    SettingItem mAboutUsView;
    @BindView(R.id.myUploadView)
    SettingItem mMyUploadView;
    @BindView(R.id.personnelSettingView)
    SettingItem mPersonnelSettingView;
    @BindView(R.id.testView)
    SettingItem mTestView;
    /**
     * Kept from onCreateView so that onDestroyView can release the bound fields.
     */
    private Unbinder unbinder;
    private ImageView sexImageView;

    /**
     * Attaches an empty argument bundle; nothing in this class reads it.
     */
    public static MeFragment newInstance() {
        MeFragment meFragment = new MeFragment();
        Bundle args = new Bundle();
        meFragment.setArguments(args);
        return meFragment;
    }

    /**
     * These header views are looked up by hand in onCreateView rather than bound by ButterKnife,
     * so they stay null until that method has run.
     */
    private RelativeLayout goInfoLayout;
    private LinearLayout qrCodeLayout;
    private ImageView bigBarCodeView;
    private LinearLayout tianchongLayout;
    private LinearLayout showPhoneLayout;
    private TextView chosenPhoneView;
    private ImageView hideEyeView;
    private TextView secPhoneView;
    private TextView phoneView;

    /**
     * True while the full number is on screen; the tap handler checks it so a running countdown
     * isn't started again.
     */
    private boolean phoneRevealed;

    @Override
    public void initPresenter() {
        // Attaching this view lets the presenter's results reach the show* callbacks below.
        presenter = new MePresenter();
        presenter.attachView(this);
    }

    @Override
    public void initData() {

        setToolbarTitle("我的");

        updateUserInfo(presenter.isLoggedIn(), presenter.getUserInfo());

        // The map test row stays hidden, so its click case can't be reached through the UI.
        mTestView.setVisibility(View.GONE);
        String versionName = AppInfoUtils.getVersionName(getContext());
        // Example: version 1.2.0 with url type 3 shows "1.2.0_sit"; type 1 leaves the name bare,
        // and any value outside 1 to 4 gets "_unknown".
        int urlType = AppConfig.getInstance().getUrlType();
        if (urlType == 1) {
            // releas
        } else if (urlType == 2) {
            versionName += "_alpha";
        } else if (urlType == 3) {
            versionName += "_sit";
        } else if (urlType == 4) {
            versionName += "_uat";
        } else {
            versionName += "_unknown";
        }
        mVersionView.setValue(versionName);
        // goInfoLayout must already have been set by onCreateView, or this call throws.
        goInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read at tap time, not when the listener is set.
                if (presenter.isLoggedIn()) {
                    startPage(InfoDetailActivity.class);
                }else {
                    startPage(LoginActivity.class);
                }
            }
        });
    }

    private final int typeFirst = 1;
    private final int typeSecond = 2;
    private final int typeThird = 3;

    private List<Picture> selectedPictures = new ArrayList<>();

    @Override
    public void initListener() {

        // shows the full phone number for a 3 second countdown, then masks it again
        showPhoneLayout.setOnClickListener((v)-> {

            if (!phoneRevealed) {

                // A countdown of 3 emits 3, 2, 1, 0 one second apart; each positive value shows
                // the full number and the seconds left, and the 0 masks the number again.
                countdown(3)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil((timeout) -> timeout == 0)
                        .subscribe(new Subscriber<Integer>() {
                            public void onCountdown(Integer time) {
                                if (time == 0) {
                                    phoneRevealed = false;
                                    secPhoneView.setText("");
                                    String mobile = lastMobile;
                                    hideEyeView.setBackgroundResource(R.mipmap.icon_eyesopen);
                                    // Example: 12345678901 is masked as 123****8901, keeping the
                                    // first three characters and everything from index 7; this
                                    // needs lastMobile to be set and at least 7 characters long.
                                    phoneView.setText(mobile.substring(0, 3) + "****" + mobile.substring(7));
                                } else {
                                    phoneRevealed = true;
                                    hideEyeView.setBackgroundResource(R.mipmap.icon_eyesclose);
                                    secPhoneView.setText(String.valueOf(time));
                                    phoneView.setText(lastMobile);
                                }
                            }
                            @Override
                            public void onNext(Integer integer) {
                                onCountdown(integer);
                            }
                            @Override
                            public void onError(Throwable e) {
                            }
                            @Override
                            public void onCompleted() {
                            }
                            @Override
                            public void onStart() {
                                super.onStart();
                            }
                        });
            }


        });
    }


    /**
     * interval ticks 0, 1, 2, … starting at once, and each is subtracted from the start value, so
     * 3 gives 3, 2, 1, 0; take(time + 1) stops after the zero. Negative input is clamped to 0,
     * which gives a single 0.
     */
    public static Observable<Integer> countdown(int time) {
        if (time < 0) time = 0;
        final int countTime = time;
        return Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())

                .map((increaseTime) -> countTime - increaseTime.intValue())
                .take(countTime + 1);
    }


    @Override
    public void initView() {

    }



    /**
     * Three cases: logged in with fetched info fills the header; logged in without it only asks
     * the presenter to fetch and leaves the header as it is; logged out resets to the login prompt
     * and the default avatar.
     */
    private void updateUserInfo(boolean isLogIn, UserInfoEntity userInfo) {
        if (isLogIn) {
            if (userInfo.isPersonInfoFetched()) {
                lastMobile = userInfo.getUserMobile();
                // The number is saved before the update because updateQrCodeAndPhone reads it back
                // from the preference, not from the entity.
                SharedPrefs.putString("last_mobile", lastMobile);
                updateQrCodeAndPhone();

                String realName = userInfo.getRealName();
                // Falls back to the mobile number when the real name is empty.
                String text = TextUtils.isEmpty(realName) ? userInfo.getUserMobile() : realName;
                mNameTextView.setText(text);
                // Disabled so a logged-in user's name no longer acts as the login button; the
                // logged-out branch enables it again.
                mNameTextView.setEnabled(false);

                int sex = userInfo.getSex();
                // Sex 1 and 2 pick the two icons; any other value clears the icon with resource 0.
                switch (sex) {
                    case 1:
                        sexImageView.setImageResource(R.mipmap.icon_sex_man);
                        break;
                    case 2:
                        sexImageView.setImageResource(R.mipmap.icon_sex_woman);

                        break;
                    default:
                        sexImageView.setImageResource(0);
                        break;
                }
                // 头像
                if (!TextUtils.isEmpty(userInfo.getHead())) {
                    // The stored head value is passed through ImageHelper.buildImageUrl before
                    // loading.
                    String url = ImageHelper.buildImageUrl(userInfo.getHead());
                    loadHeadImage(url);
                } else {
                    mHeadImageView.setImageResource(R.drawable.ic_avatar_no_log_in);
                }
            } else {
                presenter.fetchPersonInfo();
            }
        } else {
            mNameTextView.setText("登录/注册");
            mNameTextView.setEnabled(true);
            mHeadImageView.setImageResource(R.drawable.ic_avatar_no_log_in);
            sexImageView.setImageResource(0);
        }
    }

    /**
     * Last known mobile number, kept in step with the "last_mobile" preference and read by the
     * phone countdown.
     */
    private String lastMobile;

    private void updateQrCodeAndPhone() {
        // The barcode is drawn at 316 by 100 dp, converted to pixels for this screen.
        int width = DisplayUtils.dp2px(getActivity(), 316);
        int height = DisplayUtils.dp2px(getActivity(),100);
        lastMobile = SharedPrefs.getString("last_mobile");
        String firstPartOfPhone = lastMobile.substring(3,7);
        phoneView.setText(lastMobile.substring(0, 3) + "****" + lastMobile.substring(7));

        String barCode = SharedPrefs.getString("BARCODE");
        Log.i("MeFragment", "Tyranny.showEW 248: " + barCode);
        // With no stored "BARCODE" value the mobile number is encoded instead; the layout is made
        // visible in both branches.
        if (TextUtils.isEmpty(barCode)) {
            qrCodeLayout.setVisibility(View.VISIBLE);
            barCode = lastMobile;
        }else{
            qrCodeLayout.setVisibility(View.VISIBLE);
        }
        Bitmap barcode = BarcodeUtils.createBarcode(barCode, width, height, Color.WHITE);
        bigBarCodeView.setImageBitmap(barcode);

    }




    private void loadHeadImage(String url) {
        // Loads through the application context rather than the activity.
        ImageLoader.load(getActivity().getApplication(), 0, url, mHeadImageView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Four result paths: code 10 loads the first picked photo into the avatar, 7459 goes
        // through PickerResult and loads the first returned file, 1 sends the first path to
        // cropping, and 12 refetches user info. Codes 10, 7459 and 12 require RESULT_OK, while
        // code 1 only needs non-null data.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedImages(data);
            String photo = photos.get(0);
            loadHeadImage(photo);
        } else if (resultCode == Activity.RESULT_OK && requestCode == 7459) {
            PickerResult.handleResult(
                    requestCode,
                    resultCode,
                    data,
                    getActivity(),
                    new PickerResult.PickerResultListener() {
                        @Override
                        public void onCanceled(PickerResult.PickerItem item,int requestCode) {
                            Log.d("onCanceled", "onCanceled");
                        }

                        @Override
                        public void onImagePickerError(Exception e, PickerResult.PickerItem item,int requestCode) {
                            Log.d("onImagePickerError", String.valueOf(e.getMessage()));
                        }

                        @Override
                        public void onImagePicked(List<File> imageFiles, PickerResult.PickerItem item,int requestCode) {
                            // A null or empty file list leaves the avatar unchanged.
                            if (imageFiles != null && imageFiles.size() > 0) {
                                File imageFile = imageFiles.get(0);
                                String path = imageFile.getAbsolutePath();
                                loadHeadImage(path);
                            }
                        }
                    });
        } else if (null != data && requestCode == 1) {
            List<String> list = data .getStringArrayListExtra("pic_paths");
            Log.e("hello", "path: " + list.get(0));
            // The crop output is 800 by 800 px with a 200 by 200 rectangular focus frame, and the
            // crop page is started with request code 3.
            CropOptions options = new CropOptions.Builder()
                    .setOutPutX(800).setOutPutY(800)
                    .setStyle(CropImageView.CropStyle.RECTANGLE)
                    .setFocusWidth(200).setFocusHeight(200)
                    .setSaveRectangle(true)
                    .build();
            PictureCropActivity.start(this, list.get(0), options, 3);
        } else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
            // Code 12 comes back from the personnel settings page opened from this screen, so the
            // header refreshes after those settings change.
            presenter.fetchPersonInfo();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OssUploader.getInstance(getActivity());
        // Registered here and unregistered in onDestroy, so events keep arriving while the view is
        // destroyed and recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        goInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_go_info);
        sexImageView = (ImageView) view.findViewById(R.id.iv_sex);
        qrCodeLayout = (LinearLayout) view.findViewById(R.id.qr_caode);
        bigBarCodeView = (ImageView) view.findViewById(R.id.big_bar_code);
        tianchongLayout = (LinearLayout) view.findViewById(R.id.tianchong);
        showPhoneLayout = (LinearLayout) view.findViewById(R.id.show_phone);
        chosenPhoneView = (TextView) view.findViewById(R.id.user_show_chosen_phone);
        hideEyeView = (ImageView) view.findViewById(R.id.hide_eye);
        secPhoneView = (TextView) view.findViewById(R.id.user_show_sec);
        phoneView = (TextView) view.findViewById(R.id.user_c_phone);
        qrCodeLayout.setVisibility(View.VISIBLE);
        // Bound after the manual lookups; the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            case 2:
                // The view check keeps an event that arrives between onDestroyView and onDestroy
                // from touching released views.
                if (getView() != null) {
                    updateUserInfo(presenter.isLoggedIn(), presenter.getUserInfo());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter.isLoggedIn()) {
            // Refetches only when checkNetwork passes; otherwise the header keeps what it already
            // shows.
            if (checkNetwork()) {
                presenter.fetchPersonInfo();
            }
        } else {
            // When logged out, the barcode section is hidden and the sex icon cleared;
            // updateUserInfo isn't called on this path.
            qrCodeLayout.setVisibility(View.GONE);
            sexImageView.setImageResource(0);
        }
    }

    @Override
    public void showIdCardResult(boolean success, String message, int requestCode) {

    }

    @Override
    public void showHeadUploadResult(boolean success, int actionCode, String message) {

    }



    @Override
    public void showPersonInfo(boolean success, String retCode, int actionCode, final UserInfoEntity userInfo) {
        // A null entity is ignored, and the success flag and codes are not checked.
        if (userInfo != null) {
            updateUserInfo(true, userInfo);
        }
    }

    @Override
    public void showLogoutResult(boolean success) {
        // The loading indicator is dismissed whatever the result.
        LoadingUtils.dismiss();
    }

    /**
     * ButterKnife routes clicks on the listed ids here, and the switch picks the action by view
     * id.
     */
    @OnClick({R.id.zhouxinxinView, R.id.testView, R.id.aboutUsView,
            R.id.headImageView,
            R.id.personnelSettingView, R.id.myUploadView, R.id.versionView ,R.id.nameTextView})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.zhouxinxinView:
                openMarket("com.wallet.app.zxxjiameng");
                break;
            case R.id.testView:
                LocationInfoEntity locationInfoEntity = EntityStore.getLocation();
                // Without a stored location the route starts from 0,0; the destination is fixed.
                double lat1 = locationInfoEntity == null ? 0 : locationInfoEntity.getLatitude();
                double lon1 = locationInfoEntity == null ? 0 : locationInfoEntity.getLongitude();
                double lat2=31.398384;
                double lon2=120.962730;
                MapNavigator.openTransitRoute(getContext(), lat1, lon1, lat2, lon2, null);
                break;
            case R.id.aboutUsView:
                startPage(AboutAndUpdateActivity.class);
                break;
            case R.id.headImageView:
                break;
            case R.id.personnelSettingView:
                if (presenter.isLoggedIn()) {
                    // Opened for result 12 so that returning triggers a refetch in
                    // onActivityResult.
                    startPageForResult(PersonnelSettingActivity.class, 12);
                }else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.myUploadView:
                Intent intent;
                if (presenter.isLoggedIn()) {
                    intent = new Intent(getContext(), MyUgcHistoryActivity.class);
                } else {
                    intent = new Intent(getContext(), LoginActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.nameTextView:
                startPageForResult(LoginActivity.class,11);
                break;
            case R.id.versionView:
                UpdateChecker.checkVersion(getContext(), false, true, new UpdateChecker.VersionCallback() {
                    @Override
                    public void onVersionLoaded(VersionInfoEntity versionInfoEntity) {
                        // A toast appears only when no newer version is reported.
                        if (!versionInfoEntity.isHasNew()) {
                            showToast("当前已是最新版本");
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public  void openMarket(String packageName) {
        // Builds a store details link for the package and pins it to one store app by component
        // name; if that app isn't installed, startActivity throws, and the catch opens a web page
        // with a plain VIEW intent instead.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setClassName("com.tencent.android.qqdownloader", "com.tencent.pangu.link.LinkProxyActivity");

        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            //市场打开失败，调用系统方法
            try {
                Uri uri1 = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.wallet.app.zxxjiameng");
                Intent intent1 = new Intent(Intent.ACTION_VIEW, uri1);
                startActivity(intent1);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }


}
