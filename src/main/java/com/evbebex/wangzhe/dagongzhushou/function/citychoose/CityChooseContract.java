/*
 * Declares the view and presenter pair for choosing a city: the presenter loads cities and
 * supplies the initial index labels, and it reports every load, success or failure, through the
 * view's one onCitiesLoaded callback.
 */
package com.evbebex.wangzhe.dagongzhushou.function.citychoose;

import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.CityEntity;

import java.util.List;

/**
 * 选择城市的契约类
 */

public interface CityChooseContract {

    interface CityChooseView extends IBaseView {

        /**
         * On failure the lists and letters are null, and response holds the message to show.
         */
        void onCitiesLoaded(boolean success, String response, int code, List<CityEntity> cities, List<CityEntity> hotCities,
                            String [] sectionLetters);

    }

    abstract class CityChoosePresenter extends DefaultCallback<CityChooseView> {

        abstract void loadCities();

        abstract String[] getSectionLetters();

    }

}
