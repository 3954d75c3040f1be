/*
 * Drives the attention tab of MainActivity end to end under Robolectric, with StubBackend and
 * StubServer answering the app's requests. Before every test, the app's process singletons are
 * reset. Screens are opened through open or openTab, which record their controllers so that
 * closeAll can tear them down. Background work runs on real threads, so results are waited for
 * with await while the main looper is idled. Started activities are checked by class through
 * started, dialogs through confirm, and screen results are handed back to main with receiveResult.
 * Network loss is simulated by nulling the shadow ConnectivityManager's active network, and
 * back-end loss by stopping StubServer.
 */
package com.evbebex.wangzhe.dagongzhushou.function.attention;

import static com.evbebex.wangzhe.dagongzhushou.StubBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.AttentionEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.function.AttentionModel;
import com.evbebex.wangzhe.dagongzhushou.function.attention.code.BarCodeActivity;
import com.evbebex.wangzhe.dagongzhushou.function.citychoose.CityChooseActivity;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.factorylist.FactoryListActivity;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail.InterWebDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarylist.IntermediaryListActivity;
import com.evbebex.wangzhe.dagongzhushou.function.main.MainActivity;
import com.evbebex.wangzhe.dagongzhushou.function.main.SplashActivity;
import com.evbebex.wangzhe.dagongzhushou.function.search.SearchActivity;
import com.evbebex.wangzhe.dagongzhushou.server.model.AttentionPayModel;
import com.evbebex.wangzhe.dagongzhushou.service.LocationGetService;
import com.evbebex.wangzhe.dagongzhushou.stubserver.StubServer;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.util.LogoutHelper;
import com.evbebex.wangzhe.dagongzhushou.util.RxBus;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.skateboard.zxinglib.CaptureActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the attention tab, each from MainActivity's tab through the replacement back end. */
@RunWith(RobolectricTestRunner.class)
public class AttentionTabTest {

