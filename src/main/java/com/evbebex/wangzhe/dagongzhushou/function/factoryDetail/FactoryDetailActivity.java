/*
 * Shows one factory's detail screen. A detail request fills the tags, salary fields, description,
 * address, wage range, follow state and a four-tab picture carousel, and the first page of
 * intermediaries is requested only after that request succeeds. The presenter calls back into
 * showDetail, showIntermediaries, showFollowResult and showUnfollowResult, which change the shared
 * paging fields (pageNo, totalPages, loadState) and the adapter. Following the factory or an
 * intermediary requires login; when logged out, the screen opens login with request code 1
 * instead. An EventBus subscription flags a reload for the next onActivityResult and restarts the
 * carousel after the photo viewer stops it.
 */
package com.evbebex.wangzhe.dagongzhushou.function.factoryDetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.common.app.base.commonwidget.SpringView;
import com.common.app.base.util.DisplayUtils;
import com.common.app.base.spring.LoadMoreFooter;
import com.common.app.base.util.PhoneUtils;
import com.common.app.base.util.ToastUtil;
import com.common.app.base.widget.tag.TagAdapter;
import com.common.app.base.widget.tag.TagCloudLayout;
import com.evbebex.wangzhe.dagongzhushou.AppConfig;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryDetailEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryItemInfoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryPicEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryPicGroupEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryInDetail;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.entity.RecruitTagEntity;
import com.evbebex.wangzhe.dagongzhushou.share.TencentShare;
import com.evbebex.wangzhe.dagongzhushou.util.AppInstallUtil;
import com.evbebex.wangzhe.dagongzhushou.util.AttentionUtils;
import com.evbebex.wangzhe.dagongzhushou.util.CommonUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ConvertUtils;
import com.evbebex.wangzhe.dagongzhushou.util.DistanceUtils;
import com.evbebex.wangzhe.dagongzhushou.util.ListItemUtil;
import com.evbebex.wangzhe.dagongzhushou.util.MapNavigator;
import com.evbebex.wangzhe.dagongzhushou.util.QqUtil;
import com.evbebex.wangzhe.dagongzhushou.util.SharedPrefs;
import com.evbebex.wangzhe.dagongzhushou.util.UserSession;
import com.evbebex.wangzhe.dagongzhushou.function.login.LoginActivity;
import com.evbebex.wangzhe.dagongzhushou.function.ugc.UgcAmendActivity;
import com.evbebex.wangzhe.dagongzhushou.function.ugc.UgcPhotoViewActivity;
import com.evbebex.wangzhe.dagongzhushou.function.ugc.UgcPicUploadActivity;
import com.evbebex.wangzhe.dagongzhushou.widget.Kanner;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;
import com.evbebex.wangzhe.dagongzhushou.widget.StarsView;
import com.evbebex.wangzhe.dagongzhushou.wxapi.WXShareHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 工厂详情
 */

public class FactoryDetailActivity extends BaseActivity<FactoryDetailContract.FactoryDetailPresenter> implements SpringView.SpringListener, FactoryDetailContract.FactoryDetailView {
    /**
     * Views bound by ButterKnife.bind in onCreate; they stay null until that call, so anything
     * touching them must run after onCreate has bound the layout.
     */
    @BindView(R.id.progressStateView)
    ProgressStateLayout mProgressStateLayout;
    @BindView(R.id.addressTextView)
    TextView mAddressTextView;
    @BindView(R.id.descTextView)
    TextView mDescTextView;
    @BindView(R.id.attentionTextView)
    LinearLayout mAttentionTextView;
    @BindView(R.id.sp_view)
    SpringView mSpView;
    @BindView(R.id.factoryTagsLayout)
    TagCloudLayout mFactoryTagsLayout;
    @BindView(R.id.carouselView)
    Kanner mCarouselView;
    @BindView(R.id.factoryNameTextView)
    TextView mFactoryNameTextView;
    @BindView(R.id.factoryScaleTextView)
    TextView mFactoryScaleTextView;
    @BindView(R.id.salaryIssueDateTextView)
    TextView mSalaryIssueDateTextView;
    @BindView(R.id.basicSalaryTextView)
    TextView mBasicSalaryTextView;
    @BindView(R.id.salaryItemsTextView)
    TextView mSalaryItemsTextView;
    @BindView(R.id.wageTextView)
    TextView mWageTextView;
    @BindView(R.id.applyCntTextView)
    TextView mApplyCntTextView;
    @BindView(R.id.descLabel)
    TextView mDescLabel;
    @BindView(R.id.picTabAppearanceTextView)
    TextView mPicTabAppearanceTextView;
    @BindView(R.id.picTabCafeteriaTextView)
    TextView mPicTabCafeteriaTextView;
    @BindView(R.id.picTabAccommodationTextView)
    TextView mPicTabAccommodationTextView;
    @BindView(R.id.picTabSalaryTextView)
    TextView mPicTabSalaryTextView;
    @BindView(R.id.attttext)
    TextView attttext;
    @BindView(R.id.picByMeTextView)
    TextView mPicByMeTextView;
    @BindView(R.id.amendByMeTextView)
    TextView mAmendByMeTextView;
    /**
     * Looked up by hand in onCreate rather than through ButterKnife; bindAttention switches its
     * text between the follow and unfollow labels.
     */
    private TextView addAttTextView;
    /**
     * Guide overlay shown only the first time loadData runs with the stored flag still 0, and
     * hidden by tapping it.
     */
    private RelativeLayout firstGuideLayout;
    /**
     * Picture URLs per carousel tab, indexed 0 appearance, 1 cafeteria, 2 accommodation, 3 salary,
     * in the same order as the tab views in selectPicTab; null until bindDetail runs, and it holds
     * URLs for every tab.
     */
    private List<List<String>> salaryPicUrls;
    /**
     * Picture entities in the same tab order as salaryPicUrls, handed to the photo viewer when a
     * carousel page is tapped.
     */
    private List<List<FactoryPicEntity>> picInfoGroups;
    private BGAAdapterViewAdapter<IntermediaryInDetail> adapter;

