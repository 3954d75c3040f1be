/*
 * Exercises the service-provider list screen under Robolectric, with InterFixture.setUp preparing
 * the stub back end before each test. The open helper starts the activity and waits until 25 rows
 * have loaded. The row helper builds a new row view from the adapter for a position, and the
 * search helper types a keyword and taps the search button. Tests compare row texts and
 * visibilities, page with onLoadMore and onRefresh, and read the intents and request codes the
 * screen starts from its shadow. Each follow is checked twice: on the live row entity after
 * StubBackend.await, and on a newly opened screen to show that the server kept the change.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.function.InterFixture;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryEntity;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail.InterWebDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.function.search.SearchActivity;
import com.evbebex.wangzhe.dagongzhushou.widget.EditTextClearView;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** "添加服务商": the near and far lists, the inline search, follows, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class IntermediaryListTest {

    @Before
    public void setUp() throws Exception {
        InterFixture.setUp();
    }

    private static IntermediaryListActivity open() {
        IntermediaryListActivity screen = Robolectric.buildActivity(IntermediaryListActivity.class).setup().get();
        // Every test starts from this first page of 25 rows, and waiting on the count keeps later
        // reads from racing the load.
        StubBackend.await("the list", () -> list(screen).getCount() == 25);
        return screen;
    }

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.listView);
    }

    private static View row(Activity screen, int i) {
        // Passing no recycled view makes the adapter build the row again, so the row reflects the
        // entity's current state rather than an earlier drawing.
        return list(screen).getAdapter().getView(i, null, list(screen));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void search(Activity screen, String keyword) {
        ((EditTextClearView) screen.findViewById(R.id.searchEditView)).getEditText().setText(keyword);
        screen.findViewById(R.id.searchTextView).performClick();
    }

    @Test
    public void browseListsNearThenFarWithTheGuideOnce() {
        IntermediaryListActivity screen = open();

        // The guide overlay shows on the first open, and the last line of this test checks that a
        // second open hides it.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list2_first).getVisibility());
        assertEquals("安心劳务", text(row(screen, 0), R.id.nameTextView));
        assertEquals("3km内", text(row(screen, 0), R.id.distanceScapeTextView));
        // The distance label shows on rows 0 and 5 but is hidden on row 1, which marks where the
        // near and far groups begin.
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.distanceScapeTextView).getVisibility());
        assertEquals("新途人力", text(row(screen, 5), R.id.nameTextView));
        assertEquals("3km外", text(row(screen, 5), R.id.distanceScapeTextView));

        screen.onLoadMore();
        // The second page adds one row, taking the count from 25 to 26, and the next onLoadMore
        // finds no further page and only shows the toast.
        StubBackend.await("page 2", () -> list(screen).getCount() == 26);
        assertEquals("莞邦劳务", text(row(screen, 25), R.id.nameTextView));
        screen.onLoadMore();
        assertEquals(screen.getString(R.string.no_more_page), ShadowToast.getTextOfLatestToast());
        screen.onRefresh();
        // onRefresh empties the list at once, before the reload fills it again.
        assertEquals(0, list(screen).getCount());
        StubBackend.await("the reload", () -> list(screen).getCount() == 25);
        assertEquals(View.GONE, open().findViewById(R.id.list2_first).getVisibility());
    }

    @Test
    public void searchPagesItsMatchesAndANewSearchAfterALoadMoreRuns() {
        IntermediaryListActivity screen = open();
        search(screen, "人力");
        // A search replaces the 25 browsing rows with a first page of 20 matches, and a load more
        // then adds two.
        StubBackend.await("the search", () -> list(screen).getCount() == 20);
        assertEquals("安心劳务", text(row(screen, 0), R.id.nameTextView));
        screen.onLoadMore();
        StubBackend.await("page 2", () -> list(screen).getCount() == 22);

        search(screen, "劳务");
        // A new search after a load more must start again from page one, giving 5 rows instead of
        // adding to the 22.
        StubBackend.await("the new search", () -> list(screen).getCount() == 5);
        search(screen, "没有这家");
        // A keyword with no matches switches the state layout to its empty state.
        StubBackend.await("no results", () -> "type_empty".equals(((ProgressStateLayout) screen.findViewById(R.id.progress_view)).getState()));

        ((EditTextClearView) screen.findViewById(R.id.searchEditView)).getEditText().setText("");
        // Clearing the text brings back the 25 browsing rows at once, with no wait.
        assertEquals(25, list(screen).getCount());
    }

    @Test
    public void followFromARowNeedsALoginThenTogglesOnTheServer() throws Exception {
        IntermediaryListActivity screen = open();
        row(screen, 6).findViewById(R.id.add).performClick();
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // While logged out, the add tap opens LoginActivity with request code 100 instead of
        // calling the server.
        assertEquals(100, login.requestCode);

        StubBackend.loginAs("13800138201");
        row(screen, 6).findViewById(R.id.add).performClick();
        StubBackend.await("follow", () -> ((IntermediaryEntity) list(screen).getItemAtPosition(6)).getHasPayedAttention() == 1);
        // After a follow, the row shows its followed control, which the next tap uses to unfollow.
        assertEquals(View.VISIBLE, row(screen, 6).findViewById(R.id.can_add).getVisibility());
        assertEquals(1, ((IntermediaryEntity) list(open()).getItemAtPosition(6)).getHasPayedAttention());

        row(screen, 6).findViewById(R.id.can_add).performClick();
        StubBackend.await("unfollow", () -> ((IntermediaryEntity) list(screen).getItemAtPosition(6)).getHasPayedAttention() == 0);
        assertEquals(0, ((IntermediaryEntity) list(open()).getItemAtPosition(6)).getHasPayedAttention());
    }

    @Test
    public void aFollowInTheOpenedDetailShowsInTheListOnReturn() throws Exception {
        StubBackend.loginAs("13800138202");
        IntermediaryListActivity screen = open();
        // The click passes row 7's view, position and id, and the detail intent must carry that
        // row's name.
        list(screen).performItemClick(row(screen, 7), 7, 7);
        ShadowActivity.IntentForResult detail = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(InterWebDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals("一路通", detail.intent.getStringExtra("intermediary_name"));

        InterWebDetailActivity page = Robolectric.buildActivity(InterWebDetailActivity.class, detail.intent).setup().get();
        StubBackend.await("the detail", () -> page.findViewById(R.id.action_att).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.action_att).performClick();
        StubBackend.await("follow", () -> page.findViewById(R.id.attentionTextView2).getVisibility() == View.VISIBLE);
        page.onBackPressed();
        // Back from the detail sets the result that receiveResult hands to the list, which must
        // then show row 7 as followed without a reload by the test.
        shadowOf(screen).receiveResult(detail.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        assertEquals(View.VISIBLE, row(screen, 7).findViewById(R.id.can_add).getVisibility());
    }

    @Test
    public void searchIconOpensGlobalSearchAndBackReportsToTheCaller() {
        IntermediaryListActivity screen = open();
        screen.findViewById(R.id.search_iv).performClick();
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(9, next.requestCode);
        // The search icon uses request code 9, and even a cancelled result makes the list clear
        // and reload.
        shadowOf(screen).receiveResult(next.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals(0, list(screen).getCount());
        StubBackend.await("the reload", () -> list(screen).getCount() == 25);

        screen.onBackPressed();
        // Back on the list finishes it with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }
}
