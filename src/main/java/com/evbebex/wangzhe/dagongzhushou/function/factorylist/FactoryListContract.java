/*
 * Defines the view and presenter sides of the factory list screen. The presenter sends list,
 * search and follow requests; the view gets each result through the matching callback with a
 * success flag, message and status code, plus the entities and total page count for list and
 * search results.
 */
package com.evbebex.wangzhe.dagongzhushou.function.factorylist;

import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.FactoryEntity;

import java.util.List;

public interface FactoryListContract {
    interface FactoryListView extends IBaseView {
        void onFactoryListLoaded(boolean successful, String responseMsg,
                          int statusCode, List<FactoryEntity> factoryList, int totalPages);
        void onSearchLoaded(boolean successful, String responseMsg,
                                 int statusCode, List<FactoryEntity> companyList, int totalPages);
        void onFollowFinished(boolean successful, boolean follow, String responseMsg, int statusCode);
    }

    abstract class FactoryListPresenter extends DefaultCallback<FactoryListView> {
        /**
         * The activity passes its sortType here as pageType: 0 for distance, 1 for score.
         */
        abstract void loadFactoryList(int page, int pageType);
        abstract void searchFactory(String keyword, int pageType, int page);
        abstract void followFactory(long factoryId, boolean follow);
    }
}
