/*
 * Shows one intermediary's detail page, keyed by the name, id and search flag read from the
 * launching intent. loadData asks the presenter for the detail. A successful reply fills the
 * header, reloads the paged hot-factory list from page 1, and may request the day's yellow-page
 * pictures. Picture data is turned into pages by YellowPageImageBuilder, and a type 7 MessageEvent
 * then copies them into the horizontal strip. loadMode (0 first load, 1 refresh, 2 load more),
 * pageNum, totalPages, listState and selectedDay are shared by the callbacks and decide whether
 * results replace or append and which error view appears. Follow and unfollow requests record the
 * clicked row first so the reply can update it.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarydetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.common.app.base.commonwidget.NoScrollListview;
import com.common.app.base.commonwidget.RecyclerDividerDecoration;
import com.common.app.base.commonwidget.SpringView;
import com.common.app.base.spring.LoadMoreFooter;
import com.common.app.base.spring.RefreshHeader;
import com.common.app.base.util.DisplayUtils;
import com.evbebex.wangzhe.dagongzhushou.DgzsApp;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryHotEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryRecruitEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryRecruitYellowEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.entity.VipEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.YPicInfo;
import com.evbebex.wangzhe.dagongzhushou.entity.YellowCityPicsEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.YellowPicsEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.db.YellowPrompt;
import com.evbebex.wangzhe.dagongzhushou.entity.db.YellowPromptDao;
import com.evbebex.wangzhe.dagongzhushou.util.AttentionUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ConvertUtils;
import com.evbebex.wangzhe.dagongzhushou.util.GeoUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ImageHelper;
import com.evbebex.wangzhe.dagongzhushou.util.ListItemUtil;
import com.evbebex.wangzhe.dagongzhushou.util.MapNavigator;
import com.evbebex.wangzhe.dagongzhushou.util.YellowPageImageBuilder;
import com.evbebex.wangzhe.dagongzhushou.function.factoryDetail.FactoryDetailActivity;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.widget.Kanner;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;
import com.evbebex.wangzhe.dagongzhushou.widget.StarsView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntermediaryDetailActivity extends BaseActivity<IntermediaryDetailContract.IntermediaryDetailPresenter> implements SpringView.SpringListener, IntermediaryDetailContract.IntermediaryDetailView {

    @BindView(R.id.sp_view)
    SpringView mSpView;
    @BindView(R.id.listEmptyContentView)
    TextView mListEmptyContentView;
    @BindView(R.id.listEmptyTitleView)
    TextView mListEmptyTitleView;
    @BindView(R.id.listEmptyImageView)
    ImageView mListEmptyImageView;
    @BindView(R.id.listEmptyLayout)
    RelativeLayout mListEmptyLayout;
    @BindView(R.id.listErrorTextView)
    TextView mListErrorTextView;
    @BindView(R.id.listProgressBar)
    ProgressBar mListProgressBar;
    @BindView(R.id.locTextView)
    TextView mLocTextView;
    @BindView(R.id.distanceTextView)
    TextView mDistanceTextView;
    @BindView(R.id.vipRecyclerView)
    RecyclerView mVipRecyclerView;
    @BindView(R.id.progressStateView)
    ProgressStateLayout mProgressStateLayout;
    @BindView(R.id.carouselView)
    Kanner mCarouselView;
    @BindView(R.id.starsView)
    StarsView mStarsView;
    @BindView(R.id.appliedCntTextView)
    TextView mAppliedCntTextView;
    @BindView(R.id.attentionTextView)
    LinearLayout mAttentionTextView;
    @BindView(R.id.attentionTextView2)
    LinearLayout mAttentionTextView2;
    @BindView(R.id.addressLayout)
    View mAddressLayout;
    @BindView(R.id.yellowTabRadioGroup)
    RadioGroup mYellowTabRadioGroup;
    @BindView(R.id.yesterdayRadioButton)
    RadioButton mYesterdayRadioButton;
    @BindView(R.id.todayRadioButton)
    RadioButton mTodayRadioButton;
    @BindView(R.id.tomorrowRadioButton)
    RadioButton mTomorrowRadioButton;
    @BindView(R.id.yellowPicRecyclerView)
    RecyclerView mYellowPicRecyclerView;
    @BindView(R.id.hotRecommendListView)
    NoScrollListview mHotRecommendListView;
    @BindView(R.id.dailyLabelTextView)
    TextView mDailyLabelTextView;
    @BindView(R.id.dailyListView)
    NoScrollListview mDailyListView;
    @BindView(R.id.listContainerFrameLayout)
    FrameLayout mListContainerFrameLayout;


    private BGAAdapterViewAdapter<FactoryHotEntity> hotAdapter;
    private BGAAdapterViewAdapter<FactoryRecruitEntity> dailyAdapter;
    private BGARecyclerViewAdapter<VipEntity> vipAdapter;
    private YellowPageImageBuilder cityPicHelper;
    private YellowPicAdapter yellowPicAdapter;
    /**
     * 0 means no day chosen yet, so the server's reply picks the tab; 1, 2 and 3 map to the
     * yesterday, today and tomorrow radio buttons in the checked-change listener.
     */
    private int selectedDay;
    /**
     * Cleared just before a programmatic setChecked so the change listener ignores that one
     * callback instead of clearing pictures and requesting them again.
     */
    private boolean handleNextCheck = true;
    /**
     * Gates the automatic opening of the first picture in loadYellowPics; turned off once the user
     * switches day tabs or the activity stops.
     */
    private boolean promptEnabled = true;
    private String intermediaryName;
    private long intermediaryLcid;
    private boolean isFromSearch;
    /**
     * Set by a type 2 MessageEvent and consumed by the next onActivityResult, which then reloads
     * the whole page instead of patching follow states.
     */
    private boolean needReload;
    private int clickedPosition;
    private boolean clickedDaily;
    private IntermediaryDetailEntity detailEntity;
    private boolean attentionChanged;
    /**
     * pageNum is the hot-list page last requested and totalPages comes from the last successful
     * hot-list reply; onLoadMore compares them to decide whether another page exists.
     */
    private int pageNum = 1;
    private int totalPages = 0;
    /**
     * 0 is the first load, which uses full-screen loading and error views; 1 is a pull refresh; 2
     * is a load-more whose results are appended.
     */
    private int loadMode = 0;
    /**
     * Mirrors the value last passed to showListState; starts at 1 (loading) so load-more is
     * refused until the list is shown.
     */
    private int listState = 1;
    /**
     * Record which control sent the user to login: a view for the header follow button, or a row
     * position with the view cleared.
     */
    private View pendingView = null;
    private int pendingPosition = -1;
    private RelativeLayout backLayout;
    private TextView titleTextView;
    private RelativeLayout attentionLayout;
    private TextView attentionLabel;

    @Override
    public void initData() {
        presenter = new IntermediaryDetailPresenterImpl();
        presenter.attachView(this);
        // Starting at 0 makes the first loadData show the full-screen loading state.
        loadMode = 0;
        intermediaryName = getIntent().getStringExtra("intermediary_name");
        // Falls back to 0 when the extra is absent, and that 0 is then sent in every request.
        intermediaryLcid = getIntent().getLongExtra("intermediary_lcid", 0L);
        isFromSearch = getIntent().getBooleanExtra("is_from_search", false);
        pendingPosition = -1;
        pendingView = null;
        selectedDay = 0;
    }

    @Override
    public void initView() {
        // The intent name is shown until showDetail replaces it with the name from the server.
        setTitle(new String[]{intermediaryName});
        mSpView.setType(SpringView.SpringType.FOLLOW);
        // BOTH enables pull-down and pull-up, which arrive as onRefresh and onLoadMore through the
        // listener set in initListener.
        mSpView.setGive(SpringView.SpringDirection.BOTH);
        mSpView.setHeader(new RefreshHeader(this));
        mSpView.setFooter(new LoadMoreFooter(this));

        mCarouselView.setScaleType(ImageView.ScaleType.FIT_XY);

        // yellow page related
        mYellowPicRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerDividerDecoration d = new RecyclerDividerDecoration(this, 1,
                12,
                ContextCompat.getColor(this, R.color.bgColor));
        mYellowPicRecyclerView.addItemDecoration(d);
        yellowPicAdapter = new YellowPicAdapter();
        mYellowPicRecyclerView.setAdapter(yellowPicAdapter);

        // Rows for the intermediary's own factories. The follow button is disabled once the status
        // is 1, so in practice only unfollowed rows send requests, and those ask to follow.
        dailyAdapter = new BGAAdapterViewAdapter<FactoryRecruitEntity>(this, R.layout.list_item_factory_in_detail) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, FactoryRecruitEntity model) {
                helper.setText(R.id.nameTextView, model.getDayRecrSpEntName());
                ListItemUtil.showAppliedCount(helper.getTextView(R.id.appliedCntTextView), model.getLsDayTotalRecvNum());
                TextView textView = helper.getView(R.id.attentionTextView);
                if (model.getStdEntAttSts() == 1) {
                    textView.setSelected(true);
                    textView.setText(getString(R.string.has_attention));
                    textView.setEnabled(false);
                } else {
                    textView.setSelected(false);
                    textView.setText(getString(R.string.attention));
                    textView.setEnabled(true);
                }
                helper.setText(R.id.salaryDescTextView, model.getPrcRemark());
                helper.setText(R.id.ageDescTextView, model.getAgeRemark());
            }

            // Registering the button as a child-click target routes its taps to onItemChildClick
            // rather than to the row's item click.
            @Override
            protected void setItemChildListener(BGAViewHolderHelper helper) {
                super.setItemChildListener(helper);
                helper.setItemChildClickListener(R.id.attentionTextView);
            }
        };
        mDailyListView.setAdapter(dailyAdapter);

        hotAdapter = new BGAAdapterViewAdapter<FactoryHotEntity>(this, R.layout.list_item_factory_hot) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, FactoryHotEntity model) {
                helper.setText(R.id.nameTextView, model.getHotPushStdEntShortName());
                ListItemUtil.showAppliedCount(helper.getTextView(R.id.appliedCntTextView), model.getLsDayTotalRecvNum());
                // Wage bounds are divided by 100 and truncated, so a minimum of 350000 and a
                // maximum of 520000 are shown as 3500-5200.
                helper.setText(R.id.wageTextView, "工资 " + (int) (model.getHotPushStdEntWageMin() / 100.0f) + "-"
                        + (int) (model.getHotPushStdEntWageMax() / 100.0f) + "元/月");

                StarsView sv = helper.getView(R.id.starsView);
                sv.setStarsCnt(model.getHotPushStdEntRatIndex());

                TextView textView = helper.getView(R.id.attentionTextView);
                if (model.getStdEntAttSts() == 1) {
                    textView.setSelected(true);
                    textView.setText(getString(R.string.has_attention));
                    textView.setEnabled(false);
                } else {
                    textView.setSelected(false);
                    textView.setText(getString(R.string.attention));
                    textView.setEnabled(true);
                }
            }

            @Override
            protected void setItemChildListener(BGAViewHolderHelper helper) {
                super.setItemChildListener(helper);
                helper.setItemChildClickListener(R.id.attentionTextView);
            }
        };
        mHotRecommendListView.setAdapter(hotAdapter);

        vipAdapter = new BGARecyclerViewAdapter<VipEntity>(mVipRecyclerView, R.layout.list_item_vip) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, VipEntity model) {
                helper.setText(R.id.vipCardNameTextView, model.getName());
                // An isActive of 1 selects the active card background; any other value selects the
                // gray one.
                helper.getView(R.id.vipCardLayout).setBackgroundResource(model.getIsActive() == 1 ? R.drawable.ic_vip_active
                        : R.drawable.ic_vip_gray);
            }
        };
        mVipRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        d = new RecyclerDividerDecoration(this, 1,
                DisplayUtils.dp2px(this, 12.0F),
                ContextCompat.getColor(this, R.color.bgColor));
        mVipRecyclerView.addItemDecoration(d);
        mVipRecyclerView.setAdapter(vipAdapter);
    }

    @Override
    public void initListener() {
        mSpView.setListener(this);

        // Child clicks go to the follow handlers, while whole-row clicks below open the factory
        // detail.
        dailyAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
                attentionDaily(position);
            }
        });

        hotAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                attentionHot(position, hotAdapter.getItem(position));
            }
        });

        mDailyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FactoryRecruitEntity factoryRecruitEntity = dailyAdapter.getItem(position);
                FactoryDetailActivity.start(IntermediaryDetailActivity.this,
                        factoryRecruitEntity.getRelStdEntShortName(),
                        factoryRecruitEntity.getRelStdEntId(), false, 2);
            }
        });

        mHotRecommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                FactoryHotEntity entity = hotAdapter.getItem(position);
                FactoryDetailActivity.start(IntermediaryDetailActivity.this, entity.getHotPushStdEntShortName(),
                        entity.getHotPushStdEntID(), false, 2);
            }
        });

        mYellowTabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // a programmatic check sets this flag to false to skip one callback
                if (!handleNextCheck) {
                    handleNextCheck = true;
                    return;
                }
                // Any id outside the three buttons leaves selectedDay unchanged, but the pictures
                // are still cleared and reloaded.
                switch (i) {
                    case R.id.yesterdayRadioButton:
                        selectedDay = 1;
                        break;
                    case R.id.tomorrowRadioButton:
                        selectedDay = 3;
                        break;
                    case R.id.todayRadioButton:
                        selectedDay = 2;
                        break;
                    default:
                        break;
                }

                // A day chosen by the user should not pop the picture dialog open automatically
                // when its pictures arrive.
                promptEnabled = false;
                // Clearing first restores the three placeholders so pictures from the old day are
                // not shown while the new request is pending.
                yellowPicAdapter.clearPictures();
                presenter.loadYellowPics(intermediaryLcid, selectedDay);
            }
        });

        vipAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                VipEntity vipEntity = vipAdapter.getItem(position);
                VipCardActivity.start(IntermediaryDetailActivity.this,
                        vipEntity.getName(),
                        vipEntity.getCardSrvcContent());
            }
        });

        yellowPicAdapter.setItemClickListener(new OnPictureClickListener() {
            @Override
            public void onPictureClick(View view, int position, YPicInfo pic) {
                List<YPicInfo> pictureList = yellowPicAdapter.getPictures();
                // The rectangle covers the tapped thumbnail in screen coordinates and is passed to
                // the dialog together with the whole picture list and the tapped index.
                int[] coords = new int[2];
                Rect clickPos = new Rect();
                view.getLocationOnScreen(coords);
                clickPos.set(coords[0],
                        coords[1],
                        coords[0] + view.getWidth(),
                        coords[1] + view.getHeight());
                // The date label follows the chosen tab: 1 moves a day back, 3 a day forward, and
                // 0 or 2 stay on today.
                Calendar currentCal = Calendar.getInstance();
                switch (selectedDay) {
                    case 1:
                        currentCal.add(Calendar.DAY_OF_MONTH, -1);
                        break;
                    case 3:
                        currentCal.add(Calendar.DAY_OF_MONTH, 1);
                        break;
                }

                // MONTH is zero-based, hence the +1; with selectedDay 1 on January 1 the calendar
                // rolls to December 31 and the label starts with 12.
                String dateStr = (currentCal.get(Calendar.MONTH) + 1) + "月"
                        + currentCal.get(Calendar.DAY_OF_MONTH) + "日";
                YellowPicDialogFragment.show(getSupportFragmentManager(), clickPos, pictureList, dateStr, position);
            }
        });

        mListErrorTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry always restarts from page 1 because loadData(false) resets pageNum.
                showListState(1);
                loadData(false);
            }
        });
    }

    @Override
    public void loadData() {
        // Resetting the page here means a refresh or reload always restarts the hot list, which is
        // only requested after the detail succeeds.
        pageNum = 1;
        yellowPicAdapter.clearPictures();
        // Only the first load hides the content behind full-screen loading; a refresh keeps the
        // old content visible under the pull header.
        if (loadMode == 0) {
            mProgressStateLayout.showLoading();
            showLoading();
            showListState(1);
        }
        presenter.loadIntermediaryDetail(intermediaryLcid, isFromSearch);
    }

    @Override
    public void onRefresh() {
        loadMode = 1;
        // Resetting the day lets the server's reply choose the tab again, and it makes
        // onIntermediaryDetailLoaded request pictures.
        selectedDay = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Load-more is only allowed while the list is showing; in the loading, empty or error
        // states the footer is just closed.
        if (listState != 2) {
            mSpView.finishRefreshAndLoad();
            return;
        }
        // With pageNum 2 and totalPages 3, page 3 is requested; at pageNum 3 the user gets the
        // no-more-pages toast instead.
        if (pageNum < totalPages) {
            pageNum++;
            loadMode = 2;
            loadData(true);
        } else {
            showToast(getString(R.string.no_more_page));
            mSpView.finishRefreshAndLoad();
        }
    }

    @Override
    public void onIntermediaryDetailLoaded(boolean succeeded, String errorMessage, int errorCode, IntermediaryDetailEntity result) {
        // Both the refresh header and the load footer are closed whatever the outcome.
        mSpView.finishRefreshAndLoad();
        hideLoading();
        if (succeeded) {
            detailEntity = result;
            mProgressStateLayout.showContent();
            showDetail(result);
            // The hot list is reloaded from page 1 after each successful detail load.
            loadData(false);
            // Pictures are requested only when no day has been chosen yet, such as after the first
            // load or a refresh; with a day already chosen, this callback makes no picture
            // request.
            if (selectedDay == 0) {
                presenter.loadYellowPics(intermediaryLcid, selectedDay);
            }
        } else {
            // Full-page error views are used only on the first load. Later failures keep the
            // current content and just show the toast.
            if (loadMode == 0) {
                // Only code 500 gets a retry action, which reruns the whole detail load; other
                // errors show the server message with no action.
                if (errorCode == 500) {
                    mProgressStateLayout.showErrorForCode(errorCode, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadData();
                        }
                    });
                } else {
                    mProgressStateLayout.showCustomError(errorMessage, null);
                }
            }
            showToast(errorMessage);
        }
    }

    @Override
    public void onAttentionChanged(boolean succeeded, boolean isAttended, String errorMessage, int errorCode) {
        // The message is toasted on success as well as on failure.
        showToast(errorMessage);
        hideLoading();
        if (succeeded) {
            detailEntity.setHasAttention(ConvertUtils.booleanToInt(isAttended));
            updateAttentionView(detailEntity);
            attentionChanged = true;
            // update attention item
            CommonState.getInstance().getIntermediaryFollowMap().put(intermediaryLcid, isAttended);
        }
    }

    @Override
    public void onFactoryHotListLoaded(boolean succeeded, String errorMessage, int errorCode, List<FactoryHotEntity> hotEntityList, int totalPages) {
        mSpView.finishRefreshAndLoad();
        if (succeeded) {
            // totalPages is taken from every successful reply, so the last page's count decides
            // when load-more stops.
            this.totalPages = totalPages;
            if (hotEntityList == null || hotEntityList.size() == 0) {
                showListState(3);
                hotAdapter.clear();
            } else {
                // A first load or refresh replaces the rows, while a load-more appends the new
                // page below the existing ones.
                if (loadMode != 2) {
                    hotAdapter.setData(hotEntityList);
                } else {
                    hotAdapter.addMoreData(hotEntityList);
                }
                showListState(2);
            }
        } else {
            // A failed refresh keeps the list as it was. A failed load-more rolls pageNum back, so
            // page 3 failing returns it to 2 and the next pull asks for page 3 again.
            if (loadMode == 0) {
                showListState(4);
            } else if (loadMode == 2) {
                pageNum--;
            }
        }
    }

    @Override
    public void onYellowPicsLoaded(boolean succeeded, String errorMessage, int errorCode, YellowPicsEntity entity) {
        if (entity == null) {
            return;
        }
        RadioButton initialRadio = null;
        // timeRemark tells which day the server answered for, using the same 1 to 3 codes as
        // selectedDay.
        int day = entity.getTimeRemark();
        switch (day) {
            case 1:
                initialRadio = mYesterdayRadioButton;
                break;
            case 2:
                initialRadio = mTodayRadioButton;
                break;
            case 3:
                initialRadio = mTomorrowRadioButton;
                break;
        }

        // With no day chosen yet, the server's day is adopted and its tab checked without
        // triggering the listener. Otherwise a reply for a day other than the current tab is stale
        // and is dropped.
        if (initialRadio != null && selectedDay == 0) {
            if (!initialRadio.isChecked()) {
                handleNextCheck = false;
                initialRadio.setChecked(true);
            }
            selectedDay = day;
        } else {
            if (day != selectedDay) {
                return;
            }
        }

        if (entity.getAns() == null) {
            return;
        }
        if (entity.getAns().size() == 0) {
            return;
        }
        List<List<FactoryRecruitYellowEntity>> yellowCountryEntityList = new ArrayList<>();
        List<String> citiesNames = new ArrayList<>();
        int totalCnt = 0;
        // Each city adds one factory list and one name at the same index, and a null list becomes
        // empty so the two lists stay aligned. For example, cities with 3 and 0 factories give
        // totalCnt 3.
        for (YellowCityPicsEntity yellowCountryEntity : entity.getAns()) {
            List<FactoryRecruitYellowEntity> factories = yellowCountryEntity.getData();
            if (factories == null) {
                factories = new ArrayList<>();
            }
            yellowCountryEntityList.add(factories);
            totalCnt += factories.size();

            citiesNames.add(yellowCountryEntity.getCity());
        }
        // A new builder replaces the previous one, and loadYellowPics reads its paths and titles
        // later, when the type 7 event arrives.
        cityPicHelper = new YellowPageImageBuilder(this);
        cityPicHelper.generatePages(yellowCountryEntityList, citiesNames, totalCnt);
    }

    @Override
    public void onCancelAttentionChanged(boolean succeeded, boolean isAttended, String errorMessage, int errorCode) {
        showToast(errorMessage);
        hideLoading();
        if (succeeded) {
            // clickedPosition and clickedDaily are the row and list recorded when the request was
            // sent. Responses rely on them still pointing at the same item.
            if (clickedDaily) {
                // getItem uses the stored index, so the row found is whichever one sits at that
                // position when the reply comes back.
                FactoryRecruitEntity entity = dailyAdapter.getItem(clickedPosition);
                entity.setStdEntAttSts(isAttended ? 1 : 0);
                dailyAdapter.notifyDataSetChanged();
                attentionChanged = true;
                // The factory follow map is keyed by factory id, so other readers of CommonState
                // see the change.
                CommonState.getInstance().getFactoryFollowMap().put(entity.getRelStdEntId(), isAttended);
                return;
            }
            FactoryHotEntity entity = hotAdapter.getItem(clickedPosition);
            entity.setStdEntAttSts(isAttended ? 1 : 0);
            hotAdapter.notifyDataSetChanged();
            attentionChanged = true;
            CommonState.getInstance().getFactoryFollowMap().put(entity.getHotPushStdEntID(), isAttended);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showDetail(IntermediaryDetailEntity detailEntity) {
        setTitleText(detailEntity.getLaborShorName());
        // The VIP strip is hidden entirely when the list is null or empty, rather than being shown
        // empty.
        if (detailEntity.getVips() != null && detailEntity.getVips().size() != 0) {
            mVipRecyclerView.setVisibility(View.VISIBLE);
            vipAdapter.setData(detailEntity.getVips());
        } else {
            mVipRecyclerView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(detailEntity.getAddress())) {
            mLocTextView.setVisibility(View.VISIBLE);
            mLocTextView.setText(detailEntity.getAddress());
        } else {
            // INVISIBLE keeps the address row's space, so the layout does not shift when there is
            // no address.
            mLocTextView.setVisibility(View.INVISIBLE);
        }

        mDistanceTextView.setText(ListItemUtil.formatDistance(GeoUtils.distanceFromCurrentLocation(detailEntity.getLatitude(), detailEntity.getLongitude())));
        List<String> pictures = new ArrayList<>();
        if (!TextUtils.isEmpty(detailEntity.getPics())) {
            // The picture field is a comma-separated list, so "a,b" gives two URLs and the
            // carousel leaves single-picture mode; with no pictures, the bundled drawable is shown
            // alone.
            String[] picUrls = detailEntity.getPics().split(",");
            pictures.addAll(Arrays.asList(picUrls));
            mCarouselView.setSiglePic(pictures.size() == 1);
            mCarouselView.setImagesUrl(pictures, R.drawable.pic_intermediary_detail, R.drawable.pic_intermediary_detail);
        } else {
            int[] picUrls = new int[]{R.drawable.pic_intermediary_detail};
            mCarouselView.setSiglePic(picUrls.length == 1);
            mCarouselView.setImagesRes(picUrls);
        }
        mStarsView.setStarsCnt(detailEntity.getStars());

        ListItemUtil.showAppliedCount(mAppliedCntTextView, detailEntity.getAppliedCnt());
        // The daily list is filled from the detail itself, unlike the hot list, which is paged
        // separately.
        dailyAdapter.setData(detailEntity.getFactories());

        updateAttentionView(detailEntity);
    }

    /**
     * Depends on onYellowPicsLoaded having built cityPicHelper first. It is called only from the
     * type 7 event handler.
     */
    private void loadYellowPics() {
        String[][] urls = cityPicHelper.getImagePaths();
        String[] names = cityPicHelper.getTitles();
        yellowPicAdapter.setPictures(urls, names);
        if (shouldShowPrompt(intermediaryLcid)) {
            // getChildAt(0) is the first attached thumbnail, and clicking it runs its listener,
            // which opens the dialog only when that picture has a path.
            mYellowPicRecyclerView.getChildAt(0).performClick();
        }
    }

    // records the prompt time and tells whether the prompt was not yet shown today
    private boolean shouldShowPrompt(long intermediaryLcid) {
        // At most the first stored row for this id is used, and each call writes it back with the
        // current time.
        YellowPromptDao dao = DgzsApp.getInstance().getDaoSession().getYellowPromptDao();
        List<YellowPrompt> prompts = dao.queryBuilder().where(YellowPromptDao.Properties.IntermediaryId.eq(intermediaryLcid)).list();

        YellowPrompt prompt = new YellowPrompt();
        prompt.setIntermediaryId(intermediaryLcid);
        prompt.setTime(System.currentTimeMillis());
        boolean isToday = true;
        // With no stored row, the new row is saved and the result depends only on promptEnabled.
        // An existing row yields true only if its time is before today's midnight; for example, a
        // time of yesterday 23:00 gives true, it is then overwritten with now, and a second call
        // on the same day gives false.
        if (prompts != null && prompts.size() > 0) {
            prompt = prompts.get(0);
            long time = prompt.getTime();
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            long beginOfToday = today.getTimeInMillis();
            today.set(Calendar.HOUR_OF_DAY, 24);
            today.getTimeInMillis();
            isToday = time < beginOfToday;
            prompt.setTime(System.currentTimeMillis());
        }
        dao.insertOrReplace(prompt);
        return isToday && promptEnabled;
    }

    private void updateAttentionView(IntermediaryDetailEntity detailEntity) {
        // The header follow control stays hidden from onCreate until the first detail load reaches
        // this method.
        attentionLayout.setVisibility(View.VISIBLE);
        // Any value other than 1 is treated as not followed.
        if (detailEntity.getHasAttention() != 1) {
            mAttentionTextView.setVisibility(View.VISIBLE);
            mAttentionTextView2.setVisibility(View.GONE);
            attentionLabel.setText("+关注");
            attentionLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.white_b4_bg));
        } else {
            mAttentionTextView.setVisibility(View.GONE);
            mAttentionTextView2.setVisibility(View.VISIBLE);
            attentionLabel.setText("取消关注");
            attentionLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.white_b5_bg));
        }
    }

    // 1: loading, 2: list, 3: empty, 4: error
    private void showListState(int state) {
        // Everything is hidden first so that exactly one of the four views is visible. A value
        // outside 1 to 4 leaves all four hidden but is still stored.
        mHotRecommendListView.setVisibility(View.GONE);
        mListEmptyLayout.setVisibility(View.GONE);
        mListErrorTextView.setVisibility(View.GONE);
        mListProgressBar.setVisibility(View.GONE);
        listState = state;

        if (state == 1) {
            mListProgressBar.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            mHotRecommendListView.setVisibility(View.VISIBLE);
        } else if (state == 3) {
            mListEmptyLayout.setVisibility(View.VISIBLE);
        } else if (state == 4) {
            mListErrorTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For load-more, pageNum was already advanced by onLoadMore. Otherwise the list restarts at
     * page 1, and a leftover load-more mode becomes refresh so the results replace the rows; mode
     * 0 is kept so first-load error handling still applies.
     */
    public void loadData(boolean loadMore) {
        if (loadMore) {
            loadMode = 2;
        } else {
            pageNum = 1;
            if (loadMode == 2) {
                loadMode = 1;
            }
        }
        presenter.loadFactoryHotList(intermediaryLcid, pageNum);
    }

    /**
     * Feeds the horizontal thumbnail strip. It starts with three empty entries so placeholders
     * show before any data arrives.
     */
    private class YellowPicAdapter extends RecyclerView.Adapter {
        private List<YPicInfo> pictureInfos = new ArrayList<>();
        /**
         * Thumbnails are a fixed 140 by 90 dp, set as the layout params of every created
         * ImageView.
         */
        private int thumbWidth = DisplayUtils.dp2px(getBaseContext(), 140.0f);
        private int thumbHeight = DisplayUtils.dp2px(getBaseContext(), 90.0f);
        private OnPictureClickListener itemClickListener;

        YellowPicAdapter() {
            resetPictures();
        }

        private void resetPictures() {
            pictureInfos.clear();
            for (int i = 0; i < 3; ++i) {
                YPicInfo info = new YPicInfo();
                pictureInfos.add(info);
            }
        }

        /**
         * The ImageView is the whole item view, which PictureViewHolder relies on when it casts
         * itemView.
         */
        public PictureViewHolder createPicHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(getBaseContext());
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(thumbWidth, thumbHeight));
            return new PictureViewHolder(imageView);
        }

        public void clearPictures() {
            resetPictures();
            notifyDataSetChanged();
        }

        public void bindPicture(PictureViewHolder holder, final int position) {
            YPicInfo picInfo = pictureInfos.get(position);
            // An empty path means a placeholder entry: it gets the holder drawable and no
            // background.
            if (TextUtils.isEmpty(picInfo.getPath())) {
                holder.pictureView.setImageResource(R.drawable.pic_yellow_holder);
                holder.pictureView.setBackground(null);
            } else {
                // Loading from a file URI is tried first; if that throws, ImageHelper loads the
                // same file instead.
                try {
                    holder.pictureView.setImageURI(Uri.fromFile(new File(picInfo.getPath())));
                } catch (Exception ignored) {
                    ImageHelper.loadFileImage(getBaseContext(), new File(picInfo.getPath()), holder.pictureView);
                }
                holder.pictureView.setBackgroundColor(ContextCompat.getColor(getBaseContext(),
                        R.color.bg_yellow_thumb));
            }

            holder.pictureView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on placeholders are ignored because only entries with a path reach the
                    // listener.
                    if (itemClickListener != null
                            && !TextUtils.isEmpty(pictureInfos.get(position).getPath())) {
                        itemClickListener.onPictureClick(view, position, pictureInfos.get(position));
                    }
                }
            });
        }

        /**
         * Flattens the rows city by city. Each entry records its city, its index within that city
         * and that city's count, so [[a,b],[c]] becomes three items with indices 0, 1, 0 and
         * totals 2, 2, 1. cities needs at least as many entries as pictures has rows.
         */
        public void setPictures(String[][] pictures, String[] cities) {
            pictureInfos.clear();
            for (int i = 0; pictures != null && i < pictures.length; ++i) {
                String[] picCity = pictures[i];
                for (int j = 0; picCity != null && j < picCity.length; ++j) {
                    YPicInfo info = new YPicInfo();
                    info.setCity(cities[i]);
                    info.setIndex(j);
                    info.setPath(picCity[j]);
                    info.setTotalPages(picCity.length);
                    pictureInfos.add(info);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the adapter's own list, so the dialog receives the live entries rather than a
         * copy.
         */
        public List<YPicInfo> getPictures() {
            return pictureInfos;
        }

        @Override
        public int getItemCount() {
            return pictureInfos.size();
        }

        public void setItemClickListener(OnPictureClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPicture((PictureViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPicHolder(parent, viewType);
        }
    }

    private class PictureViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;

        /**
         * The cast holds because createPicHolder always passes a bare ImageView as the item view.
         */
        public PictureViewHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView;
        }
    }

    /**
     * When logged out, the login screen is opened with request code 1 and the row is remembered.
     * When logged in, the row is recorded before the request, which asks to follow unless the
     * status is already 1.
     */
    private void attentionHot(int position, FactoryHotEntity model) {
        if (!presenter.isLoggedIn()) {
            openActivityForResult(LoginActivity.class, 1);
            pendingPosition = position;
            pendingView = null;
            showToast("请登录后再操作");
        } else {
            showLoading();
            // Recorded before the request so onCancelAttentionChanged can find the row.
            clickedPosition = position;
            clickedDaily = false;
            presenter.setFactoryFollow(model.getHotPushStdEntID(), model.getStdEntAttSts() != 1, isFromSearch);
        }
    }

    private void attentionDaily(int position) {
        // Same flow as attentionHot, but for the daily list, and it marks the click as daily so
        // the reply updates that adapter.
        if (!presenter.isLoggedIn()) {
            openActivityForResult(LoginActivity.class, 1);
            pendingPosition = position;
            pendingView = null;
            showToast("请登录后再操作");
        } else {
            FactoryRecruitEntity model = dailyAdapter.getItem(position);
            showLoading();
            clickedPosition = position;
            clickedDaily = true;
            presenter.setFactoryFollow(model.getRelStdEntId(), model.getStdEntAttSts() != 1, isFromSearch);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pending reload takes priority over any request code: it reloads everything and skips
        // the per-item patching below.
        if (needReload) {
            needReload = false;
            loadData();
            return;
        }

        // For request code 2, the shared follow maps are reapplied to the hot rows and the header.
        // The header's current value is the fallback when the map has no entry for this
        // intermediary.
        if (requestCode == 2) {
            AttentionUtils.applyHotFactoryAttention(hotAdapter.getData());
            hotAdapter.notifyDataSetChanged();
            detailEntity.setHasAttention(
                    AttentionUtils.isIntermediaryAttended(intermediaryLcid, detailEntity.getHasAttention() == 1) ? 1 : 0);
            updateAttentionView(detailEntity);
        }
    }

    private interface OnPictureClickListener {
        void onPictureClick(View picView, int position, YPicInfo info);
    }

    @Override
    public void onBackPressed() {
        // The caller always receives RESULT_OK along with the intent that started this screen.
        setResult(RESULT_OK, getIntent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intermediary_detail);
        ButterKnife.bind(this);
        // These header views are looked up by id instead of through ButterKnife, and
        // updateAttentionView and the back button depend on them.
        backLayout=(RelativeLayout) findViewById(R.id.iv_back);
        titleTextView=(TextView) findViewById(R.id.nameTextView);
        attentionLayout=(RelativeLayout) findViewById(R.id.action_att);
        attentionLabel=(TextView) findViewById(R.id.add_att);
        // Registration here is paired with the unregister in onDestroy, so events stop once the
        // activity is gone.
        EventBus.getDefault().register(this);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntermediaryDetailActivity.this.finish();
            }
        });
        attentionLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the handler may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == 2) {
            needReload = true;
        } else if (event.type == 7) {
            loadYellowPics();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once the user leaves the screen, returning to it will not auto-open the first picture.
        promptEnabled = false;
    }

    /**
     * Both branches read detailEntity, so these clicks expect a detail to have loaded already.
     */
    @OnClick({R.id.attentionTextView, R.id.locTextView})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.attentionTextView:
                if (!presenter.isLoggedIn()) {
                    openActivityForResult(LoginActivity.class, 1);
                    pendingView = view;
                    pendingPosition = -1;
                } else {
                    showLoading();
                    // The request asks for the opposite of the current header state, and
                    // onAttentionChanged applies the result.
                    presenter.setIntermediaryFollow(intermediaryLcid, !ConvertUtils.intToBoolean(detailEntity.getHasAttention()), isFromSearch);
                }
                break;
            case R.id.locTextView:
                // Opens a map picker with the intermediary's coordinates and address.
                MapNavigator.showMapPicker(this, detailEntity.getLatitude(), detailEntity.getLongitude(), detailEntity.getAddress());
                break;
        }
    }
}
