/*
 * Declares the search screen's MVP contract: the view receives callbacks, the presenter drives
 * loading, and the model wraps requests. Each view callback carries a success flag with a message,
 * so the view can report the outcome of any operation the presenter triggers. The presenter
 * extends DefaultCallback typed on the view, and the model extends RequestBuilder, tying both to
 * the app's request layer.
 */
package com.evbebex.wangzhe.dagongzhushou.function.search;

import com.common.app.base.mvp.IBaseView;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.HotSearchEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchAutoEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.SearchResultEntity;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultEntity;

import rx.Observable;

import java.util.List;

public interface SearchContract {

    interface SearchView extends IBaseView {

        void onHotSearchResult(boolean success, String message, int code, HotSearchEntity entity);

        void onAutoResult(boolean success, String message, int code, List<SearchAutoEntity> items);

        /**
         * pageSize accompanies the result list so the view can decide how to handle paging.
         */
        void onSearchResult(boolean success, String message, int code, List<SearchResultEntity> items, int pageSize);

        /**
         * History and hot words arrive together, so one callback can fill both sections.
         */
        void onHistoryResult(boolean success, String message, int code, List<String> history, List<String> hotWords);

        /**
         * The follow flag and followerNum report the new state, so the view can update a row's
         * button and count without reloading.
         */
        void onFollowResult(boolean success, boolean follow, String message, int followerNum);

        void onUnfollowResult(boolean success, boolean follow, String message, int followerNum);

        void onDeleteResult(boolean success, String message, int code);

        void onCommonResult(boolean success, String message, int code);
    }

    abstract class SearchPresenter extends DefaultCallback<SearchView> {
        abstract void loadSuggestions();
        abstract void loadHistory();
        abstract void addHistory(String searchWord);
        abstract void deleteHistory(String keyword);
        abstract void searchByType(String type, int page);
        abstract void setIntermediaryFollow(long id, boolean follow, boolean fromSearch);
        abstract void setFactoryFollow(long id, boolean follow, boolean fromSearch);
        abstract void loadHotSearch();
        abstract void clearHistory();
        abstract void searchList(String type, String keyword, String hasImg, int page);
    }

    abstract class SearchModel  extends RequestBuilder {
        /**
         * Package-private abstract methods, so only classes in this package can implement or call
         * them.
         */
        abstract Observable<ResultEntity> searchList(String type, String keyword, String hasImg, int page);
    }
}
