/*
 * Groups the contracts for publishing a post and for paging through post history. Each presenter
 * is a DefaultCallback typed on its matching view, and each view receives an outcome as a success
 * flag, a code and a message.
 */
package com.evbebex.wangzhe.dagongzhushou.function.ugc;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions;
import com.evbebex.wangzhe.dagongzhushou.api.DefaultCallback;
import com.evbebex.wangzhe.dagongzhushou.entity.UgcHistoryItemEntity;

import java.util.List;

public interface UgcContract {
    abstract class PublishPresenter extends DefaultCallback<PublishView> {
        /**
         * An empty image selects the text-only path in the implementation; otherwise the image is
         * processed and uploaded before the post is sent.
         */
        abstract void publish(String originalContent,
                              String content,
                              String image,
                              String upType,
                              String dpType,
                              long entId);
    }

    abstract class HistoryPresenter extends DefaultCallback<HistoryView> {
        abstract void loadHistory(int page, int size);
    }

    interface PublishView extends ApiDefinitions.ApiView {
        void onPublished(boolean success, int code, String msg);
    }

    interface HistoryView extends ApiDefinitions.ApiView {
        /**
         * totalPageCount stays 0 when the server sends no data or the request fails.
         */
        void onHistoryLoaded(boolean success,
                             int code,
                             String msg,
                             List<UgcHistoryItemEntity> dataList,
                             int totalPageCount);
    }
}
