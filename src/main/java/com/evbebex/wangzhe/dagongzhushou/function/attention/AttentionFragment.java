/*
 * Shows the user's followed service providers and enterprises, together with a city selector, a QR
 * scanner and an interview barcode. loadData asks the presenter for page 1 of the attention list.
 * showAttentionList then either switches to the empty state or splits the items by type and posts
 * them on RxBus keys 90001 and 90002. pageIndex, totalPages, loadMode and errorCode tie refresh
 * and load-more to those responses. The city comes from EventBus type 3 location results, a
 * five-second handler timeout or CityChooseActivity, and citySource records which of these decided
 * it. Dialogs that need the fragment on screen wait in pendingAction until requestLocation runs on
 * resume or unhide.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.app.base.util.DisplayUtils;
import com.common.app.base.util.NetworkUtils;
import com.common.app.base.commonwidget.SpringView;
import com.common.app.base.easydialog.EasyButton;
import com.common.app.base.easydialog.EasyDialog;
import com.common.app.base.util.ToastUtil;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.DgzsBaseFragment;
import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.config.OssConfig;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.server.model.FactoryListModel;
import com.evbebex.wangzhe.dagongzhushou.entity.AttentionEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollData;
import com.evbebex.wangzhe.dagongzhushou.entity.EnrollResEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.entity.request.DetailBus;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.util.BarcodeUtils;
import com.evbebex.wangzhe.dagongzhushou.util.CameraUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ConvertUtils;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.NetworkSettingDialog;
import com.evbebex.wangzhe.dagongzhushou.util.RxBus;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.evbebex.wangzhe.dagongzhushou.function.attention.code.BarCodeActivity;
import com.evbebex.wangzhe.dagongzhushou.function.citychoose.CityChooseActivity;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.factorylist.FactoryListActivity;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail.InterWebDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarylist.IntermediaryListActivity;
import com.evbebex.wangzhe.dagongzhushou.function.search.SearchActivity;
import com.evbebex.wangzhe.dagongzhushou.service.LocationGetService;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.skateboard.zxinglib.CaptureActivity;

import rx.Observer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 关注功能
 */

public class AttentionFragment extends DgzsBaseFragment<AttentionContract.AttentionPresenter> implements SpringView.SpringListener, AttentionContract.AttentionView {

    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    /**
     * Container into which initView inserts the empty-state view at index 1.
     */
    @BindView(R.id.frameLayout)
    FrameLayout mFrameLayout;
    @BindView(R.id.scanTextView)
    TextView mScanTextView;
    @BindView(R.id.addFactoryButton)
    Button mAddFactoryButton;
    @BindView(R.id.addIntermediaryButton)
    Button mAddIntermediaryButton;
    /**
     * First of two city labels; updateCity writes both, and a long press on either offers the
     * all-city entry.
     */
    @BindView(R.id.cityTextView)
    TextView mCityTextView;
    /**
     * Page header row, made visible only when the last successful load returned at least one item
     * and hidden on an empty result.
     */
    @BindView(R.id.sub_tab)
    LinearLayout subTab;

    /**
     * This layout and hasInterviewLayout are always switched together by setInterviewVisibility,
     * and every call in this class passes opposite values, so exactly one of them shows.
     */
    private RelativeLayout noInterviewLayout;
    private RelativeLayout hasInterviewLayout;
    private TextView scearchTextView;
    private TextView scanTextView2;
    private LinearLayout barCodeLayout;
    private TextView cityTextView2;
    private ImageView barCodeImage;
    /**
     * Guide overlay, shown at most once because both places that show it first check and then set
     * the ATT_F preference; a tap hides it.
     */
    private RelativeLayout firstGuideLayout;

