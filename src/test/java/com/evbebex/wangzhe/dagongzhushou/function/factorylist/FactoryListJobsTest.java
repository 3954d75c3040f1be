/*
 * Drives FactoryListActivity under Robolectric against StubBackend: paging, sorting, search,
 * follow with login, and the offline error. setUp starts the back end and saves the current
 * location before the screen exists, so sorting by distance has a point to measure from. open()
 * creates the screen and waits for its first page of 20 rows. The helpers read FactoryEntity items
 * from the ListView, click inside freshly built rows and reach the search box's inner EditText.
 * followState reads the back end's own list, so a test can compare a row with the stored flag.
 */
package com.evbebex.wangzhe.dagongzhushou.function.factorylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.LocationInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.function.search.SearchActivity;
import com.evbebex.wangzhe.dagongzhushou.server.model.FactoryListModel;
import com.evbebex.wangzhe.dagongzhushou.util.EntityStore;
import com.evbebex.wangzhe.dagongzhushou.widget.EditTextClearView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

/** The factory list ("添加企业", opened by the attention tab's add-factory button) through the replacement back end. */
@RunWith(RobolectricTestRunner.class)
public class FactoryListJobsTest {

    /**
     * Set by open(), except in the offline test, which builds the screen and looks up the list
     * itself.
     */
    private FactoryListActivity screen;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        StubBackend.start();
        LocationInfoEntity here = new LocationInfoEntity();
        here.setLatitude(31.43965); // at 鼎盛五金
        here.setLongitude(120.92793);
        // Stored before any screen is built; the distance sort test expects the factory at this
        // point in the first row.
        EntityStore.saveLocation(here);
    }

    private void open() {
        screen = Robolectric.buildActivity(FactoryListActivity.class).setup().get();
        list = screen.findViewById(R.id.listView);
        // A first page holds 20 rows; the paging test shows 24 in all.
        StubBackend.await("the factory list", () -> list.getCount() == 20);
    }

    private FactoryEntity row(int i) {
        return (FactoryEntity) list.getItemAtPosition(i);
    }

    private void tapInRow(int i, int id) {
        // A null convertView makes the adapter build a new row for item i, so the click acts on
        // that item's data.
        list.getAdapter().getView(i, null, list).findViewById(id).performClick();
    }

    private EditText searchBox() {
        // The custom view wraps the EditText; its second child is the clear control used further
        // down.
        return ((EditTextClearView) screen.findViewById(R.id.searchEditView)).getEditText();
    }

    private static int followState(long id) {
        // Scans the first 20 factories returned by the back end; -1 means the id is not among
        // them.
        for (FactoryEntity f : new FactoryListModel().getFactoryList(0, 0, null, 1, 1, 20).toBlocking().first()
                .getData().getPagedEnterpriseList()) {
            if (f.geteId() == id) {
                return f.getHasPayedAttention();
            }
        }
        return -1;
    }

    @Test
    public void listIsPagedFromTheFirstPageSortedByScoreOrDistanceAndRefreshed() {
        open();
        assertEquals("博远电脑", row(0).getName());
        // The guide overlay shows on the first open; a second screen built later hides it, so that
        // state persists across instances.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list1_first).getVisibility());
        // 20 + 4 = 24 rows; the next load finds nothing more and shows the toast.
        screen.onLoadMore();
        assertEquals(24, list.getCount());
        screen.onLoadMore();
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.byDistanceRadioButton).performClick();
        // Changing the sort restarts at page 1, with the factory at the saved location first.
        StubBackend.await("the nearest first", () -> list.getCount() == 20 && "鼎盛五金".equals(row(0).getName()));
        screen.onLoadMore();
        // A refresh after a load-more goes back to the 20 rows of page 1.
        screen.onRefresh();
        StubBackend.await("the refresh", () -> list.getCount() == 20);

        list.performItemClick(null, 0, 0);
        IntentForResult detail = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FactoryDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // Row taps start the detail screen for result with request code 101 and pass the row's
        // name and id.
        assertEquals(101, detail.requestCode);
        assertEquals("鼎盛五金", detail.intent.getStringExtra("factory_name"));
        assertEquals(row(0).geteId(), detail.intent.getLongExtra("factory_enid", 0));
        screen.onBackPressed();
        // Leaving with back reports RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(View.GONE, Robolectric.buildActivity(FactoryListActivity.class).setup().get()
                .findViewById(R.id.list1_first).getVisibility());
    }

    @Test
    public void searchShowsHitsOrTheEmptyTextAndClearingTheBoxRestoresTheList() {
        open();
        searchBox().setText("华信");
        screen.findViewById(R.id.searchTextView).performClick();
        StubBackend.await("the hit", () -> list.getCount() == 1);
        assertEquals("华信电子", row(0).getName());

        searchBox().setText("没有这家厂");
        // The keyboard's search action runs the same search as the button.
        searchBox().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StubBackend.await("the empty result", () -> screen.findViewById(R.id.emptyStateTitleTextView) != null
                && screen.findViewById(R.id.emptyStateTitleTextView).isShown());
        assertEquals("附近没有搜索结果", ((TextView) screen.findViewById(R.id.emptyStateTitleTextView)).getText().toString());
        assertEquals("换一个关键词试试吧", ((TextView) screen.findViewById(R.id.emptyStateContentTextView)).getText().toString());

        ((ViewGroup) screen.findViewById(R.id.searchEditView)).getChildAt(1).performClick();
        assertEquals(20, list.getCount());
        assertTrue(list.isShown());

        screen.findViewById(R.id.search_iv).performClick();
        IntentForResult search = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), search.intent.getComponent().getClassName());
        // The search icon opens SearchActivity with request code 10.
        assertEquals(10, search.requestCode);
    }

    @Test
    public void followNeedsLoginAfterWhichTheSearchIsReloadedThenFollowsAndUnfollows() throws Exception {
        open();
        searchBox().setText("有限公司"); // in every factory's full name
        screen.findViewById(R.id.searchTextView).performClick();
        StubBackend.await("page 1 of the search", () -> list.getCount() == 20);
        // Search results page the same way, 20 then 24.
        screen.onLoadMore();
        assertEquals(24, list.getCount());

        tapInRow(0, R.id.add);
        IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        StubBackend.loginAs("13709170001");
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, null);
        // After login the search is loaded again from page 1, so the count drops back to 20
        // instead of growing past 24.
        StubBackend.await("the search reloaded, not appended", () -> list.getCount() == 20);

        long id = row(0).geteId();
        tapInRow(0, R.id.add);
        StubBackend.await("the follow", () -> row(0).getHasPayedAttention() == 1);
        // The row flag and the back end's flag must both change, and likewise for the unfollow.
        assertEquals(1, followState(id));
        tapInRow(0, R.id.can_add);
        StubBackend.await("the unfollow", () -> row(0).getHasPayedAttention() == 0);
        assertEquals(0, followState(id));
    }

    @Test
    public void offlineLoadShowsTheNetworkErrorWhoseRetryLoads() {
        ShadowConnectivityManager net = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network info is kept so it can be restored after the offline start.
        NetworkInfo online = ((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Going offline before the screen is created makes its first load show the error state
        // with a retry button.
        net.setActiveNetworkInfo(null);
        screen = Robolectric.buildActivity(FactoryListActivity.class).setup().get();
        View retry = screen.findViewById(R.id.errorStateButton);
        assertTrue(retry.isShown());

        net.setActiveNetworkInfo(online);
        // With the network restored, retry loads page 1 and shows the list in place of the error.
        retry.performClick();
        list = screen.findViewById(R.id.listView);
        StubBackend.await("the list after retry", () -> list.getCount() == 20 && list.isShown());
    }
}
