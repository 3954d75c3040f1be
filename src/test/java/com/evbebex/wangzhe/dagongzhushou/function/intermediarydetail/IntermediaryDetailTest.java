/*
 * Drives the native intermediary detail screen under Robolectric against the stub back end that
 * InterFixture.setUp prepares before each test. The open helper starts the activity with a name,
 * an id and a not-from-search flag, then blocks until the hot-factory list is visible, so every
 * test begins with loaded data. Tests click views, read the intents the activity started from its
 * shadow, and wait on StubBackend.await for server round trips. Reopening a screen with the same
 * id checks that a follow reached the server rather than only the row's entity.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.function.InterFixture;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryHotEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryRecruitEntity;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The native intermediary detail: header, VIP cards, address, hot factories, yellow-page pictures. */
@RunWith(RobolectricTestRunner.class)
public class IntermediaryDetailTest {

    @Before
    public void setUp() throws Exception {
        InterFixture.setUp();
    }

    /**
     * Package-private so YellowPicturesTest can open the same screen. The data arrives
     * asynchronously, so without the wait on visibility the later reads of the lists would see
     * empty adapters.
     */
    static IntermediaryDetailActivity open(long spId) {
        Intent intent = new Intent().putExtra("intermediary_name", "安心劳务").putExtra("intermediary_lcid", spId)
                .putExtra("is_from_search", false);
        intent.setClassName("com.evbebex.wangzhe.dagongzhushou", IntermediaryDetailActivity.class.getName());
        // setup() runs create, start, resume and visible, so the layout exists and its first
        // requests have been sent before the wait begins.
        IntermediaryDetailActivity screen = Robolectric.buildActivity(IntermediaryDetailActivity.class, intent).setup().get();
        StubBackend.await("the hot factories", () -> hot(screen).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static ListView hot(IntermediaryDetailActivity screen) {
        return screen.findViewById(R.id.hotRecommendListView);
    }

    /**
     * Throws ClassCastException if the view under id is not a TextView, and NullPointerException
     * if parent holds no view with that id.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsHeaderVipCardsAddressAndHotFactories() {
        IntermediaryDetailActivity screen = open(2001);

        // The state layout reports its content state only after loading has finished.
        assertEquals("type_content", ((ProgressStateLayout) screen.findViewById(R.id.progressStateView)).getState());
        assertEquals("安心劳务", text(screen.findViewById(R.id.common_toolbar), R.id.titleView));
        assertEquals("昆山市前进路12号", text(screen.getWindow().getDecorView(), R.id.locTextView));
        assertEquals("+关注", text(screen.getWindow().getDecorView(), R.id.add_att));
        RecyclerView vips = screen.findViewById(R.id.vipRecyclerView);
        // A RecyclerView lays out no children until it is measured and laid out, so without these
        // two calls getChildAt(0) would return null.
        vips.measure(0, 0);
        vips.layout(0, 0, 1000, 200);
        vips.getChildAt(0).performClick();
        Intent vip = shadowOf(screen).getNextStartedActivity();
        assertEquals(VipCardActivity.class.getName(), vip.getComponent().getClassName());
        VipCardActivity card = Robolectric.buildActivity(VipCardActivity.class, vip).setup().get();
        // The card page hands its text to loadDataWithBaseURL, so the shadow's last such call
        // holds the first card's content.
        assertEquals("免费接送面试", shadowOf((WebView) card.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);

        screen.findViewById(R.id.locTextView).performClick();
        // The map-choice dialog is posted to the main looper, so it exists only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.baiduTextView));

        // Id 2001 must give exactly five hot rows, and the onLoadMore below must find no further
        // page and show the no-more-page toast.
        assertEquals(5, hot(screen).getCount());
        assertEquals("中科半导体", text(hot(screen).getAdapter().getView(0, null, hot(screen)), R.id.nameTextView));
        // A null view is enough for the click to reach the item listener; row 0 must lead to a
        // FactoryDetailActivity intent carrying 1004 as factory_enid.
        hot(screen).performItemClick(null, 0, 0);
        Intent factory = shadowOf(screen).getNextStartedActivity();
        assertEquals(FactoryDetailActivity.class.getName(), factory.getComponent().getClassName());
        assertEquals(1004L, factory.getLongExtra("factory_enid", 0));
        screen.onLoadMore();
        assertEquals(screen.getString(R.string.no_more_page), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailOpensWhenNoCityIsStored() {
        // A null stored city must not stop the screen from opening, and the title still comes from
        // the intent extra.
        EntityStore.saveCity(null);
        assertEquals("安心劳务", text(open(2001).findViewById(R.id.common_toolbar), R.id.titleView));
    }

    @Test
    public void followingAHotFactoryNeedsALoginThenReachesTheServer() throws Exception {
        IntermediaryDetailActivity screen = open(2002);
        // While logged out, a follow tap on a hot row must start LoginActivity for a result
        // instead of calling the server.
        hot(screen).getAdapter().getView(0, null, hot(screen)).findViewById(R.id.attentionTextView).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

        StubBackend.loginAs("13800138401");
        hot(screen).getAdapter().getView(0, null, hot(screen)).findViewById(R.id.attentionTextView).performClick();
        // The follow is asynchronous, and the row's entity changes to 1 only when the server
        // answers.
        StubBackend.await("follow", () -> ((FactoryHotEntity) hot(screen).getItemAtPosition(0)).getStdEntAttSts() == 1);
        // A new screen for the same id reloads from the server, which shows that the follow was
        // stored there.
        assertEquals(1, ((FactoryHotEntity) hot(open(2002)).getItemAtPosition(0)).getStdEntAttSts());

        // A row of the day's list is followed in that list, not the hot row at the same index.
        ListView daily = screen.findViewById(R.id.dailyListView);
        // The same index is read in both lists, so the check below compares one position in each
        // list.
        int last = daily.getCount() - 1;
        daily.getAdapter().getView(last, null, daily).findViewById(R.id.attentionTextView).performClick();
        StubBackend.await("follow from the day's list", () -> ((FactoryRecruitEntity) daily.getItemAtPosition(last)).getStdEntAttSts() == 1);
        // The hot row at that same position must stay unfollowed (0), so a tap in one list never
        // marks the other list.
        assertEquals(0, ((FactoryHotEntity) hot(screen).getItemAtPosition(last)).getStdEntAttSts());

        screen.findViewById(R.id.attentionTextView).performClick();
        // The header button's text changes once the intermediary follow succeeds, and a reopened
        // screen must show the same text.
        StubBackend.await("follow the intermediary", () -> "取消关注".equals(text(screen.getWindow().getDecorView(), R.id.add_att)));
        assertEquals("取消关注", text(open(2002).getWindow().getDecorView(), R.id.add_att));
    }
}
