/*
 * Runs a search screen with three panels: hot tags and history while the box is empty, a live
 * suggestion list while typing, and paged results after a search. The presenter does all loading
 * and answers through the on…Result callbacks, which fill the adapters created in initView.
 * search, onLoadMore and onSearchResult share pageNumber, totalPages and loadType to page results
 * and to undo a failed page step. handleTextChange lets the text watcher skip one programmatic
 * edit. selectedIndex and deleteIndex remember which row a pending follow or delete request
 * belongs to.
 */
package com.evbebex.wangzhe.dagongzhushou.function.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.common.app.base.spring.LoadMoreFooter;
import com.common.app.base.commonwidget.RecyclerDividerDecoration;
import com.common.app.base.commonwidget.SpringView;
import com.common.app.base.widget.tag.TagAdapter;
import com.common.app.base.widget.tag.TagCloudLayout;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.HotSearchCityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.HotSearchEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.HotSearchFactoryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.HotSearchIntermediaryEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchAutoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchResultEntity;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail.InterWebDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.util.AttentionUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ConvertUtils;
import com.evbebex.wangzhe.dagongzhushou.widget.EditTextClearView;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity<SearchContract.SearchPresenter> implements SearchContract.SearchView, SpringView.SpringListener {
    @BindView(R.id.searchEditView)
    EditTextClearView mSearchEditView;
    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @BindView(R.id.hotFactoryTagView)
    TagCloudLayout mHotFactoryTagView;
    @BindView(R.id.hotLocTagView)
    TagCloudLayout mHotLocTagView;
    @BindView(R.id.nearIntermediayTagView)
    TagCloudLayout mNearIntermediaryTagView;
    @BindView(R.id.deleteAllImageView)
    ImageView mDeleteAllImageView;
    @BindView(R.id.searchHistoryRecyclerView)
    RecyclerView mSearchHistoryRecyclerView;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.sp_view)
    SpringView mSpView;
    @BindView(R.id.progress_view)
    ProgressStateLayout mProgressView;
    @BindView(R.id.matchListView)
    ListView mMatchListView;
    @BindView(R.id.noSearchLayout)
    LinearLayout mNoSearchLayout;
    /**
     * Set by onHotSearchResult; the factory and intermediary tag listeners index its lists by tag
     * position, which works because the tags were built from these lists in the same order.
     */
    private HotSearchEntity hotSearchEntity;
    private TagAdapter factoryTagAdapter;
    private TagAdapter locationTagAdapter;
    private TagAdapter intermediaryTagAdapter;
    private BGARecyclerViewAdapter<String> historyAdapter;
    private SearchAutoAdapter autoCompleteAdapter;
    /**
     * Keyword of the last request sent to the presenter; search compares it with the incoming text
     * to tell a new search from a further page of the same one.
     */
    private String keyword;
    /**
     * Result row whose follow button was tapped; handleAttentionResult reads it when the presenter
     * answers.
     */
    private int selectedIndex;
    private SearchResultAdapter resultAdapter;
    private int pageState = 0;//0:无列表，1：匹配列表 2：搜索列表
    /**
     * One-shot flag: when false, afterTextChanged skips the next edit and sets it back to true.
     */
    private boolean handleTextChange = true;
    /**
     * Page currently requested or shown; onLoadMore steps it forward, and failure paths step it
     * back so the same page is tried again.
     */
    private int pageNumber = 1;
    /**
     * Page count from the last successful search; onLoadMore stops once pageNumber reaches it.
     */
    private int totalPages = 0;

    private int loadType = 0;//0=首次加载，1：下拉刷新 2：加载更多
    /**
     * History row whose delete icon was tapped; onCommonResult removes this position on success.
     */
    private int deleteIndex;

    /**
     * Set when any follow state changes here, so onBackPressed reports RESULT_OK to the caller.
     */
    private boolean resultChanged = false;

    /**
     * Starts or continues a keyword search. page 1 shows the results panel with a loading state; a
     * higher page only proceeds when the keyword is unchanged.
     */
    private void search(String keyword, int page) {
        if (!checkNetwork()) {
            mSpView.finishRefreshAndLoad();
            // Offline on a later page undoes onLoadMore's step, e.g. pageNumber 3 goes back to 2,
            // so the next pull asks for page 3 again.
            if (page > 1) {
                pageNumber--;
            }
            return;
        }
        // An empty keyword only stops the pull animation; no request is sent and no panel changes.
        if (TextUtils.isEmpty(keyword)) {
            mSpView.finishRefreshAndLoad();
            return;
        }
        pageNumber = page;
        // handleTextChange must be cleared before setText so the watcher skips exactly this
        // programmatic edit. Otherwise it would switch the page back to the match list and start a
        // filter.
        if (!TextUtils.equals(this.keyword, keyword) && pageNumber == 1) {
            handleTextChange = false;
            mSearchEditView.getEditText().setText(keyword);
        } else if (!TextUtils.equals(this.keyword, keyword) && pageNumber > 1) {
            showToast("搜索词发生了变化，请重搜索");
            mSpView.finishRefreshAndLoad();
            // Undoes the step taken in onLoadMore, as a failed load-more does.
            pageNumber--;
            return;
        }
        // A first page resets loadType to 0, so onSearchResult replaces the list and shows a retry
        // view on failure instead of appending.
        if (page == 1) {
            this.loadType = 0;
            showPage(2);
            mProgressView.showContent();
            showLoading();
        }
        // Stored only after every early return, so a rejected call leaves the previous keyword for
        // later comparisons.
        this.keyword = keyword;

        presenter.searchByType(keyword, page);
    }

    /**
     * Reply to a single history delete; on success, removes the row recorded in deleteIndex by the
     * delete-icon listener.
     */
    @Override
    public void onCommonResult(boolean hasContent, String message, int code) {
        if (hasContent) {
            historyAdapter.removeItem(deleteIndex);
        }
    }

    /**
     * Turns the three hot lists into name lists for the tag views. A null list gives an empty tag
     * row; for example, a null city list with two factories shows two factory tags and no city
     * tags.
     */
    @Override
    public void onHotSearchResult(boolean success, String message, int code, HotSearchEntity hotSearchEntity) {
        mProgressView.showContent();
        if (hotSearchEntity == null) {
            return;
        }
        this.hotSearchEntity = hotSearchEntity;

        List<HotSearchFactoryEntity> hotSearchFactoryEntityList = hotSearchEntity.getEntList();
        List<HotSearchCityEntity> hotSearchCityEntityList = hotSearchEntity.getCityList();
        List<HotSearchIntermediaryEntity> hotSearchIntermediaryEntityList = hotSearchEntity.getSpList();

        List<String> factoryStrList = new ArrayList<>();
        List<String> intermediaryStrList = new ArrayList<>();
        List<String> locationStrList = new ArrayList<>();
        if (hotSearchFactoryEntityList != null) {
            for (HotSearchFactoryEntity entity : hotSearchFactoryEntityList) {
                factoryStrList.add(entity.getEntName());
            }

        }

        if (hotSearchIntermediaryEntityList != null) {
            for (HotSearchIntermediaryEntity entity : hotSearchIntermediaryEntityList) {
                intermediaryStrList.add(entity.getSpName());
            }
        }


        if (hotSearchCityEntityList != null) {
            for (HotSearchCityEntity entity : hotSearchCityEntityList) {
                locationStrList.add(entity.getCityName());
            }
        }

        factoryTagAdapter.setTags(factoryStrList);
        intermediaryTagAdapter.setTags(intermediaryStrList);
        locationTagAdapter.setTags(locationStrList);
    }

    @Override
    public void onAutoResult(boolean success, String message, int code, List<SearchAutoEntity> data) {
        // Only a successful reply replaces the suggestions; a failure leaves the previous matches
        // on screen.
        if (success) {
            autoCompleteAdapter.setItems(data);
        }
    }

    @Override
    public void onSearchResult(boolean hasContent, String message, int code, List<SearchResultEntity> resultList, int totalPages) {
        presenter.loadHistory();
        mProgressView.showContent();

        mSpView.finishRefreshAndLoad();
        hideLoading();
        if (!hasContent) {
            // A failed first load shows an error panel whose retry searches the box's current text
            // from page 1.
            if (this.loadType == 0) {
                mProgressView.showErrorForCode(code, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        search(mSearchEditView.getEditText().getText().toString(), 1);
                    }
                });
            } else if (this.loadType == 2) {
                pageNumber--;
            }
            showToast(message);
        } else {
            this.totalPages = totalPages;
            // A successful reply with no rows shows the empty state. Otherwise, rows are appended
            // on load-more (loadType 2) and replace the list in every other case.
            if (resultList == null || resultList.size() == 0) {
                mProgressView.showDefaultEmpty();

            } else {
                mProgressView.showContent();
                if (loadType != 2) {
                    resultAdapter.setItems(resultList);
                } else {
                    resultAdapter.addItems(resultList);
                }
            }
        }
    }

    @Override
    public void onHistoryResult(boolean hasContent, String message, int code, List<String> newHistoryList, List<String> data) {
        mProgressView.showContent();
        this.historyAdapter.setData(data);
    }

    @Override
    public void onFollowResult(boolean success, boolean isFollow, String message, int code) {
        handleAttentionResult(success, isFollow, message);
    }

    @Override
    public void onLoadMore() {
        if (pageNumber < totalPages) {
            pageNumber++;
            loadType = 2;
            search(mSearchEditView.getEditText().getText().toString(), pageNumber);
        } else {
            showToast(getString(R.string.no_more_page));
            mSpView.finishRefreshAndLoad();
        }
    }

    @Override
    public void onDeleteResult(boolean success, String message, int code) {
        showToast(message);
        hideLoading();
        if (success) {
            historyAdapter.clear();
        }
    }

    @Override
    public void onUnfollowResult(boolean success, boolean isFollow, String message, int code) {

        handleAttentionResult(success, isFollow, message);
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        loadType = 1;
    }

    /**
     * Applies a finished follow or unfollow to the row at selectedIndex. Enterprise rows (type 0)
     * change that row alone. Other rows change every item with the same labour id through
     * AttentionUtils. The global CommonState flag and resultChanged are both set so other screens
     * and the caller can refresh.
     */
    private void handleAttentionResult(boolean isSuccess, boolean isUnfollowed, String message) {
        showToast(message);
        hideLoading();
        if (isSuccess) {
            CommonState.getInstance().setFollowChanged(true);
            SearchResultEntity entity = (SearchResultEntity) resultAdapter.getItem(selectedIndex);
            if (entity.getType() == 0) {
                entity.getEnterpriseInfo().setHasPayedAttention(ConvertUtils.booleanToInt(isUnfollowed));
            } else {
                long labourId = entity.getLaborInfo().getLCID();
                AttentionUtils.setSearchResultAttention(resultAdapter.getItems(), labourId, isUnfollowed);
            }
            resultAdapter.notifyDataSetChanged();
            resultChanged = true;
        }
    }

    @Override
    public void initPresenter() {
        this.presenter = new SearchPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        mSearchEditView.getEditText().setHint(getString(R.string.hint_search));
        mSearchEditView.getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSpView.setType(SpringView.SpringType.FOLLOW);
        mSpView.setGive(SpringView.SpringDirection.BOTTOM);
        mSpView.setFooter(new LoadMoreFooter(this));
        autoCompleteAdapter = new SearchAutoAdapter(null, this);
        mMatchListView.setAdapter(autoCompleteAdapter);

        factoryTagAdapter = new TagAdapter(this, null, R.layout.list_item_textview_tag);
        locationTagAdapter = new TagAdapter(this, null, R.layout.list_item_textview_tag);
        intermediaryTagAdapter = new TagAdapter(this, null, R.layout.list_item_textview_tag);

        mHotFactoryTagView.setAdapter(factoryTagAdapter);
        mHotLocTagView.setAdapter(locationTagAdapter);
        mNearIntermediaryTagView.setAdapter(intermediaryTagAdapter);
        // History row adapter. Registering deleteImageView as a child click target lets the
        // child-click listener in initListener receive taps on the delete icon.
        historyAdapter = new BGARecyclerViewAdapter<String>(mSearchHistoryRecyclerView, R.layout.list_item_search_history) {
            protected void fillHistoryItem(BGAViewHolderHelper helper, int index, String item) {
                helper.setText(R.id.nameTextView, item);
            }

            @Override
            protected void fillData(BGAViewHolderHelper helper, int index, String data) {
                fillHistoryItem(helper, index, data);
            }

            @Override
            protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
                super.setItemChildListener(helper, viewType);
                helper.setItemChildClickListener(R.id.deleteImageView);
            }
        };

        // Turns off vertical scrolling and nested scrolling so the history list does not scroll by
        // itself and moves with its parent.
        mSearchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        mSearchHistoryRecyclerView.setHasFixedSize(true);
        mSearchHistoryRecyclerView.setNestedScrollingEnabled(false);
        mSearchHistoryRecyclerView.addItemDecoration(new RecyclerDividerDecoration(this, 0, 1, ContextCompat.getColor(this, R.color.colorThinDivider)));
        mSearchHistoryRecyclerView.setAdapter(historyAdapter);

        resultAdapter = new SearchResultAdapter(this);
        mListView.setDivider(ContextCompat.getDrawable(this, R.drawable.shape_divider));
        mListView.setAdapter(resultAdapter);
    }

    @Override
    public void initListener() {
        mSpView.setListener(this);
        mSearchEditView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The flag is restored on the skipped edit itself, so exactly one change is
                // ignored.
                if (!handleTextChange) {
                    handleTextChange = true;
                    return;
                }
                // Typing switches to the suggestion panel once and filters on each change.
                // Clearing the box returns to the hot-tag and history panel.
                if (editable.length() > 0) {
                    if (pageState != 1) {
                        showPage(1);
                    }
                    autoCompleteAdapter.getFilter().filter(editable);
                } else if (editable.length() == 0) {
                    showPage(0);
                }

            }
        });
        mSearchEditView.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Returns true for every editor action, consuming it even when it is not the
                // search action.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    searchFromInput();

                }
                return true;
            }
        });

        mMatchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Opens the chosen suggestion's detail screen with request code 2 and logs the pick.
            // Suggestion type 1 is an enterprise, with id strings parsed to long. searchList gets
            // code 2 for an enterprise and 1 for an intermediary. The name is also added to
            // history.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SearchAutoEntity entity = (SearchAutoEntity) autoCompleteAdapter.getItem(i);
                String targetName;
                if (entity.getType() == 1) {
                    targetName = entity.getEnterpriseName();
                    long enterpriseId = Long.parseLong(entity.getENID());
                    FactoryDetailActivity.start(SearchActivity.this, targetName, enterpriseId, true, 2);
                    presenter.searchList(mSearchEditView.getEditText().getText().toString(), targetName, "" + enterpriseId, 2);
                } else {
                    targetName = entity.getLaborName();
                    long labourId = Long.parseLong(entity.getLCID());
                    InterWebDetailActivity.start(SearchActivity.this, targetName, labourId, null, true, 2);
                    presenter.searchList(mSearchEditView.getEditText().getText().toString(), targetName, "" + labourId, 1);
                }
                presenter.addHistory(targetName);
            }
        });

        historyAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            // Stores the position first, because the presenter's reply in onCommonResult uses
            // deleteIndex to drop the row.
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                if (childView.getId() == R.id.deleteImageView) {
                    deleteIndex = position;
                    presenter.deleteHistory(historyAdapter.getItem(position));
                }
            }
        });
        historyAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                String keyword = historyAdapter.getItem(i);
                search(keyword, 1);
            }
        });
        mHotFactoryTagView.setItemClickListener(new TagCloudLayout.OnTagClickListener() {
            // Reads the id from hotSearchEntity at the tag's position rather than from the tag
            // text, so the entity list and the tags must stay in the same order.
            @Override
            public void onTagClick(int position) {
                List<HotSearchFactoryEntity> entityList = hotSearchEntity.getEntList();
                long enterpriseId = entityList.get(position).getEntId();
                String enterpriseName = entityList.get(position).getEntName();
                FactoryDetailActivity.start(SearchActivity.this, enterpriseName, enterpriseId, true, 2);
            }
        });

        mHotLocTagView.setItemClickListener(new TagCloudLayout.OnTagClickListener() {
            // City tags carry no id; the city name is used as a new page-1 search.
            @Override
            public void onTagClick(int position) {
                String keyword = locationTagAdapter.getTagAt(position);
                search(keyword, 1);
            }
        });

        mNearIntermediaryTagView.setItemClickListener(new TagCloudLayout.OnTagClickListener() {
            @Override
            public void onTagClick(int position) {
                List<HotSearchIntermediaryEntity> entityList = hotSearchEntity.getSpList();
                long labourId = entityList.get(position).getSpId();
                String labourName = entityList.get(position).getSpName();
                InterWebDetailActivity.start(SearchActivity.this, labourName, labourId, null, true, 2);
            }
        });

        resultAdapter.setOnItemChildClickListener(new SearchResultAdapter.OnItemChildClickListener() {
            // The follow button needs a login; otherwise LoginActivity opens with request code 1.
            // A logged-in tap sends the opposite of the row's current attention flag, so it
            // toggles.
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View childView, int position) {
                if (!presenter.isLoggedIn()) {
                    openActivityForResult(LoginActivity.class, 1);
                    return;
                }
                selectedIndex = position;
                showLoading();
                SearchResultEntity entity = (SearchResultEntity) resultAdapter.getItem(position);
                if (entity.getType() == 0) {
                    presenter.setFactoryFollow(entity.getEnterpriseInfo().geteId(), !ConvertUtils.intToBoolean(entity.getEnterpriseInfo().getHasPayedAttention()), true);

                } else {
                    presenter.setIntermediaryFollow(entity.getLaborInfo().getLCID(), !ConvertUtils.intToBoolean(entity.getLaborInfo().getHasPayedAttention()), true);

                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Unlike suggestions, result type 0 is an enterprise here. The same searchList codes
            // apply: 2 for an enterprise, 1 for an intermediary.
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SearchResultEntity entity = (SearchResultEntity) resultAdapter.getItem(i);
                if (entity.getType() == 0) {
                    FactoryDetailActivity.start(SearchActivity.this, entity.getEnterpriseName(), entity.getENID(), true, 2);
                    presenter.searchList(mSearchEditView.getEditText().getText().toString(), entity.getEnterpriseName(), "" + entity.getENID(), 2);
                } else {
                    InterWebDetailActivity.start(SearchActivity.this, entity.getLaborName(), entity.getLCID(), null, true, 2);
                    presenter.searchList(mSearchEditView.getEditText().getText().toString(), entity.getLaborName(), "" + entity.getLCID(), 1);
                }
            }
        });
    }

    private void searchFromInput() {
        search(mSearchEditView.getEditText().getText().toString(), 1);
    }

    /**
     * Hides the current panel before pageState is overwritten, then shows the new one. Reversing
     * the steps would leave the old panel visible. Passing the current state hides and reshows the
     * same panel.
     */
    private void showPage(int state) {

        getPageView(pageState).setVisibility(View.GONE);
        pageState = state;
        getPageView(pageState).setVisibility(View.VISIBLE);
    }

    /**
     * Maps 0, 1 and 2 to the no-search layout, the suggestion list and the results panel; any
     * other value throws.
     */
    private View getPageView(int state) {
        if (state == 0)
            return this.mNoSearchLayout;
        if (state == 1)
            return this.mMatchListView;
        if (state == 2)
            return this.mProgressView;

        throw new IllegalArgumentException("no page found!");

    }

    @Override
    public void loadData() {
        this.loadType = 0;
        this.pageNumber = 1;
        mProgressView.showLoading();
        presenter.loadHistory();
        presenter.loadHotSearch();
        presenter.loadSuggestions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 is a detail screen, where follow states may have changed.
        if (requestCode == 2) {
            resultAdapter.applyFollowCache();
        }
    }

    @Override
    public void onBackPressed() {
        if (resultChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @OnClick({R.id.searchTextView, R.id.deleteAllImageView, R.id.backImageView})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.searchTextView:
                searchFromInput();
                break;
            case R.id.deleteAllImageView:
                presenter.clearHistory();
                break;
            case R.id.backImageView:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 2) {
            search(mSearchEditView.getEditText().getText().toString(), 1);
        }
    }
}
