/*
 * Launch screen that either shows a three-page guide on first use or waits 1.5 s, then opens
 * MainActivity. A main-thread Handler drives it by message code: 1 navigates, 100 advances the
 * guide one page, and 2 runs the location permission step. goMainPage starts MainActivity only
 * once the permission step has finished. Otherwise it sets pendingGoMain, and the permission
 * result callback completes the navigation. loadData starts the network loads and queues the
 * permission step 200 ms later.
 */
package com.evbebex.wangzhe.dagongzhushou.function.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.service.LocationGetService;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;

public class SplashActivity extends BaseActivity<SplashContract.SplashPresenter> implements SplashContract.SplashView {
    private ViewPager guidePager;
    private ImageFragment[] guideFragments;
    /**
     * Set when navigation was asked for before the permission step finished;
     * onRequestPermissionsResult reads it to navigate then.
     */
    private boolean pendingGoMain = false;
    /**
     * Stays true until the location service has been started, either directly when both
     * permissions are already granted or in the permission result.
     */
    private boolean locationPending = true;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                goMainPage();
            } else if (msg.what == 100) {
                // Auto-advance stops on the last page; with three pages, index 2 is not below 2,
                // so nothing happens.
                int currentItem = guidePager.getCurrentItem();
                if (currentItem < guideFragments.length - 1) {
                    if (null != guidePager)
                        guidePager.setCurrentItem(currentItem + 1);
                }
            } else if (msg.what == 2) {
                requestLocationPermission();
            }
        }
    };

    private void requestLocationPermission() {
        boolean fine = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean coarse = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both location permissions are requested when either one is missing; the code 123 is the
        // one onRequestPermissionsResult checks.
        if (!fine || !coarse) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 123);
        } else {
            startService(new Intent(getApplicationContext(), LocationGetService.class));
            locationPending = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }

    @Override
    public void initPresenter() {
        presenter = new SplashPresenterImpl();
        presenter.attachView(this);
    }

    private boolean isFirstUse() {
        return SharedPrefs.getBoolean("is_first_use", true);
    }

    @Override
    public void initView() {
        guidePager = (ViewPager) findViewById(R.id.splash_viewPage);
        // Returning users skip the guide, because MainActivity sets is_first_use to false: the
        // pager is hidden, and message 1 navigates after 1500 ms.
        if (!isFirstUse() && guidePager != null) {
            guidePager.setVisibility(View.GONE);
            Message splashMessage = new Message();
            splashMessage.what = 1;
            handler.sendMessageDelayed(splashMessage, 1500);
            return;
        }
        if (null != guidePager)
            guidePager.setVisibility(View.VISIBLE);
        final int[] imageOneArray = new int[]{R.mipmap.pic_guide1, R.mipmap.pic_guide2, R.mipmap.pic_guide3};
        final int[] imageTwoArray = new int[]{R.mipmap.one, R.mipmap.two, R.mipmap.one_shot};
        int totalPage = imageOneArray.length;
        // Only the last page gets the flag set; each page gets its position so that ImageFragment
        // can pick its button picture in the same three-entry order.
        guideFragments = new ImageFragment[totalPage];
        for (int i = 0; i < totalPage; i++) {
            boolean isLast = i == totalPage - 1;
            Log.i("SplashActivity", "Dev.initView 98: " + imageTwoArray[i]);
            guideFragments[i] = ImageFragment.newInstance(imageOneArray[i], isLast, i);
        }
        // getItem hands back the fragments built above rather than creating new ones.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return guideFragments[position];
            }

            @Override
            public int getCount() {
                return guideFragments.length;
            }
        };
        guidePager.setAdapter(adapter);
        guidePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Removing every queued message before posting 100 again restarts the 3000 ms
                // timer from the new page, so swipes do not stack up advances.
                handler.removeCallbacksAndMessages(null);
                handler.sendMessageDelayed(handler.obtainMessage(100), 3000);
            }
        });
        // Starts auto-advance for the first page.
        handler.sendMessageDelayed(handler.obtainMessage(100), 3000);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
        // The startup loads run only when a network is available; the permission step, which
        // releases navigation, is scheduled either way.
        if (checkNetwork()) {
            presenter.syncServerTime();
            presenter.checkNetwork();
            presenter.loadCityList();
            presenter.loadSearchHints();
            EntityStore.saveLocation(null); //清除位置缓存
        }
        Message message = new Message();
        message.what = 2;
        handler.sendMessageDelayed(message, 200);
    }

    @Override
    public void onServerTimeFailed() {
    }

    public void goMainPage() {
        Log.e("hello", "goMainPage");
        // Drops the pending auto-advance and delayed navigation so neither fires after this call.
        // The permission step (2) stays queued, since navigation waits for it.
        handler.removeMessages(1);
        handler.removeMessages(100);
        // If the permission step has not completed, navigation is deferred, and the permission
        // result callback calls goMainPage again.
        if (!locationPending) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            pendingGoMain = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending message so that the Handler, which refers to this activity, neither
        // navigates nor turns pages after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The location service is started and navigation released whatever the user granted, so a
        // denial does not hold the splash screen.
        if (requestCode == 123) {
            if (grantResults.length > 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                int coarseResult = grantResults[1];
            }
            startService(new Intent(getApplicationContext(), LocationGetService.class));
            locationPending = false;
            // Completes a navigation that goMainPage deferred while the permission dialog was
            // open.
            if (pendingGoMain) {
                goMainPage();
            }
        }
    }
}
