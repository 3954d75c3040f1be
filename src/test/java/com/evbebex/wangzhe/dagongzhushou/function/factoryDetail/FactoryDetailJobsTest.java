/*
 * Drives FactoryDetailActivity under Robolectric against StubBackend and checks what the screen
 * shows and what it starts. setUp starts the back end before each test and stores a city code and
 * a location in EntityStore, and the share links later carry both. open() lets a plain host
 * activity call FactoryDetailActivity.start, then builds the screen from the intent that call
 * produced and waits for it to settle. The helpers read labels, reach the follow button and the
 * carousel's current picture, click with a main-looper drain, and check the next activity started
 * through the application. followState asks the back end directly, so a test can compare the label
 * with the stored flag.
 */
package com.evbebex.wangzhe.dagongzhushou.function.factoryDetail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryInDetail;
import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.function.AttentionModel;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.function.ugc.UgcAmendActivity;
import com.evbebex.wangzhe.dagongzhushou.function.ugc.UgcPhotoViewActivity;
import com.evbebex.wangzhe.dagongzhushou.function.ugc.UgcPicUploadActivity;
import com.evbebex.wangzhe.dagongzhushou.server.model.FactoryListModel;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The factory detail, opened from the factory list, the followed list or search, through the replacement back end. */
@RunWith(RobolectricTestRunner.class)
public class FactoryDetailJobsTest {

