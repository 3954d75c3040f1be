/*
 * Main screen host with three bottom tabs, each backed by a lazily created fragment in one
 * container and switched by hide/show rather than replace. onCreate marks first use as done,
 * recovers the fragments by tag after recreation, attaches the presenter and registers a receiver
 * for system-dialog-close broadcasts. initListener wires tab clicks, the money-tab icon and a bus
 * subscription that recolors the status bar. onStart runs one version check each time an app-level
 * flag is armed. A double back press exits, and onDestroy stops the location service and releases
 * the receiver and the subscription.
 */
package com.evbebex.wangzhe.dagongzhushou.function.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.common.app.base.util.ToastUtil;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.entity.VersionInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.function.attention.AttentionFragment;
import com.evbebex.wangzhe.dagongzhushou.function.fee.FeeFragment;
import com.evbebex.wangzhe.dagongzhushou.function.me.MeFragment;
import com.evbebex.wangzhe.dagongzhushou.receiver.CloseDialogReceiver;
import com.evbebex.wangzhe.dagongzhushou.service.LocationGetService;
import com.evbebex.wangzhe.dagongzhushou.util.RxBus;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;

import rx.Subscription;

public class MainActivity extends BaseActivity<MainContract.MainPresenter> implements MainContract.MainView {
    /**
     * Index of the visible tab: 0 attention, 1 fee, 2 me, matching the cases in showTab.
     */
    private int currentTab = 0;
    private RadioButton jobTab;
    private RadioButton moneyTab;
    private RadioButton personTab;
    private ImageView moneyHelperImage;
    private AttentionFragment attentionFragment;
    private FeeFragment feeFragment;
    private MeFragment meFragment;
    /**
     * Time in milliseconds of the last back press that only showed the toast; starting at 0 means
     * the first press shows the toast, because the current time minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0;
    private CloseDialogReceiver closeDialogReceiver;
    private Subscription statusBarSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Clearing this flag makes SplashActivity skip the guide pages on later launches and
        // navigate after its 1500 ms delay.
        SharedPrefs.putBoolean("is_first_use", false);
        // After recreation the fragment manager has already restored the fragments; pointing the
        // fields back at them by tag keeps showTab from adding a second copy of each.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            attentionFragment = (AttentionFragment) fragmentManager.findFragmentByTag("attention");
            feeFragment = (FeeFragment) fragmentManager.findFragmentByTag("fee");
            meFragment = (MeFragment) fragmentManager.findFragmentByTag("me");
        }
        moneyHelperImage = (ImageView) findViewById(R.id.iv_show_money);
        jobTab = (RadioButton) findViewById(R.id.rb_job);
        moneyTab = (RadioButton) findViewById(R.id.rb_money);
        personTab = (RadioButton) findViewById(R.id.rb_person);
        presenter = new MainPresenterImpl();
        presenter.attachView(this);
        closeDialogReceiver = new CloseDialogReceiver();
        // The receiver stays registered until onDestroy, which must unregister this same instance.
        registerReceiver(closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        // Arms the version check in onStart; onStart clears the flag after its first run, so
        // returning to this activity later does not repeat the check.
        DgzsApp.getInstance().setEnabled(true);
        if (!presenter.isLoggedIn()) {
            setStatusBarColor(ContextCompat.getColor(this, R.color.colorTheme));
        }
    }

    @Override
    public void initListener() {
        bindTabListener(jobTab);
        bindTabListener(moneyTab);
        bindTabListener(personTab);
        // The click listener and this checked-change listener are separate slots, so both stay
        // active: checking the money tab shows the open helper icon and unchecking it shows the
        // closed one.
        moneyTab.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                moneyHelperImage.setImageResource(R.mipmap.money_helper_open);
            } else {
                moneyHelperImage.setImageResource(R.mipmap.money_helper_close);
            }
        });
        // While the attention tab is visible, each value on this bus key recolors the status bar:
        // 0 gives the theme color, and any other value gives white. The subscription is kept so
        // that onDestroy can unsubscribe it.
        statusBarSubscription = RxBus.getInstance().<Integer>observe(90011).subscribe(value -> {
            if (attentionFragment != null && attentionFragment.isVisible()) {
                setStatusBarColor(ContextCompat.getColor(this, value == 0 ? R.color.colorTheme : R.color.white));
                return;
            }
        }, (rx.functions.Action1<Throwable>) com.google.devtools.build.android.desugar.runtime.ThrowableExtension::printStackTrace);
    }

    private void bindTabListener(RadioButton button) {
        button.setOnClickListener(view -> {
            switch (view.getId()) {
                case R.id.rb_job:
                    // The job tab gets the theme color unless the user is logged in and a
                    // non-empty BARCODE string is stored, in which case the bar is white.
                    setStatusBarColor((!presenter.isLoggedIn() || TextUtils.isEmpty(SharedPrefs.getString("BARCODE"))) ?
                            ContextCompat.getColor(this, R.color.colorTheme) : ContextCompat.getColor(this, R.color.white));
                    currentTab = 0;
                    break;
                case R.id.rb_money:
                    setStatusBarColor(ContextCompat.getColor(this, R.color.colorTheme));
                    currentTab = 1;
                    break;
                case R.id.rb_person:
                    setStatusBarColor(ContextCompat.getColor(this, R.color.colorTheme));
                    currentTab = 2;
                    break;
            }
            // Runs on every click, including a click on the tab that is already selected, which
            // just hides and shows the same fragment again.
            showTab(currentTab);
        });
    }

    @Override
    public void initView() {
        showTab(currentTab);
    }

    private void showTab(int currentTab) {
        // Hiding every existing fragment and then adding or showing one in the same transaction
        // leaves only the chosen tab visible; hidden fragments stay alive, so their state survives
        // tab switches.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideFragments(ft);
        switch (currentTab) {
            case 0:
                if (attentionFragment == null) {
                    attentionFragment = AttentionFragment.newInstance();
                    // The tag lets onCreate find this fragment again after the activity is
                    // recreated.
                    ft.add(R.id.content, attentionFragment, "attention");
                } else {
                    ft.show(attentionFragment);
                }
                break;
            case 1:
                if (feeFragment == null) {
                    feeFragment = FeeFragment.newInstance();
                    ft.add(R.id.content, feeFragment, "fee");
                } else {
                    ft.show(feeFragment);
                }
                break;
            case 2:
                if (meFragment == null) {
                    meFragment = MeFragment.newInstance();
                    ft.add(R.id.content, meFragment, "me");
                } else {
                    ft.show(meFragment);
                }
                break;
        }
        ft.commit();
    }

    private void hideFragments(FragmentTransaction ft) {
        if (attentionFragment != null) {
            ft.hide(attentionFragment);
        }
        if (feeFragment != null) {
            ft.hide(feeFragment);
        }
        if (meFragment != null) {
            ft.hide(meFragment);
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showVersionInfo(VersionInfoEntity info) {

    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms runs the default back handling; for example, presses at
        // 10000 and 11500 ms exit, while presses at 10000 and 12500 ms show the toast again and
        // restart the window.
        if (isDoubleBackPress()) {
            super.onBackPressed();
            return;
        }
        ToastUtil.show(this, "再按一次退出程序");
        lastBackPressTime = System.currentTimeMillis();
    }

    // true when the previous back press was less than two seconds ago
    private boolean isDoubleBackPress() {
        return System.currentTimeMillis() - lastBackPressTime < 2000;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the location service that SplashActivity's permission step started.
        stopService(new Intent(this, LocationGetService.class));
        unregisterReceiver(closeDialogReceiver);
        statusBarSubscription.unsubscribe();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Version info is fetched only when the app-level flag is set and a network is available;
        // the flag is cleared either way, so the check runs at most once per arming in onCreate.
        if (DgzsApp.getInstance().isEnabled() && checkNetwork()) {
            presenter.loadVersion();
        }
        DgzsApp.getInstance().setEnabled(false);
    }
}
