/*
 * Lets the user pick a city and returns it to the caller as the activity result. The presenter
 * loads the full and hot city lists, and onCitiesLoaded sorts them and feeds CityListAdapter and
 * the HotCityAdapter grid in the list header. A side index bar scrolls the list by letter.
 * LocationGetService is started from onStart, and its EventBus result fills the location row,
 * which the user can tap to choose the located place. Choices from the grid, the list or the
 * location row all leave through finishWithCity.
 */
package com.evbebex.wangzhe.dagongzhushou.function.citychoose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.app.base.util.NetworkUtils;
import com.common.app.base.easydialog.EasyButton;
import com.common.app.base.easydialog.EasyDialog;
import com.evbebex.wangzhe.dagongzhushou.R;
import com.evbebex.wangzhe.dagongzhushou.api.BaseActivity;
import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.MessageEvent;
import com.evbebex.wangzhe.dagongzhushou.service.LocationGetService;
import com.evbebex.wangzhe.dagongzhushou.util.ConvertUtils;
import com.evbebex.wangzhe.dagongzhushou.util.CityComparator;
import com.evbebex.wangzhe.dagongzhushou.util.QqUtil;
import com.evbebex.wangzhe.dagongzhushou.widget.EasySideBar;
import com.evbebex.wangzhe.dagongzhushou.widget.ProgressStateLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择城市的页面
 */
public class CityChooseActivity extends BaseActivity<CityChooseContract.CityChoosePresenter> implements CityChooseContract.CityChooseView {

