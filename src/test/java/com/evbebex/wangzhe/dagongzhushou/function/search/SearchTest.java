/*
 * Tests the search screen against the replacement back end after InterFixture.setUp. open builds a
 * SearchActivity and waits until the hot location tags have loaded; search also types a keyword,
 * taps search and waits for an exact number of result rows, since results arrive off the main
 * thread. tags reads the texts of a tag cloud's children, and history lays out the history list by
 * hand to reach its rows. Tests check what the screen shows, what it saves under search_history,
 * which detail screen it starts and what the back end records.
 */
package com.evbebex.wangzhe.dagongzhushou.function.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.StubBackend;
import com.evbebex.wangzhe.dagongzhushou.function.InterFixture;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchResultEntity;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail.InterWebDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.evbebex.wangzhe.dagongzhushou.widget.EditTextClearView;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Global search: history, hot tags, suggestions, results with paging, follows and the detail screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() throws Exception {
        InterFixture.setUp();
    }

    private static SearchActivity open() {
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Hot tags load asynchronously; waiting for them means the screen's first answers are in
        // before a test looks at it.
        StubBackend.await("hot tags", () -> ((ViewGroup) screen.findViewById(R.id.hotLocTagView)).getChildCount() > 0);
        return screen;
    }

    private static EditText box(Activity screen) {
        return ((EditTextClearView) screen.findViewById(R.id.searchEditView)).getEditText();
    }

    private static ListView results(Activity screen) {
        return screen.findViewById(R.id.listView);
    }

    private static SearchActivity search(String keyword, int rows) {
        SearchActivity screen = open();
        box(screen).setText(keyword);
        click(screen, R.id.searchTextView);
        // Waits for the exact row count; any other count keeps the wait going.
        StubBackend.await("results", () -> results(screen).getCount() == rows);
        return screen;
    }

    /** ButterKnife lets the next click through once the main looper has run. */
    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> tags(Activity screen, int cloud) {
        List<String> tags = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) screen.findViewById(cloud)).getChildCount(); i++) {
            // Each child of a tag cloud is read as a TextView.
            tags.add(((TextView) ((ViewGroup) screen.findViewById(cloud)).getChildAt(i)).getText().toString());
        }
        return tags;
    }

    private static View history(Activity screen, int i) {
        RecyclerView list = screen.findViewById(R.id.searchHistoryRecyclerView);
        // A RecyclerView creates no rows until measured and laid out; an exact 480 px width and
        // unbounded height lay out every stored row, and getChildAt returns null past the last.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.getChildAt(i);
    }

    @Test
    public void openingShowsHistoryAndHotTagsAndAPickedSuggestionIsReported() {
        // History is stored as a JSON array of strings.
        SharedPrefs.putString("search_history", "[\"电子\"]");
        SearchActivity screen = open();
        assertEquals("电子", ((TextView) history(screen, 0).findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("昆山", tags(screen, R.id.hotLocTagView).get(5));
        assertEquals(8, tags(screen, R.id.nearIntermediayTagView).size());
        // Before the suggestion is picked, the company is not among the hot factory tags.
        assertFalse(tags(screen, R.id.hotFactoryTagView).contains("启明光学"));

        box(screen).setText("启明");
        ListView matches = screen.findViewById(R.id.matchListView);
        // Typing alone asks for suggestions; one match is expected, labelled as an enterprise.
        StubBackend.await("suggestions", () -> matches.getCount() == 1);
        assertEquals(View.VISIBLE, matches.getVisibility());
        assertEquals("企业", ((TextView) matches.getAdapter().getView(0, null, matches).findViewById(R.id.typeTextView)).getText());
        matches.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FactoryDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        // The pick opens the factory detail with id 1024 and request code 2.
        assertEquals(1024L, next.intent.getLongExtra("factory_enid", 0));
        assertEquals(2, next.requestCode);

        SearchActivity again = open();
        // A new screen shows the picked name among hot factory tags and first in history.
        assertTrue(tags(again, R.id.hotFactoryTagView).contains("启明光学"));
        assertEquals("启明光学", ((TextView) history(again, 0).findViewById(R.id.nameTextView)).getText().toString());
        click(again, R.id.deleteAllImageView);
        StubBackend.await("cleared history", () -> history(again, 0) == null);
        // Clearing leaves an empty JSON array saved.
        assertEquals("[]", SharedPrefs.getString("search_history"));
    }

    @Test
    public void resultsComeTwentyAPageOfBothKindsAndKeepTheirPageAfterAChangedKeyword() {
        SearchActivity screen = search("有限公司", 20);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_view).getVisibility());
        // The first page holds 20 rows, the first of type 0.
        assertEquals(0, ((SearchResultEntity) results(screen).getItemAtPosition(0)).getType());

        box(screen).setText("有限");
        screen.onLoadMore();
        // Load-more with a keyword changed since the search is refused with a toast asking to
        // search again.
        assertEquals("搜索词发生了变化，请重搜索", ShadowToast.getTextOfLatestToast());
        box(screen).setText("有限公司");
        screen.onLoadMore();
        // Restoring the keyword lets page 2 add 15 rows, 35 in all, the last of type 1.
        StubBackend.await("page 2", () -> results(screen).getCount() == 35);
        assertEquals(1, ((SearchResultEntity) results(screen).getItemAtPosition(34)).getType());
        screen.onLoadMore();
        // A third load-more is answered with the no-more-page toast.
        assertEquals(screen.getString(R.string.no_more_page), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyKeywordSendsNothingAndNoMatchShowsTheEmptyPage() {
        SearchActivity screen = open();
        click(screen, R.id.searchTextView);
        // An empty keyword only shows the no-search layout.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noSearchLayout).getVisibility());

        box(screen).setText("没有这家");
        click(screen, R.id.searchTextView);
        StubBackend.await("the empty page", () -> "type_empty".equals(((ProgressStateLayout) screen.findViewById(R.id.progress_view)).getState()));
        // The regex keeps the first string of the saved array, so the new keyword must be first.
        assertEquals("没有这家", SharedPrefs.getString("search_history").replaceAll("^\\[\"([^\"]*)\".*", "$1"));
        history(screen, 0).findViewById(R.id.deleteImageView).performClick();
        StubBackend.await("the removed row", () -> !SharedPrefs.getString("search_history").contains("没有这家"));

        ((ViewGroup) screen.findViewById(R.id.hotLocTagView)).getChildAt(5).performClick();
        // Tapping the sixth hot location tag, the one checked in the first test, searches it and
        // yields 18 rows.
        StubBackend.await("the tapped city's results", () -> results(screen).getCount() == 18);
    }

    @Test
    public void followFromAResultNeedsALoginAndReachesTheServer() throws Exception {
        SearchActivity screen = search("启明光学", 1);
        View row = results(screen).getAdapter().getView(0, null, results(screen));
        row.findViewById(R.id.add).performClick();
        // Logged out, follow opens the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());

        StubBackend.loginAs("13800138301");
        // A fresh row view is taken after login, and the follow flag is awaited on the row's data.
        results(screen).getAdapter().getView(0, null, results(screen)).findViewById(R.id.add).performClick();
        StubBackend.await("follow", () -> ((SearchResultEntity) results(screen).getItemAtPosition(0)).getEnterpriseInfo().getHasPayedAttention() == 1);
        // A new search shows that the server kept the follow; the labor row below is checked the
        // same way.
        assertEquals(1, ((SearchResultEntity) results(search("启明光学", 1)).getItemAtPosition(0)).getEnterpriseInfo().getHasPayedAttention());
        SearchActivity sp = search("申工", 1);
        results(sp).getAdapter().getView(0, null, results(sp)).findViewById(R.id.add).performClick();
        StubBackend.await("follow", () -> ((SearchResultEntity) results(sp).getItemAtPosition(0)).getLaborInfo().getHasPayedAttention() == 1);
        assertEquals(1, ((SearchResultEntity) results(search("申工", 1)).getItemAtPosition(0)).getLaborInfo().getHasPayedAttention());
        screen.onBackPressed();
        // Leaving after follows returns RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aResultRowOpensItsDetailAndIsReported() {
        SearchActivity screen = search("申工", 1);
        results(screen).performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(InterWebDetailActivity.class.getName(), next.intent.getComponent().getClassName());
        // The intermediary row opens its web detail with id 2011, flagged as coming from search; a
        // new screen then lists it among nearby intermediary tags.
        assertEquals(2011L, next.intent.getLongExtra("intermediary_lcid", 0));
        assertTrue(next.intent.getBooleanExtra("is_from_search", false));
        assertTrue(tags(open(), R.id.nearIntermediayTagView).contains("申工人力"));
    }
}