    /**
     * Enrollment whose code is drawn as the barcode; set by showEnrollResult or by the result of
     * BarCodeActivity, and handed to BarCodeActivity when the barcode is tapped.
     */
    private EnrollData currentEnroll;
    private int bizType = 161;
    /**
     * 1-based page last requested; onLoadMore increments it before the request and
     * showAttentionList decrements it again when that request fails.
     */
    private int pageIndex = 1;
    /**
     * Page count from the last successful response; while it is still 0, onLoadMore refuses to
     * page because 1 >= 0.
     */
    private int totalPages = 0;
    /**
     * 0 means a full load, 1 a pull refresh and 2 a load-more. showAttentionList uses it to decide what
     * to undo on failure.
     */
    private int loadMode = 0;


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static AttentionFragment newInstance() {

        Bundle args = new Bundle();

        AttentionFragment fragment = new AttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Records how the current city was decided. NOT_SET means nothing has decided it yet, and
     * BY_USER makes loadCityByLocation ignore later location results.
     */
    private CityChooseSource citySource = CityChooseSource.NOT_SET;
    private AttentionAdapter adapter;
    private View emptyView;
    private String districtName;
    private String cityName;
    /**
     * Dialog deferred while the fragment was hidden or not visible: 1 for location failed, 2 for
     * city not open, 0 for none; requestLocation shows it and resets it to 0.
     */
    private int pendingAction;
    /**
     * Set by the first showAttentionList call; loadIfReady needs it together with a decided city.
     */
    private boolean hasLoaded = false;
    /**
     * Passed as the second argument of presenter.loadAttentionList by loadData; set true by a
     * follow change and by EventBus type 2.
     */
    private boolean needReload = false;
    /**
     * Code of the last attention-list response; 497 turns load-more into a refresh and lets a
     * success message reach the toolbar.
     */
    private int errorCode;
    /**
     * Holds every RxBus subscription made in initListener so onDestroy can drop them together.
     */
    private CompositeSubscription busSubscriptions = new CompositeSubscription();

    /**
     * Code in this class only compares against NOT_SET (isCitySelected) and BY_USER
     * (loadCityByLocation); the remaining values only record why the city was set.
     */
    private enum CityChooseSource {
        NOT_SET, BY_LOCATION, BY_USER, BY_TIME_OVER, BY_LOCATION_NO_SUPPORT, BY_CITY_LIST_NOT_GET
    }

    private void setInterviewVisibility(int interviewVisibility, int scearchInterviewVisibility) {
        hasInterviewLayout.setVisibility(interviewVisibility);
        noInterviewLayout.setVisibility(scearchInterviewVisibility);
    }

    /**
     * Routes the bound clicks. City and barcode taps fall through to a single
     * startPageForResultWithExtras call, with request code 2 or 9 matched later in
     * onActivityResult. Every other tap starts its page directly and returns.
     */
    @OnClick({R.id.addFactoryButton, R.id.addIntermediaryButton, R.id.rl_go_search, R.id.bar_bitmap, R.id.cityTextView, R.id.scanTextView, R.id.scearchTextView, R.id.scanTextView2, R.id.cityTextView2})
    public void onClick(View view) {
        int requestCode;
        Class<?> clazz;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.cityTextView:
            case R.id.cityTextView2:
                clazz = CityChooseActivity.class;
                bundle = new Bundle();
                // The district is preferred over the city as the picker hint; e.g. district A and
                // city B sends A, and with neither known the extra is null.
                String loc_city = null;
                if (!TextUtils.isEmpty(districtName)) {
                    loc_city = districtName;
                } else if (!TextUtils.isEmpty(cityName)) {
                    loc_city = cityName;
                }
                bundle.putString("loc_city", loc_city);
                requestCode = 2;
                break;
            case R.id.scanTextView2:
            case R.id.scanTextView:
                startScan();
                return;
            case R.id.scearchTextView:
            case R.id.rl_go_search:
                // Request code 5 shares onActivityResult's reload check with codes 3 and 6.
                startPageForResult(SearchActivity.class, 5);
                return;
            case R.id.addFactoryButton:
                openFactoryList();
                return;
            case R.id.addIntermediaryButton:
                openIntermediaryList();
                return;
            case R.id.bar_bitmap:
                bundle = new Bundle();
                // Sends the enrollment currently drawn; BarCodeActivity returns its choice under
                // the same key with request code 9.
                bundle.putSerializable("USER_ENROLL", currentEnroll);
                clazz = BarCodeActivity.class;
                requestCode = 9;
                break;
            default:
                return;
        }
        startPageForResultWithExtras(clazz, requestCode, bundle);

    }

    /**
     * Request code 3 makes onActivityResult run reloadIfFollowChanged on return.
     */
    private void openIntermediaryList() {
        startPageForResult(IntermediaryListActivity.class, 3);
    }

    private void openFactoryList() {
        startPageForResult(FactoryListActivity.class, 4);
    }

