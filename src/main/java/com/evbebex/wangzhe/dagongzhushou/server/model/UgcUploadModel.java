/*
 * Submits user contributions (UGC) to the single commitUgc endpoint. Both methods fill the same
 * ReqUgcUpload entity, wrap it with the inherited buildRequest and return the Observable. They
 * differ only in the fields they fill: a new contribution sends its content and picture paths,
 * while an edit sends both the original and the changed content.
 */
package com.evbebex.wangzhe.dagongzhushou.server.model;

import com.evbebex.wangzhe.dagongzhushou.api.ApiDefinitions.UgcService;
import com.evbebex.wangzhe.dagongzhushou.api.RequestBuilder;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqBody;
import com.evbebex.wangzhe.dagongzhushou.entity.request.ReqUgcUpload;
import com.evbebex.wangzhe.dagongzhushou.entity.result.ResultDataEntity;

/**
 * 处理关于能力贡献上传贡献的相关逻辑
 */
public class UgcUploadModel extends RequestBuilder implements UgcService {
    /**
     * 上传UGC内容
     */
    @Override
    public rx.Observable<ResultDataEntity> uploadUgc(String content, String picPaths, String upType, String dpType, long stdEntID) {
        // Fields not set here, such as the original content, keep whatever default ReqUgcUpload
        // gives them. picPaths is passed as a single string.
        ReqUgcUpload reqUgcUpload = new ReqUgcUpload();
        reqUgcUpload.setSSetContent(content);
        reqUgcUpload.setStdEntID(stdEntID);
        reqUgcUpload.setSUgcPicPath(picPaths);
        reqUgcUpload.setSUgcDpType(dpType);
        reqUgcUpload.setSUgcUpType(upType);
        ReqBody reqBody = buildRequest(reqUgcUpload);
        return getApiConfig().commitUgc(reqBody);
    }

    /**
     * 上传UGC修改（原内容与修改后内容）
     */
    @Override
    public rx.Observable<ResultDataEntity> uploadUgcOriginal(String oriContent, String setContent, String upType, String dpType, long stdEntID) {
        // No picture paths are set; the original and the edited content travel together, so the
        // server receives both versions in one request.
        ReqUgcUpload reqUgcUpload = new ReqUgcUpload();
        reqUgcUpload.setStdEntID(stdEntID);
        reqUgcUpload.setSUgcDpType(dpType);
        reqUgcUpload.setSUgcUpType(upType);
        reqUgcUpload.setSOriContent(oriContent);
        reqUgcUpload.setSSetContent(setContent);
        ReqBody reqBody = buildRequest(reqUgcUpload);
        return getApiConfig().commitUgc(reqBody);
    }
}
