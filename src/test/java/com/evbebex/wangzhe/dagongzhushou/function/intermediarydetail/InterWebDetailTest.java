/*
 * Tests the intermediary web detail screen under Robolectric against StubBackend, after
 * InterFixture.setUp() prepares each test. open() launches the screen the same way the list does
 * and waits until the header has either loaded or failed. The tests then check the loaded page
 * address, the follow button, sharing to installed apps, link handling in the web view client and
 * each JavaScript bridge method invoked through call(). Installed apps and a dialer are faked
 * through the shadow package manager, and bridge answers are read back as the last JavaScript the
 * web view evaluated.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.app.base.core.BridgeWebView;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.function.InterFixture;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The web detail of an intermediary: header from DetailSp, the H5 page, follow, share, links and the page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class InterWebDetailTest {

    @Before
    public void setUp() throws Exception {
        InterFixture.setUp();
    }

    /** Opens the screen as the list does (InterWebDetailActivity.start) and waits for the header. */
    static InterWebDetailActivity open(long spId, String name) {
        // A bare host activity lets start() build the real intent, which is taken and then cleared
        // so nothing stale stays queued on the host.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterWebDetailActivity.start(host, name, spId, null, false, 101);
        Intent intent = shadowOf(host).getNextStartedActivity();
        shadowOf(host).clearNextStartedActivities();
        // The toast count before launch lets the wait end either on a new toast, for a failed
        // load, or on the follow button showing.
        int toasts = ShadowToast.shownToastCount();
        InterWebDetailActivity screen = Robolectric.buildActivity(InterWebDetailActivity.class, intent).setup().get();
        StubBackend.await("the header", () -> ShadowToast.shownToastCount() > toasts
                || screen.findViewById(R.id.action_att).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static ShadowWebView web(Activity screen) {
        return shadowOf((BridgeWebView) screen.findViewById(R.id.webview));
    }

    private static String header(Activity screen) {
        return ((TextView) screen.findViewById(R.id.add_att)).getText().toString();
    }

    @Test
    public void openingShowsTheHeaderAndLoadsTheProviderPage() {
        InterWebDetailActivity screen = open(2001, "安心劳务");

        assertEquals("安心劳务", ((TextView) screen.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("+关注", header(screen));
        // Logged out, the page address carries the provider id, the fixture's city and
        // coordinates, an empty token and uid 0.
        assertEquals("http://h5.app.example/assistant/provider/detail?providerId=2001&cityCode=320583"
                + "&latitude=31.39&longitude=120.98&token=&uid=0", web(screen).getLastLoadedUrl());
    }

    @Test
    public void aFailedDetailLoadTellsTheUserAndKeepsTheScreen() {
        // Provider 999 has no detail: the error is toasted, follow stays hidden and the screen
        // stays open.
        InterWebDetailActivity screen = open(999, "已关闭");

        assertEquals("门店不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.action_att).getVisibility());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void followNeedsALoginThenFollowsAndUnfollows() throws Exception {
        InterWebDetailActivity screen = open(2002, "众诚人力");
        // Without a session, follow starts LoginActivity for a result instead of calling the back
        // end.
        screen.findViewById(R.id.action_att).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

        StubBackend.loginAs("13800138101");
        screen.findViewById(R.id.action_att).performClick();
        StubBackend.await("follow", () -> "取消关注".equals(header(screen)));
        // After following, the progress dialog is closed and the share button appears; a freshly
        // opened screen shows the same state, so it came from the back end.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.attentionTextView2).getVisibility());
        assertEquals("取消关注", header(open(2002, "众诚人力")));

        screen.findViewById(R.id.action_att).performClick();
        StubBackend.await("unfollow", () -> "+关注".equals(header(screen)));
        assertEquals("+关注", header(open(2002, "众诚人力")));
    }

    @Test
    public void eachShareCarriesItsOwnPage() throws Exception {
        // The share option needs its app package installed, so it is faked first.
        install("com.tencent.mobileqq");
        StubBackend.loginAs("13800138102");
        List<String> shared = new ArrayList<>();
        for (long id : new long[]{2003, 2004}) {
            InterWebDetailActivity screen = open(id, id == 2003 ? "顺达招聘" : "好工作");
            screen.findViewById(R.id.action_att).performClick();
            StubBackend.await("follow", () -> "取消关注".equals(header(screen)));
            screen.findViewById(R.id.attentionTextView2).performClick();
            shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.qqfriend);
            // Each share adds one log entry under the share tag; the entry at index shared.size()
            // is the one this pass produced.
            StubBackend.await("the share", () -> ShadowLog.getLogsForTag("QQShare").size() > shared.size());
            shared.add(ShadowLog.getLogsForTag("QQShare").get(shared.size()).msg);
        }
        // The trailing & keeps providerId=2003 from matching a longer id, so each share must carry
        // its own provider's page.
        assertTrue(shared.get(0), shared.get(0).contains("title=顺达招聘") && shared.get(0).contains("providerId=2003&"));
        assertTrue(shared.get(1), shared.get(1).contains("title=好工作") && shared.get(1).contains("providerId=2004&"));

        // With the second app installed, sharing to its circle option logs exactly once under that
        // app's tag.
        install("com.tencent.mm");
        open(2004, "好工作").findViewById(R.id.attentionTextView2).performClick();
        shadowOf(ShadowDialog.getLatestDialog()).clickOn(R.id.wxcircle);
        assertEquals(1, ShadowLog.getLogsForTag("IWXAPI").size());
    }

    @Test
    public void pageLinksDialAndOpenQqChat() throws Exception {
        InterWebDetailActivity screen = open(2001, "安心劳务");
        View page = screen.findViewById(R.id.webview);
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:0512-53300000"));
        ComponentName dialer = new ComponentName("com.android.dialer", "Dialer");
        // A dialer activity with a DEFAULT-category ACTION_DIAL filter for tel: lets the dial
        // intent resolve.
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(dialer, filter);
        install("com.tencent.mobileqq");

        // A tel: link is handled by the app, returning true, and starts a dial intent equal in
        // action and data to the one built above.
        assertTrue(web(screen).getWebViewClient().shouldOverrideUrlLoading((WebView) page, "tel:0512-53300000"));
        assertTrue(dial.filterEquals(shadowOf(screen).getNextStartedActivity()));
        web(screen).getWebViewClient().shouldOverrideUrlLoading((WebView) page, "qq:512330000");
        // A qq: link becomes a chat URI with its number as uin: qq:512330000 gives uin=512330000.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=512330000", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    private static void install(String name) {
        // A package holding only a name is enough for lookups of that app to find it.
        PackageInfo app = new PackageInfo();
        app.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    /** Calls the page's JavaScript interface as a page does: the method, its argument and the answer function, all strings. */
    private static void call(Activity screen, String method, String argument, String answer) {
        ((BridgeWebView.PageApi) web(screen).getJavascriptInterface("nativeApi")).call(method, argument, answer);
        // Bridge answers are posted to the main thread, so the looper is run before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPageOpensAFactoryReadsTheVersionAndSetsTheTitle() {
        InterWebDetailActivity screen = open(2001, "安心劳务");

        // The title field is itself a JSON string holding enid and name; the answer onOpen(1)
        // comes back and FactoryDetailActivity is started for a result with both as extras.
        call(screen, "openNewWindow", "{\"title\":\"{\\\"enid\\\":\\\"1001\\\",\\\"name\\\":\\\"华信电子\\\"}\"}", "onOpen");
        assertEquals("onOpen(1)", web(screen).getLastEvaluatedJavascript());
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FactoryDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(6, next.requestCode);
        assertEquals(1001L, next.intent.getLongExtra("factory_enid", 0));
        assertEquals("华信电子", next.intent.getStringExtra("factory_name"));

        call(screen, "getNativeVersion", "", "onVersion");
        // The version comes back as a quoted string argument to the answer function.
        assertEquals("onVersion(\"1.2.0\")", web(screen).getLastEvaluatedJavascript());

        call(screen, "reloadNavTitle", "{\"title\":\"门店详情\"}", "");
        assertEquals("门店详情", ((TextView) screen.findViewById(R.id.nameTextView)).getText().toString());

        // answered before the argument is parsed; an empty or broken one opens nothing
        call(screen, "openNewWindow", "", "onEmpty");
        assertEquals("onEmpty(1)", web(screen).getLastEvaluatedJavascript());
        call(screen, "openNewWindow", "{not json", "onBroken");
        assertEquals("onBroken(1)", web(screen).getLastEvaluatedJavascript());
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }

    @Test
    public void aPageAddsATitleBarActionToastsChecksTheVersionAndCloses() {
        InterWebDetailActivity screen = open(2001, "安心劳务");
        ViewGroup actions = screen.findViewById(R.id.window_actions);

        // Registering the same action id twice evaluates the same answer and leaves a single
        // button.
        call(screen, "addWindowAction", "{\"id\":\"share\",\"title\":\"分享\"}", "onShare");
        String registered = web(screen).getLastEvaluatedJavascript();
        call(screen, "addWindowAction", "{\"id\":\"share\",\"title\":\"分享\"}", "onShare");
        assertEquals(registered, web(screen).getLastEvaluatedJavascript());
        assertEquals(1, actions.getChildCount());
        assertEquals("分享", ((TextView) actions.getChildAt(0)).getText().toString());
        // getNativeVersion replaces the last evaluated script, so the equality after the click
        // proves the button re-ran the registered answer.
        call(screen, "getNativeVersion", "", "onVersion");
        actions.getChildAt(0).performClick();
        assertEquals(registered, web(screen).getLastEvaluatedJavascript());

        call(screen, "toast", "已复制", "");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        call(screen, "checkAppVersion", "", "");
        StubBackend.await("the version check", () -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // closeWebPage toasts its argument and finishes the screen.
        call(screen, "closeWebPage", "再见", "");
        assertEquals("再见", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bridgeLogsTheUserOut() throws Exception {
        StubBackend.loginAs("13800138103");
        InterWebDetailActivity screen = open(2001, "安心劳务");
        // Logged in, the page address carries the URI-encoded session token.
        assertTrue(web(screen).getLastLoadedUrl(), web(screen).getLastLoadedUrl().contains("&token=" + Uri.encode(UserSession.getToken()) + "&uid="));

        // The bridge's logout call ends the session.
        call(screen, "logout", "", "");
        assertFalse(UserSession.isLoggedIn());
    }
}