    /**
     * Starts made through the application context (the UGC screens, the dialer, the QQ group and
     * the map) are read from this application's shadow, not from the screen's.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only set by open(), so every helper below needs open() to have run first.
     */
    private FactoryDetailActivity screen;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        // These values are not only context: the share test expects cityCode=320583 and the
        // latitude and longitude saved here inside the shared link.
        EntityStore.saveCity(new CityEntity("320583", "昆山"));
        LocationInfoEntity here = new LocationInfoEntity();
        here.setLatitude(31.3892);
        here.setLongitude(120.97753);
        EntityStore.saveLocation(here);
    }

    /** As the factory list starts it. */
    private void open(long id) {
        // The host activity is never shown; its shadow only records the intent that start builds,
        // so the test needs no real list screen.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        FactoryDetailActivity.start(list, "华信电子", id, false, 101);
        // Building the screen from the captured intent gives it exactly the extras start put in,
        // including the name and id passed above.
        screen = Robolectric.buildActivity(FactoryDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Waits for either outcome, so an unknown id such as 9999 ends the wait through the error
        // layout instead of timing out; that layout is checked for presence, not visibility.
        StubBackend.await("the detail", () -> screen.findViewById(R.id.add_att).isShown() || screen.findViewById(R.id.errorStateRelativeLayout) != null);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The bottom bar's follow button (the intermediary rows reuse its id). */
    private View followButton() {
        // The click goes to the container that holds the label, found through the label's parent.
        return (View) screen.findViewById(R.id.attttext).getParent();
    }

    private ImageView carouselPage() {
        // The carousel's first child is its ViewPager, and that pager's first child is the page
        // image; the same path also gives the picture after a tab switch.
        return (ImageView) ((ViewPager) ((ViewGroup) screen.findViewById(R.id.carouselView)).getChildAt(0)).getChildAt(0);
    }

    /** ButterKnife takes one click per main-loop turn. */
    private void click(int id) {
        screen.findViewById(id).performClick();
        // Draining the main looper after each click runs the posted work before the next assertion
        // or click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started(Class<?> screenClass) {
        Intent next = shadowOf(app).getNextStartedActivity();
        // The next started activity must be the expected class; if nothing was started, this line
        // throws instead of failing the assertion.
        assertEquals(screenClass.getName(), next.getComponent().getClassName());
        return next;
    }

    private static int followState(long id) {
        // Blocks on the detail request and returns its hasAttention flag; the tests expect 1 once
        // followed and 0 after an unfollow.
        return new FactoryListModel().getFactoryDetail(id, 0, 0).toBlocking().first().getData().getHasAttention();
    }

    @Test
    public void detailShowsTheFactoryWithPicturesOrPlaceholdersAndAsksForLoginBeforeAmending() {
        open(1001);
        assertEquals("华信电子", text(R.id.nameTextView));
        ViewGroup tags = screen.findViewById(R.id.factoryTagsLayout);
        // Three tag views for factory 1001, the first reading 包吃住.
        assertEquals(3, tags.getChildCount());
        assertEquals("包吃住", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("工厂规模4人", text(R.id.factoryScaleTextView));
        assertEquals("每月15日", text(R.id.salaryIssueDateTextView));
        assertEquals("2200元", text(R.id.basicSalaryTextView));
        assertEquals("月薪4200-5800元", text(R.id.salaryItemsTextView));
        assertEquals("现招普工、操作工，按时发薪", text(R.id.descTextView));
        assertEquals("昆山市工业园100号", text(R.id.addressTextView));
        assertEquals("已报名 3000+", text(R.id.applyCntTextView));
        assertEquals("4200-5800元/月", text(R.id.wageTextView));
        assertEquals("+关注", text(R.id.add_att));
        assertTrue(screen.findViewById(R.id.detail_first).isShown());
        // No appearance pictures: its placeholder; the dormitory tab (category 3) loads its picture.
        assertEquals(R.drawable.pic_home_page, shadowOf(carouselPage().getDrawable()).getCreatedFromResId());
        click(R.id.picTabAccommodationTextView);
        // The image loader keeps the requested path in the view's tag, so the dormitory picture is
        // checked by path (ent-1001-3.jpg for factory 1001) without loading it.
        assertEquals("jff/material/ent-1001-3.jpg", carouselPage().getTag(com.common.app.base.R.id.image_loader_request));

        // No login in this test, so amending starts the login screen for a result instead of the
        // amend screen.
        click(R.id.amendByMeTextView);
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void unknownFactoryShowsTheRequestError() {
        // 9999 is an id the stub back end has no factory for.
        open(9999);
        assertEquals("请求出错了", text(R.id.errorStateContentTextView));
    }

    @Test
    public void followNeedsLoginThenFollowsSharesAndUnfollowsAndRefreshShowsTheBackEndsState() throws Exception {
        open(1001);
        // The first follow while logged out only asks for login.
        followButton().performClick();
        IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        StubBackend.loginAs("13709170011");
        // Logging in on the back end first and then delivering RESULT_OK makes the screen reload;
        // the wait ends when the latest dialog has closed.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        StubBackend.await("the reload", () -> !ShadowDialog.getLatestDialog().isShowing());

        followButton().performClick();
        StubBackend.await("the follow", () -> "取消关注".equals(text(R.id.add_att)));
        // Both the label and the back end's flag must change.
        assertEquals(1, followState(1001));

        // Shown once followed: share to QQ and WeChat with the link of this factory and the city.
        for (String pkg : new String[]{"com.tencent.mobileqq", "com.tencent.mm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            // Installing both packages makes the share targets count as present for the share
            // dialog.
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        View share = screen.findViewById(R.id.attentionTextView2);
        assertTrue(share.isShown());
        // Saving a different city before each share proves the link takes the city code stored at
        // click time, not at open time.
        for (String city : new String[]{"320583", "320500"}) {
            EntityStore.saveCity(new CityEntity(city, ""));
            share.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.qqfriend).performClick();
            // Matches only the newest log entry under the share tag, so a stale entry from the
            // previous city cannot satisfy the wait.
            StubBackend.await("the QQ share", () -> ShadowLog.getLogsForTag("QQShare").size() > 0
                    && ShadowLog.getLogsForTag("QQShare").get(ShadowLog.getLogsForTag("QQShare").size() - 1).msg
                    .contains("share/assistant-ent?entId=1001&cityCode=" + city + "&latitude=31.3892&longitude=120.97753"));
        }
        share.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wxfriend).performClick();
        // The WeChat request is logged without delay, so it is checked without waiting.
        assertTrue(ShadowLog.getLogsForTag("IWXAPI").get(0).msg.contains("sendReq webpage"));

        screen.findViewById(R.id.action_att).performClick();
        StubBackend.await("the unfollow", () -> "+关注".equals(text(R.id.add_att)));
        assertEquals(0, followState(1001));

        // Followed elsewhere (another device): a pull to refresh shows it.
        new AttentionModel().setFactoryFollow(1001, true, false).toBlocking().first();
        screen.onRefresh();
        StubBackend.await("the refreshed state", () -> "取消关注".equals(text(R.id.add_att)));
    }

    @Test
    public void intermediariesAreFollowedThenOfferPhoneAndQqGroupAndPage() throws Exception {
        // Logged in before opening, so following an intermediary does not detour through login.
        StubBackend.loginAs("13709170012");
        open(1001);
        ListView sps = screen.findViewById(R.id.intermediaryListView);
        StubBackend.await("the intermediaries", () -> sps.getCount() == 4);
        assertEquals("安心劳务", ((IntermediaryInDetail) sps.getItemAtPosition(0)).getHotPushSpShortName());

        // getView with a null convertView builds a fresh row bound to item 0, so its follow view
        // acts on that item.
        sps.getAdapter().getView(0, null, sps).findViewById(R.id.attentionTextView).performClick();
        StubBackend.await("the follow", () -> ((IntermediaryInDetail) sps.getItemAtPosition(0)).getSpAttentionSts() == 1);
        assertEquals(1, new FactoryListModel().getIntermediaryOfFactory(1001, 0, 0).toBlocking().first()
                .getData().getPopSp().get(0).getSpAttentionSts());
        // A new row is built after the follow so it reflects the updated item, not the row clicked
        // before.
        View row = sps.getAdapter().getView(0, null, sps);
        assertEquals("已关注", ((TextView) row.findViewById(R.id.attentionTextView)).getText().toString());
        row.findViewById(R.id.telTextView).performClick();
        assertEquals("tel:0512-53300000", shadowOf(app).getNextStartedActivity().getDataString());
        row.findViewById(R.id.qqTextView).performClick();
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().endsWith("card_type=group&uin=512330000"));
        // All four fit on page 1: pulling up for more says so.
        screen.onLoadMore();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addressHandsTheRouteToTheMapAppAndUgcEntriesOpenTheirScreens() throws Exception {
        StubBackend.loginAs("13709170013");
        open(1001);
        ComponentName baiduMap = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Map");
        IntentFilter route = new IntentFilter(Intent.ACTION_VIEW);
        route.addCategory(Intent.CATEGORY_DEFAULT);
        route.addDataScheme("baidumap");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(baiduMap);
        // The map activity and its filter for ACTION_VIEW on the baidumap scheme are registered so
        // the route intent resolves.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(baiduMap, route);
        click(R.id.addressTextView);
        ShadowDialog.getLatestDialog().findViewById(R.id.baiduTextView).performClick();
        // These destination coordinates differ from the location saved in setUp; the name part is
        // the shown address.
        assertEquals("latlng:31.39281,120.98703|name:昆山市工业园100号",
                shadowOf(app).getNextStartedActivity().getData().getQueryParameter("destination"));

        click(R.id.amendByMeTextView);
        Intent amend = started(UgcAmendActivity.class);
        // The amend screen gets the three salary texts in screen order: issue date, basic salary,
        // salary items.
        assertArrayEquals(new String[]{"每月15日", "2200元", "月薪4200-5800元"}, amend.getStringArrayExtra("pre_content"));
        assertEquals(1001, amend.getLongExtra("eid", 0));
        click(R.id.picTabAccommodationTextView);
        click(R.id.picByMeTextView);
        // With the dormitory tab selected, the upload screen receives picture group index 2.
        assertEquals(2, started(UgcPicUploadActivity.class).getIntExtra("pic_group_index", -1));
        // Tapping the current carousel picture opens the photo viewer for the same factory id.
        carouselPage().performClick();
        assertEquals(1001, started(UgcPhotoViewActivity.class).getLongExtra("eid", 0));
    }
}