    private String factoryName;
    /**
     * Adapter position of the intermediary whose follow button was last tapped; showFollowResult
     * reads it to find the item to update.
     */
    private int clickedPosition;
    private FactoryDetailEntity factoryDetail;
    private boolean attentionChanged;
    private boolean hasAttention;
    private View pendingView = null;
    /**
     * Login-pending markers: an intermediary tap sets pendingPosition and a factory tap sets
     * pendingView, each clearing the other, before login opens with request code 1; -1 means no
     * list row is pending.
     */
    private int pendingPosition = -1;
    /**
     * Set by a type-2 MessageEvent; the next onActivityResult consumes it and reloads the whole
     * screen instead of handling the request code.
     */
    private boolean needsReload;
    private boolean factoryAttentionChanged;
    private boolean fromSearch;

    /**
     * Index of the picture tab currently shown, kept in step with the selected tab view and used
     * by the carousel click and the upload button.
     */
    private int selectedPicTab = 0;
    /**
     * Paging state: pageNo is the last page requested, totalPages comes from the latest successful
     * list response, and loadState is 0 for an initial load, 1 for a pull-to-refresh and 2 for a
     * load-more.
     */
    private int pageNo = 1;
    private int totalPages = 0;
    private int loadState = 0;
    /**
     * Load-more is only honoured when this is 2, which initView sets once the adapter exists.
     */
    private int refreshMode = 1;
    private long factoryEnid;
    private RelativeLayout backLayout;
    private TextView titleTextView;
    private LinearLayout attentionHintLayout;
    private LinearLayout detailLayout;
    private RelativeLayout attentionButtonLayout;
    private WXShareHelper wxShareHelper;
    private TencentShare shareHelper;

    /**
     * 关注或取消关注列表中的中介，未登录时先跳转登录
     */
    private void clickAttention(int position, IntermediaryInDetail item) {
        // When logged out, the tapped row is remembered, any pending factory view is cleared and
        // login opens; no follow request is sent.
        if (!presenter.isLoggedIn()) {
            pendingPosition = position;
            pendingView = null;
            openActivityForResult(LoginActivity.class, 1);
            return;
        }
        showLoading();
        // Stored before the request so showFollowResult can locate the same row when the presenter
        // answers.
        clickedPosition = position;
        // Requests follow whenever the status is anything other than 1, so a 0 or unknown status
        // is treated as not followed.
        presenter.setIntermediaryFollow(item.getSpId(), item.getSpAttentionSts() != 1, fromSearch);
    }

    /**
     * Starts this screen for a result; initData reads the three extras back, and onBackPressed
     * returns RESULT_OK with this same intent.
     */
    public static void start(Activity activity, String factoryName, long factoryEnid, boolean fromSearch, int requestCode) {
        Intent starter = new Intent(activity, FactoryDetailActivity.class);
        starter.putExtra("factory_name", factoryName);
        starter.putExtra("factory_enid", factoryEnid);
        starter.putExtra("is_from_search", fromSearch);
        activity.startActivityForResult(starter, requestCode);
    }

    /**
     * Same extras as start, but the result is delivered to the fragment's onActivityResult.
     */
    public static void startFromFragment(Fragment fragment, String factoryName, long factoryEnid, boolean fromSearch, int requestCode) {
        Intent starter = new Intent(fragment.getContext(), FactoryDetailActivity.class);
        starter.putExtra("factory_name", factoryName);
        starter.putExtra("factory_enid", factoryEnid);
        starter.putExtra("is_from_search", fromSearch);
        fragment.startActivityForResult(starter, requestCode);
    }

