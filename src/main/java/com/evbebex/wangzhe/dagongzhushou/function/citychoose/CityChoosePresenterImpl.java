/*
 * Loads the city list for the city chooser, from CommonState when the cached copy is under a
 * minute old and from the network otherwise. On a fetch, the result is stored in CommonState with
 * the current time, which decides whether the next call can use the cache. Each city gets a sort
 * letter, and the index labels are built from the recommend label followed by the sorted letters.
 * Every outcome goes to the view through onCitiesLoaded.
 */
package com.evbebex.wangzhe.dagongzhushou.function.citychoose;

import com.evbebex.wangzhe.dagongzhushou.cache.CommonState;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.wrapper.CityListWrapper;
import com.evbebex.wangzhe.dagongzhushou.util.ErrorMessages;
import com.evbebex.wangzhe.dagongzhushou.util.PinyinUtils;
import com.evbebex.wangzhe.dagongzhushou.util.SignUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市的Presenter
 */

public class CityChoosePresenterImpl extends CityChooseContract.CityChoosePresenter {

    private CityChooseModel cityModel;
    /**
     * The recommend label always comes first in any built index array, and getSectionLetters
     * returns it alone.
     */
    private final String[] recommendLabels = new String[]{"推荐"};

    public CityChoosePresenterImpl() {
        cityModel = new CityChooseModel();
    }

    /**
     * Gives each city a sort letter from the first pinyin character of its name and builds the
     * index labels. For example, pinyin "beijing", "shanghai" and "123" give the letters B, S and
     * #, and the result is [推荐, B, S, #]. A null list gives null.
     */
    private String[] buildSectionLetters(List<CityEntity> cities) {
        if (cities == null) {
            return null;
        }
        List<String> sections = new ArrayList<>();
        // Names that don't start with A–Z share "#", which is added once, after the sorted
        // letters, so it always ends the index.
        boolean hasOther = false;
        for (CityEntity city : cities) {
            String name = city.getName();
            String pinyin = PinyinUtils.toPinyin(name);
            String sub = pinyin.substring(0, 1).toUpperCase();
            if (sub.matches("[A-Z]")) {
                // The letter is also stored on the city entity, which CityListAdapter reads for
                // headings and index lookups.
                city.setSortLetters(sub.toUpperCase());
                // Each letter is added only once, so repeated initials give a single label.
                if (!sections.contains(sub)) {
                    sections.add(sub);
                }
            } else {
                hasOther = true;
                city.setSortLetters("#");
            }
        }
        Collections.sort(sections);
        if (hasOther) {
            sections.add("#");
        }
        return concatArrays(recommendLabels, sections.toArray(new String[sections.size()]));
    }

    private String[] concatArrays(String[] recommendLabels, String[] letterArray) {
        String[] all = new String[recommendLabels.length + letterArray.length];
        System.arraycopy(recommendLabels, 0, all, 0, recommendLabels.length);
        System.arraycopy(letterArray, 0, all, recommendLabels.length, letterArray.length);
        return all;
    }

    @Override
    void loadCities() {
        String timestamp = getTimestamp();
        String signature = SignUtil.signParams(timestamp);

        //缓存逻辑处理
        if (CommonState.getInstance().getCityList() == null || System.currentTimeMillis() - CommonState.getInstance().getCityList().getTimestamp() >= 60 * 1000) {
            // The request runs on the io scheduler, and results come back on the Android main
            // thread, so the view callback can update widgets directly.
            subscriptions.add(cityModel.fetchCities(timestamp, signature)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new rx.Observer() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(throwable);
                            // Any stream error is reported as a failure with code 500 and null
                            // lists.
                            view.onCitiesLoaded(false, "网络错误", 500, null, null, null);
                        }

                        @Override
                        public void onNext(Object o) {
                            // The observer is raw, so each emitted value is cast to the result
                            // wrapper here.
                            handleResult((ResultDataEntity) o);
                        }

                        public void handleResult(ResultDataEntity<CityListWrapper> listResultData) {
                            boolean success = checkResult(listResultData);
                            boolean s;
                            String r;
                            int c;
                            List<CityEntity> cities = null;
                            List<CityEntity> hotCities = null;
                            String[] sectionLetters = null;
                            if (success) {
                                CityListWrapper cityListWrapper = listResultData.getData();
                                cities = cityListWrapper.getAllCityList();
                                sectionLetters = buildSectionLetters(cities);
                                hotCities = cityListWrapper.getRecommendCityList();
                                // The fetch time is stamped on the wrapper before caching; the age
                                // check in loadCities compares against it.
                                cityListWrapper.setTimestamp(System.currentTimeMillis());
                                CommonState.getInstance().setCityList(cityListWrapper);
                                s = true;
                                r = listResultData.getMessage();
                                c = listResultData.getCode();
                            } else {
                                s = false;
                                // On failure, the message shown comes from ErrorMessages, using
                                // both the result code and the server message.
                                r = ErrorMessages.getErrorMessage(listResultData.getCode(), listResultData.getMessage());
                                c = listResultData.getCode();
                            }
                            view.onCitiesLoaded(s, r, c, cities, hotCities, sectionLetters);
                        }
                    }));
        } else {
            // The cache path calls the view at once, inside loadCities, and reports code 0. Sort
            // letters are rebuilt on the cached entities each time.
            List<CityEntity> cities = CommonState.getInstance().getCityList().getAllCityList();
            String[] sectionLetters = buildSectionLetters(cities);
            List<CityEntity> hotCities = CommonState.getInstance().getCityList().getRecommendCityList();
            view.onCitiesLoaded(true, "success", 0, cities, hotCities, sectionLetters);
        }
    }

    @Override
    String[] getSectionLetters() {
        // The returned array is the presenter's own array, not a copy.
        return recommendLabels;
    }
}