    @BindView(R.id.titleView)
    TextView mTitleView;
    @BindView(R.id.common_toolbar)
    Toolbar mCommonToolbar;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.easySideBar)
    EasySideBar mEasySideBar;
    @BindView(R.id.locTextView)
    TextView mLocTextView;
    @BindView(R.id.locLayout)
    View mLocLayout;
    @BindView(R.id.progressStateView)
    ProgressStateLayout mProgressStateView;
    @BindView(R.id.locationOperationLayout)
    View mLocationOperationLayout;
    @BindView(R.id.locationTryAgainTextView)
    View mLocationTryAgainTextView;

    /**
     * Shared between onCitiesLoaded and the adapter: after loading, cityAdapter holds this same
     * list object.
     */
    private List<String> cityNames;
    private CityListAdapter cityAdapter;
    /**
     * Index labels for the side bar, taken from the presenter in initData; the side bar listener
     * searches them when no city row matches a letter.
     */
    private String[] sections;
    /**
     * Set once a location event succeeds; while it is empty, onStart starts the location service
     * again.
     */
    private String locatedDistrict;
    private TextView hotlabelText;
    private HotCityAdapter hotCityAdapter;
    private List<CityEntity> cities;

    /**
     * Reuses the launching Intent as the result data, puts the chosen city under "city_chosen",
     * returns RESULT_OK and closes the screen.
     */
    private void finishWithCity(CityEntity cityChosen) {
        Intent data = getIntent();
        data.putExtra("city_chosen", cityChosen);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * With no network only a toast is shown. Otherwise a dialog that can't be closed by touching
     * outside is shown, and its positive button opens the location settings.
     */
    private void showLocationDialog() {
        if(!NetworkUtils.isNetworkAvailable(this)){
            showToast("请检查网络");
            return;
        }
        new EasyDialog.Builder<EasyDialog>(this)
                .setTitle("提示")
                .setContent("请检查定位权限, 在设置中(手机管家中)允许位置权限")
                .setCanceledOnTouchOutside(false)
                .setMessage("去设置")
                .setFooter("取消")
                .setPositiveListener(new EasyDialog.ButtonClickCallback() {
                    @Override
                    public void onButtonClick(EasyDialog dialog, EasyButton.ButtonType type) {
                        QqUtil.openLocationSettings(CityChooseActivity.this);
                    }
                })
                .build()
                .show();
    }

    /**
     * The grid starts with an empty adapter and gets its cities only in onCitiesLoaded. A tap on a
     * cell finishes with that cell's city.
     */
    private View createHotCityHeader() {
        View hotView = getLayoutInflater().inflate(R.layout.view_hotcity, null);

        GridView hotCityGridView = (GridView) hotView.findViewById(R.id.hotCityGridView);
        hotlabelText = (TextView) hotView.findViewById(R.id.hotCityLabelTextView);

        hotCityAdapter = new HotCityAdapter(this, R.layout.list_item_hot_city, new ArrayList<>());
        hotCityGridView.setAdapter(hotCityAdapter);

        hotCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityEntity cityChosen = hotCityAdapter.getItem(position);
                finishWithCity(cityChosen);
            }
        });
        return hotView;
    }

    private void setupSideBar() {
        // Configures the index bar before setupListeners attaches its selection listener.
        mEasySideBar.setLazyRespond(true);
        mEasySideBar.setTextColor(ContextCompat.getColor(this,R.color.textColorLight));
        mEasySideBar.setMaxOffset(30);

    }

    private void setupListeners() {
        mEasySideBar.setOnSelectIndexItemListener(new EasySideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(int position, String index) {
                // Letters are matched against each city's sort letter as a char; for example, "B"
                // finds the first city whose sort letter starts with B, and -1 means no city has
                // it.
                int section = cityAdapter.getPositionForSection(index.charAt(0));
                if (section != -1) {
                    // The adapter index is shifted by the number of header views; with the one
                    // hot-city header, a first B city at index 5 becomes list position 6.
                    mListView.setSelection(section + mListView.getHeaderViewsCount());
                } else {
                    // The fallback matches the label itself against sections. For example, the
                    // recommend label's first char equals no sort letter, so the match at index 0
                    // selects position 0, which is the hot-city header.
                    for (int i = 0; i < sections.length; i++) {
                        if (index.equals(sections[i])){
                            mListView.setSelection(i);
                        }
                    }

                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the header at position 0, so position 1 maps to the
                // adapter's first city, index 0.
                CityEntity cityChosen = (CityEntity) cityAdapter.getItem(position - 1);
                finishWithCity(cityChosen);
            }
        });
    }

    private void setupCityAdapter() {
        cityAdapter = new CityListAdapter(this, cities);
        mListView.setAdapter(cityAdapter);
    }

    @Override
    public void onCitiesLoaded(boolean success, String response, int code, List<CityEntity> cities, List<CityEntity> hotCities, String [] sectionLetters) {
        // On success the content view replaces the loading state before the lists are applied.
        if (success) {
            mProgressStateView.showContent();
            this.cities = cities;
            // A null list is replaced by an empty one so that the sort and the adapter calls below
            // always get a list.
            if (this.cities == null) {
                this.cities = new ArrayList<>();
            }
            List<CityEntity> hotCities1 = hotCities;
            if (hotCities1 == null) {
                hotCities1 = new ArrayList<>();
            }
            // Sorting happens before the adapter sees the list, because the adapter shows a letter
            // heading at the first row carrying each letter, so this order decides where the
            // headings appear.
            Collections.sort(this.cities, new CityComparator());
            // The adapter keeps this list object itself, so this.cities and the adapter data stay
            // the same list.
            cityAdapter.setCities(this.cities);
            // addAll appends to whatever the grid already holds.
            hotCityAdapter.addAll(hotCities1);
        } else {
            showToast(response);
            // Retry goes through loadData, which checks the network again.
            mProgressStateView.showErrorForCode(code, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    @Override
    public void initData() {
        // The presenter is attached here, before initView and any load. At this point sections
        // holds only the recommend label.
        presenter = new CityChoosePresenterImpl();
        presenter.attachView(this);

        sections = presenter.getSectionLetters();
        cityNames = new ArrayList<>();
    }

    @Override
    public void initView() {
        setTitle();
        // The header is added before setupCityAdapter sets the list adapter, and every list
        // position used in the click and index listeners counts this one header.
        mListView.addHeaderView(createHotCityHeader());
        setupSideBar();
        setupCityAdapter();
    }

    @Override
    public void initListener() {
        setupListeners();
    }

    @Override
    public void loadData() {
        // Without a network the error state is shown with code 500, the same code the presenter
        // reports for request errors. The retry button runs loadData again.
        if (checkNetwork()) {
            mProgressStateView.showLoading();
            presenter.loadCities();
        } else {
            mProgressStateView.showErrorForCode(500, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    loadData();
                }
            });
        }
    }

    @OnClick({R.id.locLayout, R.id.locationTryAgainTextView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.locLayout:
                // Only text that is neither the failure string nor the in-progress string is taken
                // as a located district name.
                if (!TextUtils.equals(mLocTextView.getText().toString(),getString(R.string.location_fail))&&!TextUtils.equals(mLocTextView.getText().toString(),getString(R.string.location_getting))) {
                    String selectedCity = mLocTextView.getText().toString();
                    // The located district name is looked up among known cities; null means no
                    // known city matched it.
                    CityEntity cityChosen = ConvertUtils.findCityByName(selectedCity, "");
                    if (cityChosen != null) {
                        finishWithCity(cityChosen);
                    } else if(CommonState.getInstance().getCityList()!=null) {
                        showToast("暂不支持该城市");
                    }
                }
                break;
            case R.id.locationTryAgainTextView:
                // The retry text opens the permission dialog, or shows a network toast when
                // offline; it does not start a new location request.
                showLocationDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose);

        ButterKnife.bind(this);
        // Registration must follow ButterKnife.bind, because event handling writes to the bound
        // location views.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching the views of a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only type 3 events are handled here; their bundle carries the district and city strings.
        if(event.type==3){
            Bundle bundle = event.bundle;
            String district = bundle.getString("district"); //区县信息
            String city = bundle.getString("city");    //城市信息
            // If either string is empty, the result counts as a failed location, and the retry row
            // is shown.
            if(TextUtils.isEmpty(district)||TextUtils.isEmpty(city)){
                //为空表示定位失败
                mLocTextView.setText(R.string.location_fail);
                mLocationOperationLayout.setVisibility(View.VISIBLE);
            }else {
                // Keeping the district stops onStart from requesting a location again.
                locatedDistrict = district;
                //成功
                mLocTextView.setText(district);
                mLocationOperationLayout.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen becomes visible without a stored district, the row shows the
        // in-progress text and the location service is started again.
        if (TextUtils.isEmpty(locatedDistrict)) {
            mLocTextView.setText(R.string.location_getting);
            Intent intent = new Intent(this, LocationGetService.class);
            startService(intent);
        }
    }
}