    /**
     * 绑定数据
     */
    @SuppressLint("SetTextI18n")
    private void bindDetail(FactoryDetailEntity factoryDetail) {
        // The title is replaced by the short name from the detail, overriding the name passed in
        // the intent.
        factoryName = factoryDetail.getEnterpriseShorName();
        setTitleText(factoryName);
        //标签
        List<RecruitTagEntity> recruitTagList = factoryDetail.getRecruitTagList();
        // Tag names are collected into a fresh list, so a missing tag list still yields an empty
        // adapter that replaces any earlier tags.
        List<String> tagNamesTemp = new ArrayList<>();
        if (recruitTagList != null) {
            for (RecruitTagEntity recruitTagEntity : recruitTagList) {
                tagNamesTemp.add(recruitTagEntity.getTagName());
            }
        }
        mFactoryTagsLayout.setAdapter(new TagAdapter(this, tagNamesTemp, R.layout.item_factory_detail_tag));
        //工厂信息
        mFactoryNameTextView.setText(factoryDetail.getEnterpriseShorName());
        // The scale is inserted between the two labels as-is, so a scale of 500 renders as
        // 工厂规模500人.
        mFactoryScaleTextView.setText("工厂规模" + factoryDetail.getEntScale() + "人");
        //薪资信息
        if (!TextUtils.isEmpty(factoryDetail.getRemuneration())) {
            // The remuneration field is a JSON array string, and only the first element's
            // key/value list is used. Keys other than the three known labels are ignored, a
            // repeated key overwrites the earlier value, and malformed JSON makes Gson throw out
            // of bindDetail.
            Type type = new TypeToken<List<FactoryInfoEntity>>() {
            }.getType();
            Gson gson = new Gson();
            List<FactoryInfoEntity> fromJson = gson.fromJson(factoryDetail.getRemuneration(), type);
            if (fromJson != null && fromJson.size() > 0) {
                List<FactoryItemInfoEntity> infoList = fromJson.get(0).getValue();
                if (infoList != null) {
                    for (FactoryItemInfoEntity info : infoList) {
                        String key = info.getKey();
                        String value = info.getValue();
                        TextView textView = null;
                        if (TextUtils.equals(key, "发薪日")) {
                            textView = mSalaryIssueDateTextView;
                        } else if (TextUtils.equals(key, "底薪")) {
                            textView = mBasicSalaryTextView;
                        } else if (TextUtils.equals(key, "薪资结构")) {
                            textView = mSalaryItemsTextView;
                        }
                        if (textView != null) {
                            textView.setText(value);
                        }
                    }
                }
            }
        }
        //说明
        mDescTextView.setText(factoryDetail.getEntDesc());
        //地址
        mAddressTextView.setText(factoryDetail.getAddress());
        //报名人数与薪资
        ListItemUtil.showAppliedCount(mApplyCntTextView, factoryDetail.getAppliedCnt());
        String minWage = ListItemUtil.formatWage(factoryDetail.getMinWage());
        String maxWage = ListItemUtil.formatWage(factoryDetail.getMaxWage());
        // Both ends are formatted separately and joined with a dash, so formatted values A and B
        // show as A-B元/月.
        mWageTextView.setText(minWage + "-" + maxWage + "元/月");
        //关注
        bindAttention(factoryDetail);
        //图片
        List<FactoryPicGroupEntity> showPictureCategorys = factoryDetail.getShowPictureCategorys();
        // Four empty lists are created first so every tab index has a list even when a category is
        // absent, which lets selectPicTab and the carousel click call get(index) without a size
        // check.
        salaryPicUrls = new ArrayList<>();
        picInfoGroups = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            salaryPicUrls.add(new ArrayList<>());
            picInfoGroups.add(new ArrayList<>());
        }
        if (showPictureCategorys != null && showPictureCategorys.size() > 0) {
            for (FactoryPicGroupEntity factoryPicGroupEntity : showPictureCategorys) {
                List<FactoryPicEntity> picEntityList = factoryPicGroupEntity.getPicInfoList();
                int index = -1;
                int category = factoryPicGroupEntity.getCategory();
                // Server categories map to tab indexes out of order: 1 goes to salary (3), 2 to
                // appearance (0), 3 to accommodation (2) and 4 to cafeteria (1); any other
                // category leaves index -1, and that group is skipped.
                switch (category) {
                    case 1:
                        index = 3;
                        break;
                    case 2:
                        index = 0;
                        break;
                    case 3:
                        index = 2;
                        break;
                    case 4:
                        index = 1;
                        break;
                }
                if (index != -1) {
                    // The entity list replaces the placeholder, while its URLs are appended to
                    // that tab's URL list in the same order, so a carousel position matches a
                    // picture entity.
                    picInfoGroups.set(index, picEntityList);
                    for (FactoryPicEntity factoryPicEntity : picEntityList) {
                        salaryPicUrls.get(index).add(factoryPicEntity.getPicUrl());
                    }
                }
            }
        }
        // The first tab is deselected first because selectPicTab returns early when the requested
        // tab is already selected; without this, a rebind while the first tab is active would skip
        // loading the new pictures.
        mPicTabAppearanceTextView.setSelected(false);
        selectPicTab(null);
    }

    /**
     * 选中图片tab并显示对应图片，view为null时选中第一个tab
     */
    private void selectPicTab(View view) {
        // Tab views in index order; this order must match the indexes used in bindDetail and the
        // placeholder drawable switch below.
        View[] tabViews = new View[]{
                mPicTabAppearanceTextView,
                mPicTabCafeteriaTextView,
                mPicTabAccommodationTextView,
                mPicTabSalaryTextView
        };
        if (view == null) {
            view = mPicTabAppearanceTextView;
        }
        View selectedView = null;
        int selectedIndex = 0;
        // One pass finds both the tab currently marked selected and the index of the requested
        // tab; selectedPicTab is updated even when the method then returns early.
        for (int i = 0; i < tabViews.length; i++) {
            View tabView = tabViews[i];
            if (tabView.isSelected()) {
                selectedView = tabView;
            }
            if (tabView == view) {
                selectedIndex = i;
                selectedPicTab = i;
            }
        }
        // Tapping the active tab again does nothing, so the carousel is not reset.
        if (selectedView == view) {
            return;
        }
        if (selectedView != null) {
            selectedView.setSelected(false);
        }
        view.setSelected(true);

        int defaultPicResId = 0;
        switch (selectedIndex) {
            case 0:
                defaultPicResId = R.drawable.pic_home_page;
                break;
            case 1:
                defaultPicResId = R.drawable.pic_restaurant;
                break;
            case 2:
                defaultPicResId = R.drawable.pic_dormitory;
                break;
            case 3:
                defaultPicResId = R.drawable.pic_wage;
                break;
        }
        // Before bindDetail has run there are no URLs yet, so only the tab highlight changes.
        if (salaryPicUrls == null) {
            return;
        }
        List<String> temp = salaryPicUrls.get(selectedIndex);
        // An empty tab shows its single placeholder drawable; for example, with no cafeteria
        // pictures, index 1 shows pic_restaurant alone.
        if (temp == null || temp.size() <= 0) {
            int[] tempRes = new int[]{defaultPicResId};
            mCarouselView.setSiglePic(tempRes.length == 1);
            mCarouselView.setImagesRes(tempRes);
        } else {
            // When URLs are present, the tab's placeholder drawable is passed along with the URL
            // list.
            mCarouselView.setImagesUrl(temp, 0, defaultPicResId);
        }
    }

    /**
     * 绑定关注
     */
    private void bindAttention(FactoryDetailEntity factoryDetail) {
        // The follow button stays hidden from onCreate until the first detail arrives, and it is
        // shown here on every bind.
        attentionButtonLayout.setVisibility(View.VISIBLE);
        // Any value other than 1 counts as not followed and shows the follow prompt; 1 swaps in
        // the hint layout, the unfollow label and the alternate background.
        if (factoryDetail.getHasAttention() != 1) {
            mAttentionTextView.setVisibility(View.VISIBLE);
            attentionHintLayout.setVisibility(View.GONE);
            mAttentionTextView.setEnabled(true);
            addAttTextView.setText("+关注");
            attentionButtonLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.white_b4_bg));
        } else {
            attentionHintLayout.setVisibility(View.VISIBLE);
            mAttentionTextView.setVisibility(View.GONE);
            addAttTextView.setText("取消关注");
            attentionButtonLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.white_b5_bg));
        }
        // The listener is replaced on each bind and reads the activity's factoryDetail field at
        // click time, so it toggles whatever state the latest bind stored.
        attentionButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!presenter.isLoggedIn()) {
                    pendingView = v;
                    pendingPosition = -1;
                    openActivityForResult(LoginActivity.class, 1);
                    return;
                }
                if (checkNetwork()) {
                    showLoading();
                    // The request asks for the inverse of what ConvertUtils reports for the stored
                    // attention flag.
                    presenter.setFactoryFollow(factoryEnid, !ConvertUtils.intToBoolean(FactoryDetailActivity.this.factoryDetail.getHasAttention()), fromSearch);
                }
            }
        });
    }

    @Override
    public void showDetail(boolean success, String detailError, int code, FactoryDetailEntity factoryDetail) {
        // Loading is hidden on both paths; on failure the error view's retry reruns loadData,
        // which fetches the detail again from the start.
        hideLoading();
        if (!success) {
            mProgressStateLayout.showErrorForCode(code, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        } else {
            // Stored before binding because the follow click listener, onViewClick and
            // onActivityResult read this field later.
            this.factoryDetail = factoryDetail;
            //绑定数据
            bindDetail(factoryDetail);
            // The list is only requested after a successful detail; a refresh keeps loadState 1
            // here, so the first page replaces the list.
            loadIntermediaries(false);
        }
    }

    @Override
    public void showIntermediaries(boolean success, String error, int code, List<IntermediaryInDetail> data, int totalPage) {
        // Both refresh and load-more indicators are stopped whatever the outcome, so a failed
        // request does not leave the header or footer open.
        mSpView.finishRefreshAndLoad();
        if (!success) {
            // A failed load-more rolls pageNo back so the next attempt asks for the same page; for
            // example, a failure on page 3 leaves pageNo at 2. Failed initial loads and refreshes
            // leave the list unchanged.
            if (loadState != 0) {
                if (loadState == 2) {
                    pageNo--;
                }
            }
            return;
        }
        // Only successful responses refresh totalPages, which bounds onLoadMore.
        totalPages = totalPage;
        // An empty page clears the list for an initial load or refresh, but leaves rows untouched
        // when a load-more returns nothing.
        if (data == null || data.size() == 0) {
            if (loadState != 2) {
                adapter.clear();
            }
        } else {
            // Load-more pages append; any other load replaces the adapter data.
            if (loadState == 2) {
                adapter.addMoreData(data);
            } else {
                adapter.setData(data);
            }
        }
    }

    /**
     * 关注
     */
    @Override
    public void showFollowResult(boolean success, boolean follow, String error, int code) {
        // The toast shows whatever message the presenter passed, on success and on failure alike.
        hideLoading();
        showToast(error);
        if (success) {
            // The id comes from the row recorded in clickAttention; AttentionUtils then updates
            // the adapter data for that id, and the new state is also stored in the CommonState
            // intermediary map under that id.
            long id = adapter.getItem(clickedPosition).getSpId();
            AttentionUtils.setDetailAttention(adapter.getData(), id, follow);
            adapter.notifyDataSetChanged();
            attentionChanged = true;
            CommonState.getInstance().getIntermediaryFollowMap().put(id, follow);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is refused until initView has set refreshMode to 2; the footer is simply
        // closed.
        if (refreshMode != 2) {
            mSpView.finishRefreshAndLoad();
        } else {
            // With pageNo 1 and totalPages 3 this requests page 2; at page 3 it shows the
            // no-more-pages toast instead of requesting page 4.
            if (pageNo < totalPages) {
                ++pageNo;
                loadState = 2;
                loadIntermediaries(true);
            } else {
                showToast(getString(R.string.no_more_page));
                mSpView.finishRefreshAndLoad();
            }
        }
    }

    public void loadIntermediaries(boolean isLoadMore) {
        // For a load-more, onLoadMore has already advanced pageNo, so the request uses it
        // unchanged.
        if (isLoadMore) {
            loadState = 2;
        } else {
            // A fresh load always restarts at page 1. A value of 2 left by an earlier load-more is
            // cleared, so the returned page replaces the list.
            pageNo = 1;
            // A refresh's value 1 survives, and showIntermediaries then replaces the list just as
            // it does for 0.
            if (loadState == 2) {
                loadState = 0;
            }
        }
        //加载中介数据
        presenter.loadPage(factoryEnid, pageNo);
    }


    @Override
    public void showUnfollowResult(boolean success, boolean follow, String error, int code) {
        // This callback carries the factory follow result: on success the detail's flag is
        // rewritten through ConvertUtils and bindAttention is rerun, so the button, hint and label
        // match the new state.
        hideLoading();
        showToast(error);
        if (success) {
            factoryDetail.setHasAttention(ConvertUtils.booleanToInt(follow));
            bindAttention(factoryDetail);
            attentionChanged = true;
            hasAttention = follow;
            factoryAttentionChanged = true;
            // The new state is also stored in the CommonState factory map under this factory's id.
            CommonState.getInstance().getFactoryFollowMap().put(factoryEnid, follow);
        }
    }


    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads the detail as well as the list, because loadData requests the
        // detail and the list follows from showDetail.
        loadState = 1;
        loadData();
    }

    @Override
    public void initData() {
        // The presenter is created and attached here; every later presenter call depends on this
        // having run.
        presenter = new FactoryDetailPresenterImpl();
        ((FactoryDetailContract.FactoryDetailPresenter) presenter).attachView(this);
        // Extras use the keys written by start and startFromFragment; a missing id defaults to 0,
        // and the picture and amend actions do nothing for that id.
        factoryName = getIntent().getStringExtra("factory_name");
        factoryEnid = getIntent().getLongExtra("factory_enid", 0);
        fromSearch = getIntent().getBooleanExtra("is_from_search", false);
        // Names longer than 10 characters after trimming get a smaller title font; for example, an
        // 11-character name is drawn at size 13.
        if (factoryName.trim().length() > 10) {
            titleTextView.setTextSize(13);
        }
        titleTextView.setText(factoryName);
        // Both login-pending markers start out cleared.
        pendingPosition = -1;
        pendingView = null;
    }

    @Override
    public void initView() {
        //初始化下拉刷新
        mSpView.setType(SpringView.SpringType.FOLLOW);
        // Both directions are enabled so the same SpringView drives refresh through onRefresh and
        // paging through onLoadMore.
        mSpView.setGive(SpringView.SpringDirection.BOTH);
        mSpView.setFooter(new LoadMoreFooter(this));
        //初始化适配器
        adapter = new BGAAdapterViewAdapter<IntermediaryInDetail>(this, R.layout.list_item_intermediary_in_detail) {
            @Override
            protected void fillData(BGAViewHolderHelper helper, int position, IntermediaryInDetail model) {
                helper.setText(R.id.nameTextView, model.getHotPushSpShortName());
                ListItemUtil.showAppliedCount((TextView) helper.getView(R.id.appliedCntTextView), model.getHotPushSpTotalSend());
                String price = model.getPrice();
                // An empty or null price hides the price view entirely instead of showing a bare
                // label.
                if (TextUtils.isEmpty(price)) {
                    helper.setVisibility(R.id.returnFeeTextView, View.GONE);
                } else {
                    helper.setVisibility(R.id.returnFeeTextView, View.VISIBLE);
                    helper.setText(R.id.returnFeeTextView, "价格：" + price);
                }
                ((StarsView) helper.getView(R.id.starsView)).setStarsCnt(model.getHotPushSpRateIndex());
                TextView attentionView = (TextView) helper.getView(R.id.attentionTextView);
                // Status 1 means followed: the button is disabled so it cannot be tapped again,
                // and the group and phone views appear only when their values are non-empty. Any
                // other status hides both views.
                if (model.getSpAttentionSts() == 1) {
                    //已关注时显示QQ群和电话
                    attentionView.setSelected(true);
                    attentionView.setText(getString(R.string.has_attention));
                    helper.setVisibility(R.id.qqTextView, TextUtils.isEmpty(model.getSpQqGroup()) ? View.GONE : View.VISIBLE);
                    helper.setVisibility(R.id.telTextView, TextUtils.isEmpty(model.getSpTelephoneNum()) ? View.GONE : View.VISIBLE);
                    helper.setText(R.id.qqTextView, model.getSpQqGroup());
                    helper.setText(R.id.telTextView, model.getSpTelephoneNum());
                    attentionView.setEnabled(false);
                } else {
                    attentionView.setSelected(false);
                    attentionView.setText(getString(R.string.attention));
                    helper.setVisibility(R.id.qqTextView, View.GONE);
                    helper.setVisibility(R.id.telTextView, View.GONE);
                    attentionView.setEnabled(true);
                }
            }

            @Override
            protected void setItemChildListener(BGAViewHolderHelper helper) {
                super.setItemChildListener(helper);
                // Registers the three child views whose taps reach the listener set in
                // initListener; taps on other child views produce no item-child callback.
                helper.setItemChildClickListener(R.id.attentionTextView);
                helper.setItemChildClickListener(R.id.telTextView);
                helper.setItemChildClickListener(R.id.qqTextView);
            }
        };
        ((ListView) findViewById(R.id.intermediaryListView)).setAdapter(adapter);
        // Load-more is enabled only at this point, so onLoadMore cannot start paging before the
        // adapter is set.
        refreshMode = 2;
    }

    @Override
    public void initListener() {
        // This activity implements the SpringView listener, so refresh and load-more arrive at
        // onRefresh and onLoadMore.
        mSpView.setListener(this);
        firstGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstGuideLayout.setVisibility(View.GONE);
            }
        });
        // Child clicks come only from the ids registered in setItemChildListener. A follow tap
        // also requires checkNetwork to pass, while group and phone taps go straight to QqUtil and
        // PhoneUtils with the row's values.
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                IntermediaryInDetail item = adapter.getItem(position);
                int id = childView.getId();
                if (id == R.id.attentionTextView) {
                    if (checkNetwork()) {
                        clickAttention(position, item);
                    }
                } else if (id == R.id.qqTextView) {
                    QqUtil.joinGroup(FactoryDetailActivity.this, item.getSpQqGroup());
                } else if (id == R.id.telTextView) {
                    PhoneUtils.call(FactoryDetailActivity.this, item.getSpTelephoneNum());
                }
            }
        });
        mCarouselView.setItemClickListener(new Kanner.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The cast holds because bindDetail fills salaryPicUrls with ArrayList instances;
                // an empty tab shows only its placeholder, so there is nothing to open.
                ArrayList<String> urls = (ArrayList<String>) salaryPicUrls.get(selectedPicTab);
                if (urls == null || urls.size() == 0) {
                    return;
                }
                //大图页的进入动画从轮播图所在区域展开
                int[] location = new int[2];
                // The carousel's on-screen bounds become the Rect passed to the viewer; a carousel
                // at (0, 200) sized 1080x600 gives left 0, top 200, right 1080 and bottom 800.
                Rect rect = new Rect();
                mCarouselView.getLocationOnScreen(location);
                int left = location[0];
                int top = location[1];
                rect.set(left, top, mCarouselView.getWidth() + left, mCarouselView.getHeight() + top);
                List<FactoryPicEntity> picList = picInfoGroups.get(selectedPicTab);
                // The viewer opens only for a known factory id; the carousel is stopped after
                // launching, and a type-5 MessageEvent restarts it.
                if (factoryEnid != 0) {
                    UgcPhotoViewActivity.start(FactoryDetailActivity.this, rect, picList, factoryEnid, selectedPicTab, position, factoryName);
                    mCarouselView.stopCarousel();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The guide flag is set to 1 on the first call, so the overlay appears once while the
        // stored flag is still 0; later calls, including refreshes, hide it.
        if (SharedPrefs.getInt("detailFirst") == 0) {
            SharedPrefs.putInt("detailFirst", 1);
            firstGuideLayout.setVisibility(View.VISIBLE);
            Log.i("FactoryDetailActivity", "Debug.initLoad 460: " + SharedPrefs.getInt("detailFirst"));
        }else{
            firstGuideLayout.setVisibility(View.GONE);
        }

        // Offline, the error view uses code 500 and its retry calls loadData again. Online, the
        // content view is restored before the detail request, so an earlier error view does not
        // stay on top.
        if (checkNetwork()) {
            mProgressStateLayout.showContent();
            showLoading();
            presenter.loadDetail(factoryEnid, fromSearch);
        } else {
            mProgressStateLayout.showErrorForCode(500, v -> loadData());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pending reload takes priority over any request code: the flag is cleared first and the
        // whole screen reloads, so the request-code handling below is skipped for this result.
        if (needsReload) {
            needsReload = false;
            loadData();
            return;
        }
        // Request code 2 re-syncs follow states through AttentionUtils: list rows are updated, the
        // factory flag is recomputed from the id and its current value, and bindAttention redraws
        // the button.
        if (requestCode == 2) {
            AttentionUtils.applyDetailAttention(adapter.getData());
            adapter.notifyDataSetChanged();
            factoryDetail.setHasAttention(AttentionUtils.isFactoryAttended(factoryEnid, factoryDetail.getHasAttention() == 1) ? 1 : 0);
            bindAttention(factoryDetail);
            return;
        }
    }

    @Override
    public void onBackPressed() {
        // The launching intent, with its original extras, is returned as the result, so the
        // caller's onActivityResult receives RESULT_OK.
        setResult(RESULT_OK, getIntent());
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_factory_detail);
        wxShareHelper = WXShareHelper.getInstance(this);
        shareHelper = TencentShare.getInstance(this);
        // These views are looked up by hand alongside ButterKnife.bind; initData and bindAttention
        // use them, so they must be found before either runs.
        detailLayout = (LinearLayout) findViewById(R.id.detail_lll);
        backLayout = (RelativeLayout) findViewById(R.id.iv_back);
        titleTextView = (TextView) findViewById(R.id.nameTextView);
        attentionButtonLayout = (RelativeLayout) findViewById(R.id.action_att);
        addAttTextView = (TextView) findViewById(R.id.add_att);
        attentionHintLayout = (LinearLayout) findViewById(R.id.attentionTextView2);
        firstGuideLayout = (RelativeLayout) findViewById(R.id.detail_first);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; EventBus requires a @Subscribe method
        // such as onMessageEvent to exist for this call to succeed.
        EventBus.getDefault().register(this);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden until bindAttention runs after the first successful detail.
        attentionButtonLayout.setVisibility(View.GONE);
        // A tap on the hint layout opens a bottom share sheet; the share link is built at tap time
        // from the factory id, city, current location and two app-installed flags.
        attentionHintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean qq = CommonUtils.isAppInstalled("com.tencent.android.qqdownloader");
                boolean baidu = CommonUtils.isAppInstalled("com.baidu.appsearch");
                double latitude = DistanceUtils.getCurrentLocation()[0];
                double longitude = DistanceUtils.getCurrentLocation()[1];
                // The channel check picks one of two base addresses for the share link.
                String ss = AppConfig.isBaiduChannel() ? "http://b.jobshare.example" : "http://203.0.113.10:8090";
                String URL = ss + "/share/assistant-ent?entId=" + factoryEnid + "&cityCode=" + presenter.getCityId() + "&latitude=" + latitude + "&longitude=" + longitude + "&hasYYB=" + qq + "&hasBaidu=" + baidu;

                // The sheet is stretched to the screen width and 200dp high, anchored to the
                // bottom and dismissed by an outside tap.
                final Dialog dialog = new Dialog(FactoryDetailActivity.this, R.style.BottomDialog);
                View contentView = LayoutInflater.from(FactoryDetailActivity.this).inflate(R.layout.dialog_content_circle, null);
                LinearLayout wxfriend = (LinearLayout) contentView.findViewById(R.id.wxfriend);
                LinearLayout wxcircle = (LinearLayout) contentView.findViewById(R.id.wxcircle);
                LinearLayout qqfriend = (LinearLayout) contentView.findViewById(R.id.qqfriend);
                LinearLayout qzoom = (LinearLayout) contentView.findViewById(R.id.qq_kj);
                dialog.setContentView(contentView);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                layoutParams.height = DisplayUtils.dp2px(FactoryDetailActivity.this, 200f);
                contentView.setLayoutParams(layoutParams);
                dialog.setCanceledOnTouchOutside(true);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.BottomDialogAnim);
                dialog.show();
                // Each of the four targets first checks that its app is installed and only shows a
                // toast if it is not; otherwise the sheet is dismissed before sharing. The
                // handlers differ only in the share helper and the type code passed.
                qqfriend.setOnClickListener(shareView -> {
                    if (!AppInstallUtil.isQqInstalled(FactoryDetailActivity.this)) {
                        ToastUtil.show(FactoryDetailActivity.this, "请先安装QQ");
                        return;
                    }
                    dialog.dismiss();
                    TencentShare.ShareContent shareContent = (TencentShare.ShareContent) shareHelper.createParams(titleTextView.getText().toString().trim(), "老铁，推荐你个不得了的工作！", URL, "http://ima001.jobshare.example/web/h5/imgs/icon_logo.png");
                    shareHelper.shareByType(FactoryDetailActivity.this, shareContent, 1);
                });
                qzoom.setOnClickListener(shareView -> {
                    if (!AppInstallUtil.isQqInstalled(FactoryDetailActivity.this)) {
                        Toast.makeText(FactoryDetailActivity.this, "请先安装QQ", Toast.LENGTH_LONG).show();
                        return;
                    }
                    dialog.dismiss();
                    TencentShare.ShareContent shareContent = (TencentShare.ShareContent) shareHelper.createParams(titleTextView.getText().toString().trim(), "老铁，推荐你个不得了的工作！", URL, "http://ima001.jobshare.example/web/h5/imgs/icon_logo.png");
                    shareHelper.shareByType(FactoryDetailActivity.this, shareContent, 2);
                });
                wxfriend.setOnClickListener(shareView -> {
                    if (!AppInstallUtil.isWxInstalled(FactoryDetailActivity.this)) {
                        Toast.makeText(FactoryDetailActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                        return;
                    }
                    dialog.dismiss();
                    WXShareHelper.ShareContentWebpage shareContentWebpag = (WXShareHelper.ShareContentWebpage) wxShareHelper.getShareContentWebpag(titleTextView.getText().toString().trim(), "老铁，推荐你个不得了的工作！", URL, R.mipmap.mini);
                    wxShareHelper.shareByWebchat(shareContentWebpag, 0);
                });
                wxcircle.setOnClickListener(shareView -> {
                    if (!AppInstallUtil.isWxInstalled(FactoryDetailActivity.this)) {
                        Toast.makeText(FactoryDetailActivity.this, "请先安装微信", Toast.LENGTH_LONG).show();
                        return;
                    }
                    dialog.dismiss();
                    WXShareHelper.ShareContentWebpage shareContentWebpag = (WXShareHelper.ShareContentWebpage) wxShareHelper.getShareContentWebpag(titleTextView.getText().toString().trim(), "老铁，推荐你个不得了的工作！", URL, R.mipmap.mini);
                    wxShareHelper.shareByWebchat(shareContentWebpag, 1);
                });
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with onCreate; EventBus keeps a reference to each registered
        // subscriber, so skipping this would keep the destroyed activity reachable.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Type 2 only flags a reload, applied on the next
     * onActivityResult; type 5 restarts the carousel that the photo-viewer launch stopped; other
     * types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.type == 2) {
            needsReload = true;
        } else if (messageEvent.type == 5) {
            if (mCarouselView != null) {
                mCarouselView.restartCarousel();
            }
        }
    }

    /**
     * ButterKnife click routing for views in the activity layout; the attentionTextView id here is
     * the activity's LinearLayout, while taps on the same id inside list rows go through the
     * adapter's child-click listener.
     */
    @OnClick({R.id.addressTextView, R.id.amendByMeTextView, R.id.attentionTextView, R.id.picByMeTextView, R.id.picTabAccommodationTextView, R.id.picTabAppearanceTextView, R.id.picTabCafeteriaTextView, R.id.picTabSalaryTextView})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.addressTextView:
                // Uses the coordinates and address from the loaded detail, so it depends on
                // showDetail having stored factoryDetail.
                MapNavigator.showMapPicker(FactoryDetailActivity.this, factoryDetail.getLatitude(), factoryDetail.getLongitude(), factoryDetail.getAddress());
                break;
            // Amend and upload both need a session: logged-out users get the login screen with
            // request code 1, and a zero factory id does nothing.
            case R.id.amendByMeTextView:
                if (UserSession.isLoggedIn()) {
                    if (factoryEnid != 0) {
                        // The amend screen is seeded with the three salary texts currently
                        // displayed, in pay-day, basic-salary and structure order.
                        UgcAmendActivity.start(FactoryDetailActivity.this, new String[]{
                                mSalaryIssueDateTextView.getText().toString(),
                                mBasicSalaryTextView.getText().toString(),
                                mSalaryItemsTextView.getText().toString()
                        }, 0, factoryEnid, factoryName);
                    }
                } else {
                    LoginActivity.start(this, 1);
                }
                break;
            // Same toggle as the follow button listener in bindAttention, including the login
            // detour that records this view as pending.
            case R.id.attentionTextView:
                if (!presenter.isLoggedIn()) {
                    pendingView = view;
                    pendingPosition = -1;
                    openActivityForResult(LoginActivity.class, 1);
                    return;
                }
                if (checkNetwork()) {
                    showLoading();
                    presenter.setFactoryFollow(factoryEnid, !ConvertUtils.intToBoolean(factoryDetail.getHasAttention()), fromSearch);
                }
                break;
            case R.id.picByMeTextView:
                if (UserSession.isLoggedIn()) {
                    if (factoryEnid != 0) {
                        // The upload screen receives the index of the picture tab currently
                        // selected.
                        UgcPicUploadActivity.start(FactoryDetailActivity.this, selectedPicTab, factoryEnid, factoryName);
                    }
                } else {
                    LoginActivity.start(this, 1);
                }
                break;
            case R.id.picTabAccommodationTextView:
            case R.id.picTabAppearanceTextView:
            case R.id.picTabCafeteriaTextView:
            case R.id.picTabSalaryTextView:
                selectPicTab(view);
                break;
        }
    }
}
