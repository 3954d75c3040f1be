/*
 * Declares the view callbacks and presenter requests for the provider list screen. The activity
 * calls requestList, requestSearch and requestFollow, and the replies come back through
 * onListResult, onSearchResult and onFollowResult.
 */
package com.evbebex.wangzhe.dagongzhushou.function.intermediarylist;

import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.IntermediaryEntity;

import java.util.List;

public interface IntermediaryListContract {

    interface IntermediaryListView extends IBaseView {

        /**
         * The activity reads page as a slot index 0 or 1 and keeps totalPage only from slot 1.
         */
        void onListResult(boolean result,
                          String msg,
                          int error,
                          List<IntermediaryEntity> data,
                          int page,int totalPage);

        void onSearchResult(boolean result,
                            String msg,
                            int error,
                            List<IntermediaryEntity> data,
                            int totalPages);

        void onFollowResult(boolean result, boolean followed, String msg, int errorno);

    }

    abstract class IntermediaryListPresenter extends DefaultCallback<IntermediaryListView> {

        abstract void requestList(int page,int type);

        abstract void requestSearch(String keyword, int page);

        abstract void requestFollow(long lcid, boolean follow, boolean inList);


    }

}
