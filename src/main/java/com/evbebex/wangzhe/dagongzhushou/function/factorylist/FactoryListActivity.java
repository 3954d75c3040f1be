/*
 * Shows a paged, pull-to-refresh list of factories that can be sorted by score or distance, plus a
 * separate keyword search list shown in the same ListView, and lets the user follow or unfollow
 * any row. Two FactoryListAdapter instances hold the normal and search results, and switchListMode
 * swaps which one is attached while restoring the normal list's sort choice and body state.
 * Requests go to the presenter, which answers through onFactoryListLoaded, onSearchLoaded and
 * onFollowFinished. The shared loadMode field, set right before each request, tells those
 * callbacks whether to replace the list, append to it or roll a page counter back. needRefresh,
 * set by an EventBus message, defers a reload until the user returns to the normal list or comes
 * back from another screen.
 */
package com.evbebex.wangzhe.dagongzhushou.function.factorylist;

import android.app.Activity;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.function.search.SearchActivity;
import com.evbebex.wangzhe.dagongzhushou.util.RxBus;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.evbebex.wangzhe.dagongzhushou.widget.EditTextClearView;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives SpringView pull-down and pull-up gestures to refresh or page the list, and the
 * contract's view callbacks to receive presenter results.
 */
public class FactoryListActivity extends BaseActivity<FactoryListContract.FactoryListPresenter>
                                 implements SpringView.SpringListener,FactoryListContract.FactoryListView {

    @BindView(R.id.titleView)
    TextView mTitleView;

    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;

    @BindView(R.id.searchEditView)
    EditTextClearView mSearchEditView;

    /**
     * Bound by the view binding to the search text view; tapping it runs the same submit path as
     * the keyboard's search action.
     */
    @OnClick(R.id.searchTextView)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.searchTextView:
                onSearchSubmit();
                break;
            default:
                break;
        }
    }
    @BindView(R.id.searchTextView)
    TextView mSearchTextView;

    @BindView(R.id.byScoreRadioButton)
    RadioButton mByScoreRadioButton;

    @BindView(R.id.byDistanceRadioButton)
    RadioButton mByDistanceRadioButton;

    @BindView(R.id.sortByRadioGroup)
    RadioGroup mSortByRadioGroup;

    @BindView(R.id.listView)
    ListView mListView;

    @BindView(R.id.sp_view)
    SpringView mSpView;

    @BindView(R.id.progress_view)
    ProgressStateLayout mProgressView;

    private FrameLayout guideView;

    /**
     * adapter backs the normal list and searchAdapter the search results; both are created in
     * initView and must exist before initListener or switchListMode runs.
     */
    private FactoryListAdapter adapter;
    private FactoryListAdapter searchAdapter;

    // 页码,从1开始
    private int page = 1;
    /**
     * Search paging is tracked apart from the normal list so that searching never disturbs the
     * normal page; each total comes from the latest successful response and bounds onLoadMore.
     */
    private int searchPage = 1;
    private int totalPages = 0;
    private int searchTotalPages = 0;
    /**
     * One field serves both lists, so it must be set just before each request; the callbacks read
     * it when the response arrives.
     */
    private int loadMode; // 加载模式: 0为首次加载或不刷新, 1-下拉刷新, 2-上拉加载

    /**
     * Row of the last tapped or followed item; onFollowFinished looks it up in whichever adapter
     * is active when the result arrives.
     */
    private int clickedPosition;

    /**
     * Text of the last fresh search; a load-more is sent only while the edit box still holds this
     * text, so pages of different queries are never mixed.
     */
    private String keyword;

    /**
     * Set by onMessageEvent and consumed by switchListMode, when returning to a normal list that
     * has content, or by onActivityResult.
     */
    private boolean needRefresh; // 是否需要刷新
    private static final int LOAD_MODE_FIRST = 0;
    private static final int LOAD_MODE_REFRESH = 1;
    private static final int LOAD_MODE_LOAD_MORE = 2;

    private boolean loading = false;
    private boolean searchMode; // 是否是搜索模式

    // 0-按距离排序,1-按评分排序
    private int sortType;
    /**
     * Only the radio listener writes it, and only outside search, so sorting inside a search
     * leaves the normal list's order alone.
     */
    private int savedSortType; // sortType为搜索排序,此为非搜索时排序
    /**
     * switchListMode clears it just before checking a radio button in code, so restoring the saved
     * sort does not trigger a second reload.
     */
    private boolean handleSortCheck = true; // 为false时跳过下一次排序选择框选中事件
    /**
     * -1 means no row is pending.
     */
    private int pendingPosition = -1; // 未登录状态下选择的工厂位置

    /**
     * Kept so switchListMode can redraw the normal list's empty or error page after search has
     * replaced the body.
     */
    private int loadState; // 非搜索模式下的列表加载状态：0-有内容，1-无内容，2-加载错误
    private int loadErrorCode; // 非搜索模式下错误状态码

    /**
     * Leaving search clears the search results, puts the sort radio back to savedSortType and
     * rebuilds the body from loadState; only when the normal list had content does it act on a
     * pending needRefresh by calling loadData. Entering search just attaches searchAdapter and
     * shows content, leaving the request to the caller.
     */
    private void switchListMode(boolean search) {
        searchMode = search;
        if (!searchMode) {
            searchAdapter.clearList();
            // 恢复排序设置
            if (sortType != savedSortType) {
                sortType = savedSortType;
                // Must be cleared before setChecked, because the radio listener fires during that
                // call; the listener then skips once and sets the flag back to true.
                handleSortCheck = false;
                if (sortType == 1) {
                    mByScoreRadioButton.setChecked(true);
                } else {
                    mByDistanceRadioButton.setChecked(true);
                }
            }

            // 恢复非搜索模式主体
            if (loadState == 1) {
                mProgressView.showDefaultEmpty();
            } else if (loadState == 2) {
                mProgressView.showErrorForCode(
                        loadErrorCode, v -> loadData());
            } else {
                mProgressView.showContent();
                if (needRefresh) {
                    needRefresh = false;
                    loadData();
                }
            }
            mListView.setAdapter(adapter);
        } else {
            mListView.setAdapter(searchAdapter);
            mProgressView.showContent();
        }
    }

    /**
     * Creates and attaches the presenter and sets the defaults: score sort (1) for both the
     * current and saved sort, no pending row, and loadState 0 for content.
     */
    @Override
    public void initPresenter() {
        presenter = new FactoryListPresenter();
        presenter.attachView(this);
        pendingPosition = -1;
        sortType = 1;
        savedSortType = 1;
        loadState = 0;
    }

    /**
     * Sets the IME action so onEditorAction receives IME_ACTION_SEARCH, lets the SpringView pull
     * both ways with a refresh header and load-more footer, and creates both adapters, attaching
     * the normal one first.
     */
    @Override
    public void initView() {
        mSearchEditView.getEditText().setHint("搜索企业");
        mSearchEditView.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSpView.setType(SpringView.SpringType.FOLLOW);
        mSpView.setGive(SpringView.SpringDirection.BOTH);
        mSpView.setHeader(new RefreshHeader(this));
        mSpView.setFooter(new LoadMoreFooter(this));
        adapter = new FactoryListAdapter(this);
        searchAdapter = new FactoryListAdapter(this);
        mListView.setDivider(ContextCompat.getDrawable(this, R.drawable.shape_divider));
        mListView.setAdapter(adapter);
        mTitleView.setText("添加企业");
    }

    @Override
    public void initListener() {
        mSpView.setListener(this);

        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.search_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10; on return onActivityResult refreshes the normal list, unless
                // needRefresh takes precedence.
                openActivityForResult(SearchActivity.class, 10);
            }
        });

        // Both adapters send follow taps to toggleFollow, which resolves the row against the
        // adapter that searchMode selects, the one currently attached.
        adapter.setOnItemChildClickListener(new FactoryListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View v, int position) {
                if (checkNetwork()) toggleFollow(position);
            }
        });
        searchAdapter.setOnItemChildClickListener(new FactoryListAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View v, int position) {
                if (checkNetwork()) toggleFollow(position);
            }
        });

        // Opens the detail screen with request code 101 and remembers the row; on return
        // onActivityResult re-applies follow state to the adapters unless needRefresh was set
        // meanwhile.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FactoryEntity entity =
                        searchMode ? searchAdapter.getEntity(position) : adapter.getEntity(position);
                FactoryDetailActivity.start(FactoryListActivity.this, entity.getName(),
                        entity.geteId(), false,
                        101);
                clickedPosition = position;
            }
        });

        mSortByRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (!handleSortCheck) {
                    handleSortCheck = true; // 跳过本次选中事件，之后恢复响应
                    return;
                }
                // Maps the checked button to sortType: distance 0, score 1.
                switch (checkedId) {
                    case R.id.byDistanceRadioButton:
                        sortType = 0; break;
                    case R.id.byScoreRadioButton:
                        sortType = 1; break;
                }
                // In search the current query re-runs from page 1 and savedSortType is untouched;
                // otherwise the choice is saved and the normal list reloads from page 1.
                if (searchMode) {
                    loadMode = LOAD_MODE_REFRESH;
                    searchFactories(1);
                } else {
                    savedSortType = sortType;
                    loadData();
                }
            }
        });

        mSearchEditView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box returns to the normal list; typing never starts a search, which
                // only happens on submit.
                if (s.length() == 0) {
                    switchListMode(false);
                }
            }
        });
        mSearchEditView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the search action so it is handled only here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchSubmit();
                    return true;
                }
                return false;
            }
        });
        // The guide overlay is dismissed by tapping it; guideView is looked up in onCreate and is
        // dereferenced here, so it must be in the layout.
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fresh load of the normal list: page goes back to 1 and loadMode to LOAD_MODE_FIRST, so a
     * failure shows the full error page. The guide overlay appears once, while the stored flag is
     * still 0. Without network no request is sent; an error page whose retry calls loadData again
     * is shown instead.
     */
    @Override
    public void loadData() {
        loadMode = LOAD_MODE_FIRST;
        page = 1;
        if (SharedPrefs.getInt("LIST_1_F") == 0) {
            SharedPrefs.putInt("LIST_1_F", 1);
            guideView.setVisibility(View.VISIBLE);
        }
        if (checkNetwork()) {
            mProgressView.showContent();
            showLoading();
            presenter.loadFactoryList(page, sortType);
        } else {
            mProgressView.showErrorForCode(500, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }

    }

    /**
     * Runs for every child screen whatever the resultCode. A pending needRefresh wins over the
     * request code: in search the query re-runs from page 1 and needRefresh stays set, so the
     * normal list still reloads later in switchListMode; otherwise the normal list reloads now.
     * Without it, returning from detail (101) re-applies follow state and returning from search
     * (10) refreshes; the login code 100 matches no branch.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        if (needRefresh) {
            if (searchMode) {
                loadMode = LOAD_MODE_REFRESH;
                searchFactories(1);
            } else {
                needRefresh = false;
                loadData();
            }
        } else if (requestCode == 101) {
            if (searchMode) {
                searchAdapter.removeFavoriteItems();
            }
            // The normal adapter is updated even in search mode, so it is current when the user
            // leaves search.
            adapter.removeFavoriteItems();
        } else if (requestCode == 10) {
            // 从搜索返回，刷新列表
            onRefresh();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_list);
        // Found by hand before ButterKnife.bind because it has no @BindView.
        guideView = (FrameLayout) findViewById(R.id.list1_first);
        ButterKnife.bind(this);
        // Pairs with unregister in onDestroy; onMessageEvent is delivered on the main thread.
        EventBus.getDefault().register(this);
        mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only marks the list stale; the reload waits for switchListMode or onActivityResult rather
     * than running here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.type == 2) {
            needRefresh = true;
        }
    }

    /**
     * 响应关注按钮事件
     */
    private void toggleFollow(int position) {
        // Logged-out users go to the login screen (request code 100) and the row is kept in
        // pendingPosition. Otherwise the requested state is the inverse of the entity's
        // hasPayedAttention, where 1 means followed, and clickedPosition is stored so
        // onFollowFinished finds the same row.
        if (!presenter.isLoggedIn()) {
            openActivityForResult(LoginActivity.class, 100);
            pendingPosition = position;
        } else {
            showLoading();
            loading = true;
            long factoryId;
            boolean currentAttention;
            if (searchMode) {
                factoryId = searchAdapter.getEntity(position).geteId();
                currentAttention = searchAdapter.getEntity(position).getHasPayedAttention() == 1;
            } else {
                factoryId = adapter.getEntity(position).geteId();
                currentAttention = adapter.getEntity(position).getHasPayedAttention() == 1;
            }
            presenter.followFactory(factoryId, !currentAttention);
            clickedPosition = position;
        }
    }

    /**
     * Always hides loading and shows the server message. On success it posts to RxBus, flags the
     * change in CommonState, records the new state in the shared follow map keyed by factory id,
     * and updates the row in the normal adapter and, in search mode, in the search adapter too, so
     * both lists agree.
     */
    @Override
    public void onFollowFinished(boolean successful, boolean follow,
                                 String responseMsg, int statusCode) {
        hideLoading();
        showToast(responseMsg);
        if (successful) {
            RxBus.getInstance().post(4, 1);
            CommonState.getInstance().setFollowChanged(true);
            long factoryId = searchMode ?
                    searchAdapter.getEntity(clickedPosition).geteId() :
                    adapter.getEntity(clickedPosition).geteId();
            if (searchMode) {
                searchAdapter.updateFollowState(factoryId, follow);
            }
            CommonState.getInstance().getFactoryFollowMap().put(factoryId, follow);
            adapter.updateFollowState(factoryId, follow);
        }
    }

    /**
     * In search mode it only ends the spinner and sends nothing. Otherwise it asks for page 1 with
     * LOAD_MODE_REFRESH, so the callback resets page to 1 and replaces the list, and a failure
     * only shows a toast and keeps the old rows.
     */
    @Override
    public void onRefresh() {
        if (searchMode) {
            mSpView.finishRefreshAndLoad();
        } else {
            loadMode = LOAD_MODE_REFRESH;
            presenter.loadFactoryList(1, sortType);
        }
    }

    /**
     * The page counter is advanced before the request and rolled back by the callback if the
     * request fails. Example: page 2 of 3 becomes 3 and is requested; at page 3 of 3 only the
     * toast shows and nothing is sent. While totalPages is still 0 no load-more request is ever
     * sent.
     */
    @Override
    public void onLoadMore() {
        if (searchMode) {
            if (searchPage < searchTotalPages) {
                searchPage++;
                loadMode = LOAD_MODE_LOAD_MORE;
                searchFactories(searchPage);
            } else {
                showToast(getString(R.string.no_more_page));
                mSpView.finishRefreshAndLoad();
            }
        } else {
            if (page < totalPages) {
                page++;
                loadMode = LOAD_MODE_LOAD_MORE;
                presenter.loadFactoryList(page, sortType);
            } else {
                showToast(getString(R.string.no_more_page));
                mSpView.finishRefreshAndLoad();
            }
        }
    }

    /**
     * Always reports RESULT_OK and posts the same RxBus message as a successful follow before
     * closing.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        RxBus.getInstance().post(4, 1);
        super.onBackPressed();
    }

    /**
     * 刷新非搜索模式的企业列表数据 -- 回调
     */
    @Override
    public void onFactoryListLoaded(boolean success, String successMsg, int statusCode,
                                    List<FactoryEntity> factoryList, int totalPages) {
        // Both spinners stop first, whatever the outcome.
        mSpView.finishRefreshAndLoad();
        hideLoading();
        // On failure a first load records loadState 2 and the code so switchListMode can redraw
        // the error page, a load-more undoes the page++ from onLoadMore, and a refresh keeps the
        // current rows; a toast follows in every case.
        if (!success) {
            if (loadMode == LOAD_MODE_FIRST) {
                loadState = 2;
                loadErrorCode = statusCode;
                mProgressView.showErrorForCode(statusCode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            } else if (loadMode == LOAD_MODE_LOAD_MORE) {
                page--;
            }
            showToast(successMsg);
        } else {
            this.totalPages = totalPages;
            if (loadMode == LOAD_MODE_REFRESH) page = 1;
            // A null list is treated like an empty one and shows the default empty view.
            if (factoryList == null || factoryList.size() == 0) {
                // 加载完毕仍为空, 显示为空列表状态
                loadState = 1;
                mProgressView.showDefaultEmpty();
            } else {
                // 有内容
                mProgressView.showContent();
                // First loads and refreshes replace the adapter's list and mark content; a
                // load-more appends.
                if (loadMode != LOAD_MODE_LOAD_MORE) {
                    loadState = 0;
                    adapter.setList(factoryList);
                } else {
                    adapter.appendList(factoryList);
                }
            }
        }
    }

    /**
     * An empty box is ignored; otherwise search mode is entered and page 1 is requested as a
     * refresh, so a failure shows only a toast.
     */
    private void onSearchSubmit() {
        if (mSearchEditView.getEditText().getText().length() != 0) {
            switchListMode(true);
            loadMode = LOAD_MODE_REFRESH;
            searchFactories(1);
        }
    }

    /**
     * 搜索工厂信息
     */
    private void searchFactories(int page) {
        // The text is read at call time. A new search records it as keyword; a load-more whose
        // text no longer matches keyword is refused and undoes the searchPage++ from onLoadMore.
        // searchPage is set to the requested page before the call, so a failed load-more can step
        // back by one.
        String searchKey = mSearchEditView.getEditText().getText().toString();
        if (TextUtils.isEmpty(searchKey)) {
            // 不能为空
            mSpView.finishRefreshAndLoad();
            return;
        }
        if (loadMode != LOAD_MODE_LOAD_MORE) {
            keyword = searchKey;
            showLoading();
        } else {
            if (!TextUtils.equals(searchKey, keyword)) {
                showToast("搜索内容已变化，请按搜索按钮搜索");
                searchPage--;
                mSpView.finishRefreshAndLoad();
                return;
            }
        }
        this.searchPage = page;
        presenter.searchFactory(searchKey, sortType, page);
    }

    @Override
    public void onSearchLoaded(boolean success, String successMsg, int statusCode,
                               List<FactoryEntity> factoryList, int totalPages) {
        mSpView.finishRefreshAndLoad();
        hideLoading();
        // Results that arrive after the user has left search are dropped, so they cannot overwrite
        // the normal list's body.
        if (!searchMode) return;
        // Failure is handled as in onFactoryListLoaded: an error page with a retry of searchPage
        // for LOAD_MODE_FIRST, a page rollback for load-more, and a toast in every case.
        if (!success) {
            if (loadMode == LOAD_MODE_FIRST) {
                mProgressView.showErrorForCode(statusCode, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchFactories(searchPage);
                    }
                });
            } else if (loadMode == LOAD_MODE_LOAD_MORE) {
                searchPage--;
            }
            showToast(successMsg);
        } else {
            searchTotalPages = totalPages;
            if (factoryList == null || factoryList.size() == 0) {
                // 为空, 显示为空列表状态
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.pic_search_empty);
                // An empty search gets its own picture and text instead of the default empty view.
                mProgressView.showEmpty(drawable, "附近没有搜索结果", "换一个关键词试试吧");
            } else {
                mProgressView.showContent();

                // A page-1 search replaces the search rows; a load-more appends.
                if (loadMode != LOAD_MODE_LOAD_MORE) {
                    searchAdapter.setList(factoryList);
                } else {
                    searchAdapter.appendList(factoryList);
                }
            }
        }
    }
}