    /**
     * Launches the scanner only when both camera and storage permissions are held. Otherwise it
     * asks for both under request 124, and onRequestPermissionsResult calls back here once both
     * are granted.
     */
    private void startScan() {
        boolean accessCamera = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        boolean accessStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        Log.i("AttentionFragment", "Kestrel.scanUserCamera 699: here" + accessStorage);
        if (accessCamera && accessStorage) {
            Log.i("AttentionFragment", "Kestrel.scanUserCamera 700: ");
            // Holding the permission is not enough; if CameraUtils reports the camera unavailable,
            // a toast asks the user to enable it instead of launching the scanner.
            if (CameraUtils.isCameraAvailable()) {
                Log.i("AttentionFragment", "Kestrel.scanUserCamera 702: here");

                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                // The scan comes back as request code 1 with its text under qr_scan_result.
                startActivityForResult(intent, 1);
            } else {
                //提示手动打开权限
                showToast("请打开此应用的摄像头权限!");
            }
            return;
        }
        requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 124);
    }


    /**
     * Starts no request itself; it only hides the loading indicator once a list response has
     * arrived and a city source is set.
     */
    private void loadIfReady() {
        if (hasLoaded && isCitySelected()) {
            hideLoading();
        }
    }

    private boolean isCitySelected() {
        return citySource != CityChooseSource.NOT_SET;
    }


    /**
     * Reloads when CommonState holds any factory or intermediary follow entry or has its changed
     * flag set. It then clears that state, so the next return from a page does not reload again.
     */
    private void reloadIfFollowChanged() {
        if (CommonState.getInstance().getFactoryFollowMap().size() != 0
                || CommonState.getInstance().getIntermediaryFollowMap().size() != 0
                || CommonState.getInstance().isFollowChanged()) {
            needReload = true;
            loadData();
            CommonState.getInstance().clearFollowState();
        }
    }

    /**
     * Receives message 2 five seconds after requestLocation starts the location service. It then
     * calls loadCityByLocation(null, null), so a location that never arrived is handled like one
     * without a city name.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                loadCityByLocation(null, null);
            }
        }
    };

    /**
     * Time in ms of the last location request; requestLocation starts no new one within 120 000
     * ms.
     */
    private long lastLocateTime;

    /**
     * Maps a location result onto a served city. A match goes through onCityChosen; a missing city
     * list falls back to the all-city entry; an unmatched city name leads to the not-open dialog,
     * and no name to the location-failed dialog. The last two cases apply only while citySource is
     * NOT_SET, so once a source is set they change nothing.
     */
    public void loadCityByLocation(String district, String city) {
        // A result or the timeout has arrived, so any armed timeout message is dropped first.
        handler.removeCallbacksAndMessages(null);
        if (citySource == CityChooseSource.BY_USER) {
            //如果从城市选择页选择了城市，则此回调返回的城市不再更新
            return;
        }
        CityEntity c = ConvertUtils.findCityByName(district, city);
        if (c != null) {
            onCityChosen(c, false);
        } else if (CommonState.getInstance().getCityList() == null
                || CommonState.getInstance().getCityList().getAllCityList() == null) {
            citySource = CityChooseSource.BY_CITY_LIST_NOT_GET;
            updateCity(new CityEntity(OssConfig.placeholderCopy, "全部"));
        } else if (!TextUtils.isEmpty(city)
                && !isCitySelected()) {
            citySource = CityChooseSource.BY_LOCATION_NO_SUPPORT;
            updateCity(new CityEntity(OssConfig.placeholderCopy, "全部"));
            // The dialog needs the fragment on screen; otherwise pendingAction 2 makes
            // requestLocation show it on the next resume or unhide.
            if (isHidden() || !isVisible()) {
                pendingAction = 2;
            } else {
                showCityNotOpenDialog();
            }
        } else if (TextUtils.isEmpty(city)
                && !isCitySelected()) {
            updateCity(new CityEntity(OssConfig.placeholderCopy, "全部"));
            if (!(isHidden() || !isVisible())) {
                // When offline the dialog is skipped, yet citySource still becomes BY_TIME_OVER
                // below, so later empty results do not bring the dialog back.
                if (getContext() != null && NetworkUtils.isNetworkAvailable(getContext())) {
                    showLocationFailDialog();
                }
            } else {
                pendingAction = 1;
            }
            citySource = CityChooseSource.BY_TIME_OVER;
        }

    }

    /**
     * Always stores the city through EntityStore, even with an empty name. The labels change only
     * for a non-empty name and only once the views exist; the null check on mCityTextView also
     * guards cityTextView2.
     */
    private void updateCity(CityEntity cityEntity) {
        EntityStore.saveCity(cityEntity);
        if (!TextUtils.isEmpty(cityEntity.getName())) {
            if (mCityTextView != null) {
                mCityTextView.setText(cityEntity.getName());
                cityTextView2.setText(cityEntity.getName());
            }
        }
    }

    /**
     * Compares the new city with the stored one by city id. A toast announces the change only when
     * it comes from location; e.g. stored id X and located id Y gives a toast and BY_LOCATION,
     * while a user choice gives BY_USER and no toast.
     */
    private void onCityChosen(CityEntity city, boolean isChosenByUser) {
        Log.i("AttentionFragment", "Kestrel.onCityChoose 781: " + city.toString());
        CityEntity old = EntityStore.getCity();
        Log.i("AttentionFragment", "Kestrel.onCityChoose 783: " + old.toString());
        citySource = isChosenByUser ? CityChooseSource.BY_USER : CityChooseSource.BY_LOCATION;
        if (!isChosenByUser && !TextUtils.equals(old.getCityId(), city.getCityId())) {
            showToast("城市已切换到" + city.getName());
        }
        updateCity(city);
    }

    /**
     * Slides both add buttons right by the factory button's width to hide them and back to
     * translation 0 to show them. Showing sets VISIBLE before the slide so it can be seen. Hiding
     * sets GONE only in onAnimationEnd, and each listener removes itself from the shared animator.
     */
    private void setAddButtonsVisible(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.GONE;
        // The width is read now, so before layout it is 0 and a hide slides by zero before going
        // GONE.
        int w = mAddFactoryButton.getWidth();
        if (isVisible) {
            mAddFactoryButton.clearAnimation();
            mAddIntermediaryButton.clearAnimation();
            mAddFactoryButton.setVisibility(visibility);
            mAddIntermediaryButton.setVisibility(visibility);
            mAddFactoryButton.animate().translationX(0).setDuration(200);
            mAddIntermediaryButton.animate().translationX(0).setDuration(200);
        } else {
            mAddFactoryButton.clearAnimation();
            mAddIntermediaryButton.clearAnimation();
            mAddFactoryButton.animate().translationX(w).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mAddFactoryButton.setVisibility(visibility);
                    mAddFactoryButton.animate().setListener(null);
                }
            });
            mAddIntermediaryButton.animate().translationX(w).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mAddIntermediaryButton.setVisibility(visibility);
                    mAddIntermediaryButton.animate().setListener(null);
                }
            });
        }

    }

    /**
     * Runs whenever the fragment becomes visible. A deferred dialog takes priority and is shown
     * instead of locating. Otherwise, at most once per two minutes, it arms the five-second
     * timeout and starts LocationGetService; results return through onMessageEvent type 3.
     */
    private void requestLocation() {
        if (pendingAction == 1) {
            //定位失败
            pendingAction = 0;
            showLocationFailDialog();
        } else if (pendingAction == 2) {
            //定位成功，但城市未开通
            pendingAction = 0;
            showCityNotOpenDialog();
        } else {
            //若减去上次定位时间低于2分钟，不再进行定位
            boolean canLocate = (System.currentTimeMillis() - lastLocateTime > 120000);
            handler.removeCallbacksAndMessages(null);
            if (getContext() != null) {
                if (canLocate) {
                    pendingAction = 0;
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessageDelayed(message, 5000);
                    // The timeout is armed before the service starts, so a fast result can still
                    // cancel it through loadCityByLocation.
                    lastLocateTime = System.currentTimeMillis();
                    getContext().startService(new Intent(getContext(), LocationGetService.class));
                }
            }
        }
    }

    /**
     * Back and outside taps cannot dismiss it; the positive button clicks mCityTextView, which
     * opens the city picker through onClick with request code 2.
     */
    private void showLocationFailDialog() {
        new EasyDialog.Builder<>(getContext())
                .setTitle("提示")
                .setContent("未获取到您的位置，请选择城市")
                .setMessage("好的").setFooter("取消")
                .setPositiveListener(new EasyDialog.ButtonClickCallback() {
                    @Override
                    public void onButtonClick(EasyDialog dialog, EasyButton.ButtonType type) {
                        //打开城市选择
                        mCityTextView.performClick();
                    }
                })
                .setNegativeListener(new EasyDialog.ButtonClickCallback() {
                    @Override
                    public void onButtonClick(EasyDialog dialog, EasyButton.ButtonType type) {

                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setAutoDismiss(true)
                .build()
                .show();
    }

    /**
     * Same shape as showLocationFailDialog, with text for a located city that is not served.
     */
    private void showCityNotOpenDialog() {
        new EasyDialog.Builder<>(getContext())
                .setTitle("提示")
                .setContent("很抱歉，您定位的城市暂未开通服务")
                .setMessage("去切换").setFooter("取消")
                .setPositiveListener(new EasyDialog.ButtonClickCallback() {
                    @Override
                    public void onButtonClick(EasyDialog dialog, EasyButton.ButtonType type) {
                        //打开城市选择
                        mCityTextView.performClick();
                    }
                })
                .setNegativeListener(new EasyDialog.ButtonClickCallback() {
                    @Override
                    public void onButtonClick(EasyDialog dialog, EasyButton.ButtonType type) {

                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setAutoDismiss(true)
                .build()
                .show();

    }

    /**
     * Draws the enrollment code as a 150×35 dp barcode in ARGB colour 0xFF1371FD.
     */
    private void showBarCode(String barCodeText) {
        Bitmap bar = BarcodeUtils.createBarcode(barCodeText, DisplayUtils.dp2px(DgzsApp.getInstance(), 150),
                DisplayUtils.dp2px(DgzsApp.getInstance(), 35), 0xFF1371FD);
        barCodeImage.setImageBitmap(bar);
    }

    /**
     * Registered from onCreate to onDestroy, so onMessageEvent also runs while the fragment is
     * hidden.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Binds the ButterKnife fields and then looks up the remaining views by id. The no-interview
     * layout is shown until showEnrollResult reports records.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attention, container, false);
        ButterKnife.bind(this, view);
        firstGuideLayout = (RelativeLayout) view.findViewById(R.id.att_first);
        noInterviewLayout = (RelativeLayout) view.findViewById(R.id.no_interview);
        hasInterviewLayout = (RelativeLayout) view.findViewById(R.id.has_interview);
        cityTextView2 = (TextView) view.findViewById(R.id.cityTextView2);
        scanTextView2 = (TextView) view.findViewById(R.id.scanTextView2);
        scearchTextView = (TextView) view.findViewById(R.id.scearchTextView);
        barCodeLayout = (LinearLayout) view.findViewById(R.id.bar_code);
        barCodeImage = (ImageView) view.findViewById(R.id.bar_bitmap);
        serviceTab = (RelativeLayout) view.findViewById(R.id.rl_se_fws);
        serviceTabText = (TextView) view.findViewById(R.id.fffff);
        firstTabLine = view.findViewById(R.id.fline);
        enterpriseTab = (RelativeLayout) view.findViewById(R.id.rl_se_qy);
        enterpriseTabText = (TextView) view.findViewById(R.id.qqqqqqqye);
        enterpriseTabLine = view.findViewById(R.id.qline);
        // Both scan labels get the same 16 dp icon above their text via setIconTop.
        setIconTop(scanTextView2, R.drawable.ic_scan);
        setIconTop(mScanTextView, R.drawable.ic_scan);
        setInterviewVisibility(View.GONE, View.VISIBLE);

        return view;

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        busSubscriptions.clear();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Unhiding counts like a resume: any deferred dialog shows now, or a location request
            // may start.
            requestLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            requestLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("AttentionFragment", "Kestrel.onRequestPermissionsResult 712: " + Arrays.toString(grantResults));
        Log.i("AttentionFragment", "Kestrel.onRequestPermissionsResult 712: " + Arrays.toString(permissions));
        // The scan is retried only when both camera and storage were granted; a refusal of either
        // ends here instead of asking again.
        if (requestCode == 124 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            startScan();
        }
    }

    @Override
    public void onRefresh() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            NetworkSettingDialog.showNetworkErrorDialog(getContext()).show();
            return;
        }
        pageIndex = 1;
        loadMode = 1;
        presenter.loadAttentionList(pageIndex, false);
    }

    /**
     * Under error 497, load-more becomes a refresh from page 1. Otherwise the page is incremented
     * before the request and rolled back in showAttentionList if it fails.
     */
    @Override
    public void onLoadMore() {
        if (errorCode == 497) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                NetworkSettingDialog.showNetworkErrorDialog(getContext()).show();
                return;
            }
            onRefresh();
            return;
        }
        // E.g. totalPages 3 with pageIndex 3 shows a toast and sends nothing; pageIndex 2 requests
        // page 3.
        if (pageIndex >= totalPages) {
            ToastUtil.show(getContext(), getString(R.string.no_more_page));
            return;
        }
        pageIndex++;
        loadMode = 2;
        presenter.loadAttentionList(pageIndex, false);
    }

    /**
     * Shows the stored city and adds the empty-state view. It keeps both tab headers and the
     * ViewPager in the same styling, and gives the pager the intermediary page at position 0 and
     * the factory page at 1.
     */
    @Override
    public void initView() {
        CityEntity cityEntity = EntityStore.getCity();

        mCityTextView.setText(cityEntity.getName());
        cityTextView2.setText(cityEntity.getName());

        adapter = new AttentionAdapter(getContext());
        // Inflated without a parent, so its layout params are set by hand before it is added.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_attention_layout, null, false);
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFrameLayout.addView(emptyView, 1);

        View vvv = new View(getContext());
        vvv.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bgColor));
        vvv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(getContext(), 10f)));

        // A header tap changes the page and applies the same styling as onPageSelected, so tapping
        // and swiping end in the same state.
        serviceTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpSubMain.setCurrentItem(0);
                firstTabLine.setVisibility(View.VISIBLE);
                serviceTabText.setTextColor(Color.WHITE);
                enterpriseTabText.setTextColor(ContextCompat.getColor(getActivity(), R.color.adaw));
                enterpriseTabLine.setVisibility(View.GONE);
            }
        });

        enterpriseTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpSubMain.setCurrentItem(1);
                enterpriseTabLine.setVisibility(View.VISIBLE);
                enterpriseTabText.setTextColor(Color.WHITE);
                serviceTabText.setTextColor(ContextCompat.getColor(getActivity(), R.color.adaw));
                firstTabLine.setVisibility(View.GONE);
            }
        });


        vpSubMain.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Position 0 is IntermediaryAttentionFragment (服务商) and 1 is
                // FactoryAttentionFragment (企业), in the same order as fl and tabTitles.
                switch (position){
                    case 0:
                        firstTabLine.setVisibility(View.VISIBLE);
                        serviceTabText.setTextColor(Color.WHITE);
                        enterpriseTabText.setTextColor(ContextCompat.getColor(getActivity(), R.color.adaw));
                        enterpriseTabLine.setVisibility(View.GONE);
                        break;
                    case 1:
                        enterpriseTabLine.setVisibility(View.VISIBLE);
                        enterpriseTabText.setTextColor(Color.WHITE);
                        serviceTabText.setTextColor(ContextCompat.getColor(getActivity(), R.color.adaw));
                        firstTabLine.setVisibility(View.GONE);
                        break;

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This order must match tabTitles and the 0/1 positions used by the header listeners.
        List<Fragment> fl = new ArrayList<>();
        fl.add(new IntermediaryAttentionFragment());
        fl.add(new FactoryAttentionFragment());
        pagerAdapter = new AttentionPagerAdapter(tabTitles, fl, getChildFragmentManager());
        vpSubMain.setAdapter(pagerAdapter);
    }

    private View firstTabLine;
    private RelativeLayout enterpriseTab;

    private TextView enterpriseTabText;
    private View enterpriseTabLine;
    private RelativeLayout serviceTab;

    private TextView serviceTabText;

    /**
     * Titles passed to AttentionPagerAdapter in the same order as the page list.
     */
    private String[] tabTitles = {"服务商", "企业"};

    private AttentionPagerAdapter pagerAdapter;

    @BindView(R.id.vp_sub_main)
    ViewPager vpSubMain;


    /**
     * Attaches this fragment as the view, so presenter results arrive through the show callbacks
     * below.
     */
    @Override
    public void initPresenter() {
        presenter = new AttentionPresenter();
        presenter.attachView(this);
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    /**
     * Runs on the main thread. Type 2 reloads the list with needReload set. Type 3 carries a
     * location result; district and city are always stored as the picker hint and passed to
     * loadCityByLocation only if one is non-empty. With both empty, the five-second timeout
     * handles it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.type == 2) {
            needReload = true;
            loadData();
        } else if (messageEvent.type == 3) {
            Bundle bundle = messageEvent.bundle;
            districtName = bundle.getString("district");
            cityName = bundle.getString("city");
            if (!TextUtils.isEmpty(cityName)
                    || !TextUtils.isEmpty(districtName)) {
                Log.i("AttentionFragment", "Kestrel.onCityChoose 572: here");
                loadCityByLocation(districtName, cityName);
            }
        }
    }

    @Override
    public void initListener() {
        //加载关注列表
        busSubscriptions.add(RxBus.getInstance().observe(90004)
                .subscribe(integer -> loadData(), throwable -> {
                }));
        //暂无面试二维码
        busSubscriptions.add(RxBus.getInstance().observe(90012)
                .subscribe(aBoolean -> setInterviewVisibility(View.GONE, View.VISIBLE),
                        ThrowableExtension::printStackTrace));
        busSubscriptions.add(RxBus.getInstance().<Long>observe(90005)
                .subscribe(id -> presenter.setFactoryFollow(id, false), ThrowableExtension::printStackTrace));
        busSubscriptions.add(RxBus.getInstance().<Long>observe(90006)
                .subscribe(id -> presenter.setIntermediaryFollow(id, false), ThrowableExtension::printStackTrace));
        //打开中介详情
        busSubscriptions.add(RxBus.getInstance().<DetailBus>observe(90008)
                .filter(f -> f != null)
                .subscribe(intermediaryDetailBus ->
                        InterWebDetailActivity.start(this, intermediaryDetailBus.getName(), intermediaryDetailBus.getId(), null, false, 6), ThrowableExtension::printStackTrace));

        //打开劳务详情
        busSubscriptions.add(RxBus.getInstance().<DetailBus>observe(90007)
                .filter(f -> f != null)
                .subscribe(enrollBus -> FactoryDetailActivity.startFromFragment(this, enrollBus.getName(), enrollBus.getId(), false, 6), ThrowableExtension::printStackTrace));

        busSubscriptions.add(RxBus.getInstance().observe(4)
                .subscribe(integer -> loadData()));

        /* 监听加号显示隐藏的事件 */
        busSubscriptions.add(RxBus.getInstance().<Integer>observe(90009)
                .subscribe(integer -> setAddButtonsVisible(integer == 0)));

        emptyView.findViewById(R.id.addFactoryFrameLayout)
                .setOnClickListener(view -> openFactoryList());
        emptyView.findViewById(R.id.addIntermediaryFrameLayout)
                .setOnClickListener(view -> openIntermediaryList());

        // A long press offers the all-city entry; confirming records it as a user choice, so later
        // location results no longer replace it.
        mCityTextView.setOnLongClickListener(v -> {
            new EasyDialog.Builder<>(getContext())
                    .setTitle("提示")
                    .setContent("是否显示全部城市")
                    .setFooter("否").setMessage("是")
                    .setPositiveListener((dialog, type) -> {
                        CityEntity cityEntity = new CityEntity();
                        cityEntity.setCityId(OssConfig.placeholderCopy);
                        cityEntity.setName("全部");
                        onCityChosen(cityEntity, true);
                    })
                    .show();
            return true;
        });

        // Same dialog as on mCityTextView, so both city labels behave alike.
        cityTextView2.setOnLongClickListener(v -> {
            new EasyDialog.Builder<>(getContext())
                    .setTitle("提示")
                    .setContent("是否显示全部城市")
                    .setFooter("否").setMessage("是")
                    .setPositiveListener((dialog, type) -> {
                        CityEntity cityEntity = new CityEntity();
                        cityEntity.setCityId(OssConfig.placeholderCopy);
                        cityEntity.setName("全部");
                        onCityChosen(cityEntity, true);
                    })
                    .show();
            return true;
        });

        firstGuideLayout.setOnClickListener(view -> firstGuideLayout.setVisibility(View.GONE));
    }

    @Override
    public void loadData() {
        loadMode = 0;
        pageIndex = 1;
        emptyView.setVisibility(View.GONE);
        // ATT_F is shared with showAttentionList, so the guide appears once whether the first
        // trigger is a logged-out load or an empty logged-in result.
        if (!presenter.isLoggedIn() && SharedPrefs.getInt("ATT_F") == 0) {
            SharedPrefs.putInt("ATT_F", 1);
            firstGuideLayout.setVisibility(View.VISIBLE);
        }
        if (NetworkUtils.isNetworkAvailable(DgzsApp.getInstance())) {
            presenter.loadAttentionList(pageIndex, needReload);
            if (presenter.isLoggedIn()) {
                presenter.loadEnrollInfo();
            }
        } else {
            RxBus.getInstance().postSticky(90003, 1);
        }
    }

    @Override
    public void showAttentionList(boolean success, String msg, int code, List<AttentionEntity> resultData, int page) {
        hasLoaded = true;
        errorCode = code;
        if (!success) {
            if (loadMode == 0) {
                emptyView.setVisibility(View.GONE);
            } else if (loadMode == 2) {
                // Undoes onLoadMore's increment; e.g. a failed page 3 sets pageIndex back to 2, so
                // the next load-more asks for page 3 again.
                pageIndex--;
            }
            setToolbarTitle(msg);
            return;
        }
        totalPages = page;
        if (errorCode == 497 && !TextUtils.isEmpty(msg)) {
            setToolbarTitle(msg);
        }

        // An empty result hides the page header and the add buttons and shows the empty view.
        if (resultData == null || resultData.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            subTab.setVisibility(View.GONE);
            setAddButtonsVisible(false);
            if (presenter.isLoggedIn() && (SharedPrefs.getInt("ATT_F") == 0)) {
                SharedPrefs.putInt("ATT_F", 1);
                firstGuideLayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            subTab.setVisibility(View.VISIBLE);
            setAddButtonsVisible(true);

            // Type 1 items go to the list posted under 90001 and every other type to 90002; e.g.
            // types [1, 2, 1] post two items and one item.
            List<AttentionEntity> labourServices = new ArrayList<>();
            List<AttentionEntity> able = new ArrayList<>();
            for (AttentionEntity one : resultData) {
                if (one.getType() == 1) {
                    labourServices.add(one);
                } else {
                    able.add(one);
                }
            }
            RxBus.getInstance().postSticky(90001, labourServices);
            RxBus.getInstance().postSticky(90002, able);
        }
    }

    /**
     * After a follow, the list is always reloaded and clearCachedList always runs. After an unfollow,
     * both happen only on success.
     */
    @Override
    public void showFollowResult(boolean success, boolean follow, String msg, int code) {
        setToolbarTitle(msg);
        hideLoading();
        if (success) {
            loadData();
        }
        presenter.clearCachedList();
    }

    @Override
    public void showUnfollowResult(boolean success, boolean follow, String msg, int code) {
        setToolbarTitle(msg);
        hideLoading();
        if (success) {
            loadData();
            presenter.clearCachedList();
        }
    }

    @Override
    public void showEnrollResult(boolean success, String msg, int code, EnrollResEntity enrollEntity) {
        if (success && enrollEntity != null && enrollEntity.getRecordList() != null
                && !enrollEntity.getRecordList().isEmpty()) {
            setInterviewVisibility(View.VISIBLE, View.GONE);
            int enrollIndex = SharedPrefs.getInt("ENROLL_INDEX");

            if (enrollIndex > (enrollEntity.getRecordList().size() - 1)) {
                enrollIndex = 0;
            }

            currentEnroll = (EnrollData) enrollEntity.getRecordList().get(enrollIndex);
            String barCodeText = currentEnroll.getEnrollCode();
            SharedPrefs.putString("BARCODE", barCodeText);
            showBarCode(barCodeText);
            RxBus.getInstance().post(90011, 1);
        } else {
            setInterviewVisibility(View.GONE, View.VISIBLE);
            RxBus.getInstance().post(90011, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("AttentionFragment", "Kestrel.onActivityResult 521: " + requestCode);
        switch (requestCode) {
            case 1://扫描二维码
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String barcode = bundle.getString("qr_scan_result");
                    long id;
                    try {
                        // Only a numeric scan is taken as a service-provider id; e.g. "12345"
                        // opens detail 12345, while "abc" shows the 不是有效服务商 toast.
                        id = Long.parseLong(barcode);
                    } catch (Exception e) {
                        showToast("不是有效服务商");
                        break;
                    }
                    openIntermediaryDetail(id);
                }
                break;
            case 2://返回城市选择
                Log.i("AttentionFragment", "Kestrel.onActivityResult 619: " + resultCode);
                if (resultCode == Activity.RESULT_OK) {
                    CityEntity data1 = (CityEntity) data.getSerializableExtra("city_chosen");
                    // loadIfReady runs before onCityChosen, so its check sees the citySource held
                    // before this choice.
                    loadIfReady();
                    onCityChosen(data1, true);
                }
                break;
            case 9:
                // Redraws the barcode only when the page returned an enrollment; the code is saved
                // under BARCODE as in showEnrollResult.
                if (data != null) {
                    currentEnroll = (EnrollData) data.getSerializableExtra("USER_ENROLL");
                    if (currentEnroll != null) {
                        Log.i("BarCodeActivity", "Kestrel.onActivityResult 667: " + currentEnroll.toString());
                        String barCodeText = currentEnroll.getEnrollCode();
                        SharedPrefs.putString("BARCODE", barCodeText);
                        showBarCode(barCodeText);
                    }
                }
                break;
            case 3://添加中介返回
            case 5://搜索
            case 6://打开中介
                // Returning from these pages may have changed follows, which CommonState records.
                reloadIfFollowChanged();
                break;
        }
    }

    /**
     * Fetches the detail once before opening InterWebDetailActivity. Response code 0 opens it with
     * request code 6, and any other code shows the server message. The request runs on the io
     * scheduler with results on the main thread, and the loading indicator is hidden on both
     * outcomes.
     */
    private void openIntermediaryDetail(long id) {
        ApiDefinitions.FactoryService model = new FactoryListModel();
        showLoading();
        model.getIntermediaryDetail(id, 0.0, 0.0, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultDataEntity<IntermediaryDetailEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoading();
                        showToast("网络错误，请重试");
                    }

                    @Override
                    public void onNext(ResultDataEntity<IntermediaryDetailEntity> data) {
                        if (data.getCode() == 0) {
                            InterWebDetailActivity.start(AttentionFragment.this, "", id, null, false, 6);
                        } else {
                            showToast(data.getMessage());
                        }
                        hideLoading();
                    }
                });
    }

    /**
     * Compound drawables need explicit bounds, so this sets a 16 dp square and places the icon
     * above the text.
     */
    private void setIconTop(TextView textView, int resId) {
        Drawable drawable = ContextCompat.getDrawable(getActivity(), resId);
        int size = DisplayUtils.dp2px(getActivity(), 16F);
        drawable.setBounds(0, 0, size, size);
        textView.setCompoundDrawables(null, drawable, null, null);
    }

}