    /**
     * Controllers of every activity opened in this test, so closeAll can pause, stop and destroy
     * them.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The MainActivity opened last by openTab; view, title and started all read from it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        fresh();
        StubBackend.start();
        // No test sees a location fix unless it sets this property itself.
        System.clearProperty("baidu.location");
        // Each test starts with the city whose id is null and whose name is "全部", the value the
        // long-press reset returns to.
        EntityStore.saveCity(new CityEntity(null, "全部"));
    }

    @After
    public void tearDown() throws Exception {
        // ButterKnife re-enables its clicks by a posted runnable: let it run before the looper is reset.
        closeAll();
        fresh();
    }

    /**
     * The app's buses and shared state are process singletons: each test starts as a new process would,
     * with no subscriber left from an earlier test and ButterKnife's clicks enabled.
     */
    private static void fresh() throws Exception {
        // Each row holds a class, a static field name and a value: the three instances are set to
        // null and ButterKnife's click switch is set back on.
        Object[][] fields = {{RxBus.class, "instance", null}, {CommonState.class, "instance", null},
                {EventBus.class, "defaultInstance", null}, {DebouncingOnClickListener.class, "enabled", true}};
        for (Object[] f : fields) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            // Static fields, so the target object is null.
            field.set(null, f[2]);
        }
    }

    @Test
    public void followedListsFillBothTabsAndRowsOpenTheirDetails() throws Exception {
        // Follows are made from the test thread and blocked on, so they are on the back end before
        // the tab's first load.
        StubBackend.loginAs("13628800001");
        new AttentionModel().setIntermediaryFollow(2001L, true, false).toBlocking().first();
        new AttentionModel().setFactoryFollow(1001L, true, false).toBlocking().first();
        AttentionFragment att = openTab();
        // Page 0 holds the followed intermediaries and page 1 the followed factories.
        RecyclerView sps = list(att, 0);
        RecyclerView ents = list(att, 1);
        // The row counts are the sign that both answers have been bound.
        await("the followed lists", () -> sps.getChildCount() == 1 && ents.getChildCount() == 1);
        assertEquals("安心劳务", text(sps.getChildAt(0), R.id.nameTextView));
        assertEquals("金牌会员", text(sps.getChildAt(0), R.id.vipTextView));
        assertEquals("华信电子", text(ents.getChildAt(0), R.id.nameTextView));
        assertEquals("工资 4200-5800", text(ents.getChildAt(0), R.id.vipTextView));
        assertEquals(View.VISIBLE, view(R.id.sub_tab).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.addFactoryButton).getVisibility());

        // This header switches the pager to the factory page.
        view(R.id.rl_se_qy).performClick();
        assertEquals(1, ((ViewPager) view(R.id.vp_sub_main)).getCurrentItem());
        sps.getChildAt(0).performClick();
        // started consumes the intent, so the next click's intent is the next one read.
        assertEquals(2001L, started(InterWebDetailActivity.class).getLongExtra("intermediary_lcid", 0));
        ents.getChildAt(0).performClick();
        assertEquals(1001L, started(FactoryDetailActivity.class).getLongExtra("factory_enid", 0));
    }

    @Test
    public void noFollowsShowTheEmptyViewWhoseButtonsOpenTheAddScreens() throws Exception {
        // Before login, the empty view and the first-run guide are shown without a request.
        openTab();
        assertTrue("logged out: no request, the empty list", view(R.id.addFactoryFrameLayout).isShown());
        assertEquals(View.VISIBLE, view(R.id.att_first).getVisibility());
        StubBackend.loginAs("13628800002");
        // A fresh MainActivity after login makes the request that the empty view waits for.
        openTab();
        await("the empty view", () -> view(R.id.addFactoryFrameLayout).isShown());
        assertEquals(View.GONE, view(R.id.sub_tab).getVisibility());
        assertEquals("the guide shows once", View.GONE, view(R.id.att_first).getVisibility());
        int theme = ContextCompat.getColor(main, R.color.colorTheme);
        // The status bar colour is what signals that the enrolment answer was handled.
        await("the answer of no enrolment (90011 with 0)", () -> main.getWindow().getStatusBarColor() == theme);
        assertEquals(View.VISIBLE, view(R.id.no_interview).getVisibility());

        // Each add button, in the empty frame and in the header, and the search text must start
        // its own screen; each started call checks one intent.
        view(R.id.addFactoryFrameLayout).performClick();
        started(FactoryListActivity.class);
        view(R.id.addIntermediaryFrameLayout).performClick();
        started(IntermediaryListActivity.class);
        view(R.id.addFactoryButton).performClick();
        started(FactoryListActivity.class);
        view(R.id.addIntermediaryButton).performClick();
        started(IntermediaryListActivity.class);
        view(R.id.scearchTextView).performClick();
        started(SearchActivity.class);
    }

    @Test
    public void unreachableBackEndShowsOnlyTheSameUsersKeptList() throws Exception {
        // The second user logs in first: after the back end's restart it is its first user again, with another id.
        StubBackend.loginAs("13628800004");
        LogoutHelper.logout();
        StubBackend.loginAs("13628800003");
        new AttentionModel().setFactoryFollow(1001L, true, false).toBlocking().first();
        RecyclerView ents = list(openTab(), 1);
        await("the list", () -> ents.getChildCount() == 1);

        // The port StubBackend set for the proxy; restarting on the same port keeps that setting
        // valid.
        int port = Integer.parseInt(System.getProperty("http.proxyPort"));
        StubServer.stop();
        try {
            // With the back end down, the reopened tab must fall back to the list kept for this
            // user.
            RecyclerView kept = list(openTab(), 1);
            await("the kept list", () -> "从网络获取数据失败， 加载离线数据".equals(title()));
            assertEquals("华信电子", text(kept.getChildAt(0), R.id.nameTextView));
        } finally {
            // Restarted in finally, so later steps reach the back end even if an assertion failed.
            StubServer.start(port);
        }
        closeAll();
        LogoutHelper.logout();
        StubBackend.loginAs("13628800004");
        // The other user kept nothing, so with the back end down again the tab shows only the
        // network error title.
        StubServer.stop();
        try {
            openTab();
            await("the error", () -> "网络错误".equals(title()));
        } finally {
            StubServer.start(port);
        }
    }

    @Test
    public void withoutNetworkTheTabsOfferARetryThatLoads() throws Exception {
        StubBackend.loginAs("13628800005");
        new AttentionModel().setFactoryFollow(1001L, true, false).toBlocking().first();
        ConnectivityManager cm = connectivity();
        // Saved so the network can be restored before the retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is what the app treats as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AttentionFragment att = openTab();
        // The factory page offers the retry button instead of a list.
        View retry = page(att, 1).findViewById(R.id.errorStateButton);
        assertTrue(retry.isShown());

        // Restored first so the retry's request can go out.
        shadowOf(cm).setActiveNetworkInfo(online);
        retry.performClick();
        await("the list", () -> list(att, 1).getChildCount() == 1);
    }

    @Test
    public void unfollowingAfterTheConfirmReloadsTheLists() throws Exception {
        StubBackend.loginAs("13628800006");
        new AttentionModel().setIntermediaryFollow(2001L, true, false).toBlocking().first();
        new AttentionModel().setFactoryFollow(1001L, true, false).toBlocking().first();
        new AttentionModel().setFactoryFollow(1002L, true, false).toBlocking().first();
        AttentionFragment att = openTab();
        RecyclerView sps = list(att, 0);
        RecyclerView ents = list(att, 1);
        await("the lists", () -> sps.getChildCount() == 1 && ents.getChildCount() == 2);

        sps.getChildAt(0).findViewById(R.id.attentionTextView).performClick();
        // The one-argument confirm presses easy_dialog_negative, which here goes ahead with the
        // unfollow.
        confirm("确认不再关注安心劳务");
        // The reload after the first unfollow empties the intermediary page.
        await("the intermediary tab emptied", () -> page(att, 0).findViewById(R.id.empty).isShown());
        assertEquals(View.VISIBLE, view(R.id.addFactoryButton).getVisibility());

        // The next unfollow's answer finds the network gone, so the reload cannot run: the add buttons stay.
        ents.getChildAt(1).findViewById(R.id.attentionTextView).performClick();
        confirm("确认不再关注华信电子");
        // Runs the click's work; the loop then polls the back end, at most 500 times 20 ms or 10
        // seconds, until one followed factory is left.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 500 && held().size() > 1; i++) {
            Thread.sleep(20);
        }
        // The dialog named 华信电子, and the factory still followed must be 1002.
        assertEquals(1002L, held().get(0).getENID());
        // The network is cut after the back end has the change but before the app has handled its
        // answer.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        // The stored "attentions" entry becoming null is taken as the sign that the answer was
        // handled.
        await("the unfollow answer", () -> SharedPrefs.getString("attentions") == null);
        // The add button stays as it was, since the reload could not run.
        assertEquals(View.VISIBLE, view(R.id.addFactoryButton).getVisibility());
    }

    @Test
    public void cityIsChosenFromTheListOrTheLocatedRowAndAllByLongPress() throws Exception {
        // A located fix that the location service reports when it is run below.
        System.setProperty("baidu.location", "31.39,120.98,苏州市,昆山市");
        openTab();
        view(R.id.cityTextView).performClick();
        // The consumed intent is used both to open the chooser and to deliver its result back to
        // main.
        Intent asked = started(CityChooseActivity.class);
        CityChooseActivity city = open(CityChooseActivity.class, asked);
        ListView cities = city.findViewById(R.id.listView);
        // The list is ready once its adapter holds 21 items.
        await("the city list", () -> cities.getAdapter().getCount() == 21);
        assertEquals("北京", ((CityEntity) cities.getItemAtPosition(1)).getName());
        assertEquals("Z", ((CityEntity) cities.getItemAtPosition(cities.getCount() - 1)).getSortLetters());
        assertEquals(7, ((android.widget.GridView) city.findViewById(R.id.hotCityGridView)).getAdapter().getCount());
        View index = city.findViewById(R.id.easySideBar);
        // The middle of the third of 27 equal slots: EasySideBar maps y / height * 27 = 2.5 to
        // slot 2, the letter "C".
        float c = index.getHeight() * 2.5f / 27;
        // Down then up at the same point; the list must scroll so that the first visible row is in
        // section C.
        index.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, c, 0));
        index.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, c, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C", ((CityEntity) cities.getItemAtPosition(cities.getFirstVisiblePosition())).getSortLetters());
        // Clicking position 1, the 北京 row, sets the chooser's result to that city.
        cities.performItemClick(null, 1, 0);
        assertEquals("北京", ((CityEntity) shadowOf(city).getResultIntent().getSerializableExtra("city_chosen")).getName());
        // Runs the location service so the chooser shows the located district.
        runLocationService();
        assertEquals("昆山市", ((TextView) city.findViewById(R.id.locTextView)).getText().toString());

        // Picking the located row sets a new result, which is handed to main as the chooser would
        // return it.
        city.findViewById(R.id.locLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(city).getResultIntent());
        assertEquals("昆山", ((TextView) view(R.id.cityTextView)).getText());
        assertEquals("320583", EntityStore.getCity().getCityId());

        // A long press offers the reset, and its positive button brings back the city with a null
        // id.
        view(R.id.cityTextView).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.easy_dialog_positive).performClick();
        assertEquals("全部", ((TextView) view(R.id.cityTextView)).getText());
        assertEquals(null, EntityStore.getCity().getCityId());
    }

    @Test
    public void locatedCityIsTakenAndNoLocationAsksForACity() throws Exception {
        // The splash screen is opened to fill CommonState's city list before the location cases
        // run.
        open(SplashActivity.class, null);
        await("the city list", () -> CommonState.getInstance().getCityList() != null);
        System.setProperty("baidu.location", "31.39,120.98,苏州市,昆山市");
        openTab();
        runLocationService();
        // A located city on the list is switched to at once, with a toast.
        assertEquals("城市已切换到昆山", ShadowToast.getTextOfLatestToast());
        assertEquals("昆山", ((TextView) view(R.id.cityTextView)).getText());

        System.setProperty("baidu.location", "29.65,91.13,拉萨市,城关区");
        // A located city that is not served brings up a dialog; its negative button keeps "全部".
        openTab();
        runLocationService();
        confirm("很抱歉，您定位的城市暂未开通服务", R.id.easy_dialog_negative);
        assertEquals("全部", ((TextView) view(R.id.cityTextView)).getText());

        System.clearProperty("baidu.location");
        openTab();
        runLocationService();
        // Runs the tasks the main looper has scheduled up to five seconds ahead; the dialog asking
        // for a city is expected only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        confirm("未获取到您的位置，请选择城市", R.id.easy_dialog_positive);
        // The dialog's positive button opens the city chooser.
        started(CityChooseActivity.class);
    }

    @Test
    public void scannedIntermediaryOpensItsDetailAndOtherCodesAreRefused() throws Exception {
        // Both permissions are granted, so the scan click goes straight to the capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        openTab();
        scan("2003");
        // The back end looks up the scanned id before the detail starts, so the start is waited
        // for.
        await("the detail", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(2003L, started(InterWebDetailActivity.class).getLongExtra("intermediary_lcid", 0));

        scan("abc");
        // "abc" is refused without a wait, so the toast is already there.
        assertEquals("不是有效服务商", ShadowToast.getTextOfLatestToast());
        scan("9999");
        // An id the back end does not know is refused only after its answer arrives.
        await("the refusal", () -> "门店不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void refusedStoragePermissionIsNotAskedForAgain() {
        // Only the camera is granted, so the scan click asks for the rest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AttentionFragment att = openTab();
        view(R.id.scanTextView).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Answers the request with code 124, granting the first permission and denying the second.
        att.onRequestPermissionsResult(124, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The same request object means that no new permission request followed the refusal.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void closedTabLeavesNoSubscriberOnTheBus() throws Exception {
        openTab();
        closeAll();
        // Read by reflection; with the tab destroyed, the bus subject must have no subscriber
        // left.
        Field bus = RxBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        assertFalse(((rx.subjects.Subject<?, ?>) bus.get(RxBus.getInstance())).hasObservers());
    }

    @Test
    public void enrolCodeIsDrawnAndItsScreenRevealsThePhoneAndSwitchesRecords() throws Exception {
        StubServer.passTime(61);
        StubBackend.loginAs("13800138000");
        openTab();
        // A logged-in user with an enrolment gets the bar code instead of the no-interview view.
        await("the bar code", () -> view(R.id.has_interview).isShown());
        assertNotNull(((BitmapDrawable) ((ImageView) view(R.id.bar_bitmap)).getDrawable()).getBitmap());
        assertEquals("DG100100001", SharedPrefs.getString("BARCODE"));
        // The status bar turns white while the code is shown.
        assertEquals(0xFFFFFFFF, main.getWindow().getStatusBarColor());

        view(R.id.bar_bitmap).performClick();
        Intent asked = started(BarCodeActivity.class);
        // Opened with the intent main sent, so it gets main's extras.
        BarCodeActivity code = open(BarCodeActivity.class, asked);
        assertEquals("华信精密电子(昆山)有限公司", ((TextView) code.findViewById(R.id.ent_info)).getText().toString());
        assertEquals("安心劳务前进路店-王建国(13912345678)", ((TextView) code.findViewById(R.id.sub_info)).getText().toString());
        assertEquals(11, ((LinearLayout) code.findViewById(R.id.tianchong)).getChildCount());
        TextView phone = code.findViewById(R.id.user_c_phone);
        // The phone starts masked; show_phone reveals it for a countdown that starts at 3, after
        // which it is masked again.
        assertEquals("138****8000", phone.getText().toString());
        code.findViewById(R.id.show_phone).performClick();
        await("the revealed phone", () -> "13800138000".equals(phone.getText().toString()));
        assertEquals("3", ((TextView) code.findViewById(R.id.user_show_sec)).getText().toString());
        await("the masked phone", () -> "138****8000".equals(phone.getText().toString()));

        await("the records", () -> code.findViewById(R.id.change_chosen2_phone).isShown());
        // Opens a dialog listing the enrolment records; picking row 1 stores it as ENROLL_INDEX.
        code.findViewById(R.id.change_chosen2_phone).performClick();
        RecyclerView records = ShadowDialog.getLatestDialog().findViewById(R.id.recy);
        shadowOf(Looper.getMainLooper()).idle();
        records.getChildAt(1).performClick();
        assertEquals(1, SharedPrefs.getInt("ENROLL_INDEX"));
        // Handing the screen's result back makes the tab switch to that record's code.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(code).getResultIntent());
        assertEquals("DG100400017", SharedPrefs.getString("BARCODE"));
        // After logout the tab falls back to the no-interview view.
        LogoutHelper.logout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, view(R.id.no_interview).getVisibility());
    }

    private void closeAll() {
        // Runs posted main-looper work, such as ButterKnife's click re-enable, before the
        // activities go.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        opened.clear();
    }

    private AttentionFragment openTab() {
        // Only one MainActivity is alive at a time, so view and started always read the current
        // one.
        closeAll();
        main = open(MainActivity.class, null);
        // The attention tab's fragment is found by the tag "attention".
        return (AttentionFragment) main.getSupportFragmentManager().findFragmentByTag("attention");
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        // Runs work posted during startup before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    private void scan(String result) {
        view(R.id.scanTextView).performClick();
        // Feeds the code back to main as the capture screen's result under the key qr_scan_result.
        shadowOf(main).receiveResult(started(CaptureActivity.class), Activity.RESULT_OK, new Intent().putExtra("qr_scan_result", result));
    }

    private static void runLocationService() {
        // Robolectric records started services without running them, so the service is taken here
        // and driven by hand.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LocationGetService.class.getName(), service.getComponent().getClassName());
        // create, then one startCommand with flags 0 and start id 1.
        Robolectric.buildService(LocationGetService.class, service).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started(Class<?> type) {
        // Idled first so that starts posted to the looper are recorded; each call removes one
        // intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void confirm(String content) {
        confirm(content, R.id.easy_dialog_negative);
    }

    private static void confirm(String content, int button) {
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(content, ((TextView) dialog.findViewById(R.id.easy_dialog_content)).getText().toString());
        // The button id picks which way the dialog is answered.
        dialog.findViewById(button).performClick();
    }

    /** What the back end holds for the user (asked from the test thread: the main looper stays as it is). */
    private static List<AttentionEntity> held() {
        // Blocks the test thread until the first answer arrives.
        return new AttentionPayModel().getAttentionList(0, 0, null).toBlocking().first().getData().getPagedAttentionList();
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String title() {
        // The main toolbar's title, used to tell the offline and error states apart.
        return ((TextView) main.findViewById(R.id.common_toolbar).findViewById(R.id.titleView)).getText().toString();
    }

    private static View page(AttentionFragment att, int page) {
        // FragmentPagerAdapter tags each page "android:switcher:" plus the pager id and position,
        // so a page fragment is found without the adapter.
        Fragment f = att.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_sub_main + ":" + page);
        return f.getView();
    }

    private static RecyclerView list(AttentionFragment att, int page) {
        return page(att, page).findViewById(R.id.recycler_att);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
