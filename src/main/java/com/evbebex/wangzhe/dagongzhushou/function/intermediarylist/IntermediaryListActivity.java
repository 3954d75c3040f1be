/*
 * Shows a pageable list of service providers that the user can follow or unfollow, plus a separate
 * keyword search, by swapping the ListView between two adapters as search mode turns on and off.
 * Each main-list load sends two presenter requests whose replies land in onListResult, one batch
 * prepended and one appended, with loadFlags tracking when both have arrived. Search replies land
 * in onSearchResult and follow replies in onFollowResult. Pull-to-refresh and load-more come
 * through the SpringView listener. A MessageEvent of type 2 only sets pendingRefresh, which is
 * acted on when a child activity returns or search mode ends.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarylist;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.app.base.commonwidget.SpringView;
import com.common.app.base.spring.LoadMoreFooter;
import com.common.app.base.spring.RefreshHeader;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarylist.IntermediaryListContract.IntermediaryListPresenter;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarylist.IntermediaryListContract.IntermediaryListView;
import com.evbebex.wangzhe.dagongzhushou.util.RxBus;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail.InterWebDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.function.search.SearchActivity;
import com.evbebex.wangzhe.dagongzhushou.widget.EditTextClearView;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntermediaryListActivity extends BaseActivity<IntermediaryListPresenter>
        implements SpringView.SpringListener, IntermediaryListView {

    @BindView(R.id.titleView)
    TextView mTitleView;
    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @BindView(R.id.searchEditView)
    EditTextClearView mSearchEditView;
    @BindView(R.id.searchTextView)
    TextView mSearchTextView;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.sp_view)
    SpringView mSpView;
    @BindView(R.id.progress_view)
    ProgressStateLayout mProgressView;
    /**
     * listAdapter holds the main list and searchAdapter the search results; only one is attached
     * to mListView at a time, chosen by setSearchMode.
     */
    private IntermediaryListAdapter listAdapter, searchAdapter;
    private FrameLayout firstGuideView;

    /**
     * Row index of the last follow toggle or detail tap, read back in onFollowResult to find the
     * entity's LCID in whichever adapter is showing.
     */
    private int clickedPosition;
    /**
     * Last requested main-list page; onLoadMore steps it forward only while it is below
     * totalPages, which only slot 1 replies set.
     */
    private int page = 1;
    private int totalPages = 0;
    /**
     * Same pair for search results; searchPage is stepped back when a load-more is refused or
     * fails.
     */
    private int searchPage = 1;
    private int searchTotalPages = 0;
    /**
     * Keyword of the last search that was not a load-more, compared in loadSearchPage so a
     * load-more never mixes results from a different keyword.
     */
    private String searchKeyword;
    /**
     * 2 marks a load-more request whose reply is appended; any other value makes the reply replace
     * the rows, and a failure show the full-screen error.
     */
    private int loadType = 0;

    // 列表状态 0=默认状态 1=空状态 2=网络错误状态
    private int listState = 0;

    /**
     * Error code of the last failed initial load, reused when setSearchMode(false) restores the
     * error screen.
     */
    private int errorCode;
    private boolean followPending = false;
    /**
     * Set by a type 2 MessageEvent and cleared only when the main list is reloaded, so a refresh
     * requested during search survives until search mode ends.
     */
    private boolean pendingRefresh;
    private boolean searchMode = false;
    // 记录初始加载中请求情况 1=完成
    private int[] loadFlags = new int[2];
    private int loginPosition = -1;

    /**
     * Leaving search mode discards the search rows and redraws the main list's remembered state
     * from listState instead of refetching. A deferred refresh runs here only when the list was
     * showing content.
     */
    private void setSearchMode(boolean enable) {
        searchMode = enable;
        if (!searchMode) {
            searchAdapter.clear();
            if (listState == 1) {
                mProgressView.showDefaultEmpty();
            } else if (listState == 2) {
                mProgressView.showErrorForCode(errorCode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            } else {
                mProgressView.showContent();
                if (pendingRefresh) {
                    pendingRefresh = false;
                    loadData();
                }
            }
            mListView.setAdapter(listAdapter);
        } else {
            mListView.setAdapter(searchAdapter);
            mProgressView.showContent();
        }
    }

    /**
     * When not logged in, opens login with request code 100 and returns without following.
     * Otherwise it reads the row's LCID and current follow flag (1 means followed) and asks the
     * presenter for the opposite state. clickedPosition is kept so onFollowResult can find the
     * row.
     */
    private void toggleFollow(int pos) {
        if (!presenter.isLoggedIn()) {
            openActivityForResult(LoginActivity.class, 100);
            loginPosition = pos;
            return;
        }
        showLoading();
        followPending = true;
        boolean state;
        long lcid;
        if (searchMode) {
            lcid = searchAdapter.getEntity(pos).getLCID();
            state = searchAdapter.getEntity(pos).getHasPayedAttention() == 1;
        } else {
            lcid = listAdapter.getEntity(pos).getLCID();
            state = listAdapter.getEntity(pos).getHasPayedAttention() == 1;
        }
        presenter.requestFollow(lcid, !state, false);
        clickedPosition = pos;
    }

    /**
     * Runs one search page for the text in the edit box. A new search stores the keyword, but a
     * load-more (loadType 2) needs the text to still equal that keyword. Example: after searching
     * "a", onLoadMore moves searchPage from 1 to 2; if the box now reads "ab", the request is
     * dropped and searchPage goes back to 1.
     */
    private void loadSearchPage(int page) {
        String keyword = mSearchEditView.getEditText().getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            // Empty text sends no request, so the spinner has to be stopped here.
            mSpView.finishRefreshAndLoad();
            return;
        }

        if (loadType != 2) {
            searchKeyword = keyword;
            showLoading();
        } else if (!TextUtils.equals(keyword, searchKeyword)) {
            showToast("搜索内容已变化，请按搜索按钮搜索");
            mSpView.finishRefreshAndLoad();
            searchPage--;
            return;
        }
        // searchPage is set before the request so the retry on a failed first page asks for the
        // same page.
        searchPage = page;

        presenter.requestSearch(keyword, page);
    }

    /**
     * The index comes from the page argument of onListResult, so it must be 0 or 1 or the array
     * access throws.
     */
    private void markLoaded(int idx) {
        loadFlags[idx] = 1;
    }

    private void markUnloaded(int idx) {
        loadFlags[idx] = 0;
    }

    /**
     * True only once both initial replies have arrived, or a failure has forced both flags.
     */
    private boolean isAllLoaded() {
        return loadFlags[0] == 1 && loadFlags[1] == 1;
    }

    @Override
    public void initPresenter() {
        presenter = new com.evbebex.wangzhe.dagongzhushou.function.intermediarylist.IntermediaryListPresenter();
        ((IntermediaryListPresenter) presenter).attachView(this);
        loginPosition = -1;
        listState = 0;
    }

    /**
     * The IME search action set here is what the editor listener in initListener checks before
     * starting a search. Both adapters are created here, so initListener, which registers their
     * click listeners, has to run after this.
     */
    @Override
    public void initView() {
        mTitleView.setText("添加服务商");
        mSearchEditView.getEditText().setHint("搜索服务商");
        mSearchEditView.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSpView.setType(SpringView.SpringType.FOLLOW);
        mSpView.setGive(SpringView.SpringDirection.BOTH);
        mSpView.setHeader(new RefreshHeader(this));
        mSpView.setFooter(new LoadMoreFooter(this));

        mListView.setDivider(getResources().getDrawable(R.drawable.shape_divider));
        listAdapter = new IntermediaryListAdapter(this);
        searchAdapter = new IntermediaryListAdapter(this);
        mListView.setAdapter(listAdapter);
    }

    @Override
    public void initListener() {
        mSpView.setListener(this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // The return from request code 9 goes through onActivityResult.
        findViewById(R.id.search_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivityForResult(SearchActivity.class,9);
            }
        });

        // Both adapters send the follow tap to toggleFollow, and only when checkNetwork passes.
        listAdapter.setOnItemChildClickListener(new IntermediaryListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View v, int pos) {
                if (checkNetwork()) {
                    toggleFollow(pos);
                }
            }
        });

        searchAdapter.setOnItemChildClickListener(new IntermediaryListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View v, int pos) {
                if (checkNetwork()) {
                    toggleFollow(pos);
                }
            }
        });

        // Opens the provider's detail page with request code 101; on return, onActivityResult
        // reapplies the cached follow states.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                IntermediaryEntity item = (searchMode ? searchAdapter : listAdapter).getEntity(position);
                InterWebDetailActivity.start(IntermediaryListActivity.this, item.getLaborShorName(),
                        item.getLCID(), null, false, 101);
                clickedPosition = position;
            }
        });

        mSearchEditView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box leaves search mode at once and brings back the main list.
                if (s.length() == 0) {
                    setSearchMode(false);
                }
            }
        });

        mSearchEditView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        // The first-visit guide overlay is dismissed by tapping it.
        firstGuideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstGuideView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Full reload of the main list. It resets paging and both flags and clears the adapter, then
     * sends two requests, type 0 for page 1 and type 1 for the current page, which is also 1 after
     * the reset.
     */
    @Override
    public void loadData() {
        loadType = 0;
        page = 1;
        markUnloaded(0);
        markUnloaded(1);

        showLoading();
        // the guide overlay is shown only on the first visit
        if (SharedPrefs.getInt("LIST_2_F") == 0) {
            SharedPrefs.putInt("LIST_2_F", 1);
            firstGuideView.setVisibility(View.VISIBLE);
        }


        // Cleared before requesting, so the prepend and append in onListResult rebuild the list
        // from empty.
        listAdapter.clear();

        if (checkNetwork()) {
            mProgressView.showContent();
            presenter.requestList(1,0);
            presenter.requestList(page,1);
        } else {
            // Without network no request is sent, so loading and the spinner are stopped here, and
            // the error screen's retry runs the full reload again.
            hideLoading();
            mSpView.finishRefreshAndLoad();
            mProgressView.showErrorForCode(500, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }



    /**
     * A pending refresh takes priority over every request code. In search mode the current search
     * is rerun from page 1 but pendingRefresh stays set, so setSearchMode(false) later reloads the
     * main list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (pendingRefresh) {
            if (searchMode) {
                loadType = 0;
                loadSearchPage(1);
            } else {
                pendingRefresh = false;
                loadData();
            }
            return;
        }
        // Returning from the detail page reapplies cached follow states, always to the main list
        // and to the search list when it is showing.
        if (requestCode == 101) {
            if (searchMode) {
                searchAdapter.applyFollowCache();
            }
            listAdapter.applyFollowCache();
        }
        // Request 9 is SearchActivity. Its return goes through onRefresh, which reloads only outside
        // search mode.
        if (requestCode == 9) {
            onRefresh();
        }
    }

    @Override
    public void onSearchResult(boolean result, String msg,
                               int error, List<IntermediaryEntity> data, int totalPages) {
        // Replies that arrive after search mode was left are dropped so they never overwrite the
        // main list's state.
        if (!searchMode) {
            return;
        }
        mSpView.finishRefreshAndLoad();
        hideLoading();

        if (!result) {
            // A failed first page shows a full-screen error whose retry asks for searchPage again.
            if (loadType == 0) {
                mProgressView.showErrorForCode(error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadSearchPage(searchPage);
                    }
                });
            } else if (loadType == 2) {
                // Undoes the page step taken in onLoadMore(), so the next pull asks for the same page
                // again.
                searchPage--;
            }
            showToast(msg);
            return;
        }

        searchTotalPages = totalPages;
        if (data == null || data.size() == 0) {
            Drawable emptyPic = ContextCompat.getDrawable(this, R.drawable.pic_search_empty);
            mProgressView.showEmpty(emptyPic, "附近没有搜索结果", "换一个关键词试试吧");
            return;
        }
        mProgressView.showContent();

        // A new search replaces searchAdapter's rows with the reply; a load-more appends to them.
        if (loadType != 2) {
            searchAdapter.setData(data);
            return;
        }
        searchAdapter.appendData(data);
    }

    /**
     * Here page acts as a slot index 0 or 1: it selects the loadFlags entry, slot 1 carries
     * totalPages, and slot 0 rows are prepended.
     */
    @Override
    public void onListResult(boolean result, String msg,
                             int error, List<IntermediaryEntity> data, int page, int totalPages) {
        // Once both slots are set, later replies are ignored. onLoadMore() clears slot 1 before asking for
        // another page.
        if (isAllLoaded()) {
            return;
        }
        // The spinner stops once both slots are in. Example: after loadData, a slot 0 reply sets
        // flag 0 only; the later slot 1 reply completes the pair and hides loading.
        markLoaded(page);
        if (isAllLoaded()) {
            hideLoading();
            mSpView.finishRefreshAndLoad();
        }
        if (!result) {
            // A failed initial load forces both flags to 1, so the other slot's reply is ignored
            // and the error screen stays.
            if (loadType == 0) {
                listState = 2;
                errorCode = error;
                hideLoading();
                mSpView.finishRefreshAndLoad();
                markLoaded(0);
                markLoaded(1);
                mProgressView.showErrorForCode(error, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            } else if (loadType == 2) {
                this.page--;
            }
            showToast(msg);
            return;
        }

        // Only slot 1 replies carry the total page count that onLoadMore() compares against.
        if (page == 1) {
            this.totalPages = totalPages;
        }

        // The empty screen is shown only when the adapter also has no rows, so an empty slot
        // arriving after a filled one keeps the rows.
        if ((data == null || data.size() == 0) && listAdapter.getCount() == 0) {
            listState = 1;
            mProgressView.showDefaultEmpty();
            return;
        }

        mProgressView.showContent();

        // Replies that are not load-mores reset listState. Slot 0 rows go in front, so they come
        // before slot 1 rows whichever reply arrives first.
        if (loadType != 2) {
            listState = 0;
            if (page == 0) {
                listAdapter.prependData(data);
                return;
            }
        }
        listAdapter.appendData(data);
    }

    /**
     * On success the LCID is read through clickedPosition from the adapter now showing. The new
     * state then goes to the search list when searching, to CommonState's follow map, and always
     * to the main list, so both lists agree.
     */
    @Override
    public void onFollowResult(boolean result, boolean followed, String msg, int errorno) {
        hideLoading();
        showToast(msg);
        if (result) {
            CommonState.getInstance().setFollowChanged(true);
            long lcid = (searchMode ? searchAdapter : listAdapter).getEntity(clickedPosition).getLCID();
            if (searchMode) {
                searchAdapter.updateFollowState(lcid, followed);
            }
            CommonState.getInstance().getIntermediaryFollowMap().put(lcid, followed);
            listAdapter.updateFollowState(lcid, followed);
        }
    }

    /**
     * Search mode pages searchPage against searchTotalPages; otherwise page against totalPages.
     * Example: page 1 of 3 becomes page 2, slot 1 is cleared so onListResult accepts the reply,
     * and loadType 2 makes it append.
     */
    @Override
    public void onLoadMore() {
        if (searchMode) {
            if (searchPage < searchTotalPages) {
                searchPage++;
                loadType = 2;
                loadSearchPage(searchPage);
            } else {
                showToast(getString(R.string.no_more_page));
                mSpView.finishRefreshAndLoad();
            }
            return;
        }

        if (page < totalPages) {
            page++;
            loadType = 2;
            markUnloaded(1);
            presenter.requestList(page,1);
        } else {
            showToast(getString(R.string.no_more_page));
            mSpView.finishRefreshAndLoad();
        }

    }

    /**
     * In search mode pull-to-refresh only stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (searchMode) {
            mSpView.finishRefreshAndLoad();
            return;
        }
        loadData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intermediary_list);
        firstGuideView = (FrameLayout)findViewById(R.id.list2_first);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 2 events only mark a refresh as pending; the reload happens in onActivityResult or when
     * search mode ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 2) {
            pendingRefresh = true;
        }

    }

    /**
     * Reports RESULT_OK and posts an RxBus event before the normal back handling finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        RxBus.getInstance().post(4,1);
        super.onBackPressed();
    }

    @OnClick({R.id.searchTextView})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.searchTextView:
                performSearch();
                break;
        }
    }

    /**
     * Shared by the search button and the keyboard search action. loadType is reset first so the
     * reply replaces searchAdapter's rows and a failure shows the error screen. Empty text does
     * nothing.
     */
    public void performSearch() {
        loadType = 0;
        int len = mSearchEditView.getEditText().getText().length();
        if (len == 0) {
            return;
        }
        setSearchMode(true);
        loadSearchPage(1);
    }
}
