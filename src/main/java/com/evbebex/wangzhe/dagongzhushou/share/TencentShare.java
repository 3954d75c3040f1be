package com.evbebex.wangzhe.dagongzhushou.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * 腾讯分享实现类
 */
public class TencentShare {

    private static String appId;
    private static TencentShare instance;
    private Tencent tencent;
    private ShareParams params;
    private QQShare qqShare;
    private QzoneShare qzoneShare;
    private ShareListener listener;

    /**
     * Maps SDK outcomes to result codes: 0 on complete, 1 on cancel, 2 on error. Nothing is
     * reported while no listener is set.
     */
    private final IUiListener uiListener = new IUiListener() {

        private void notifyResult(int errCode) {
            if (listener != null) {
                listener.onShareResult(errCode);
            }
        }

        @Override
        public void onComplete(Object response) {
            notifyResult(0);
        }

        @Override
        public void onError(UiError uiError) {
            notifyResult(2);
        }

        @Override
        public void onCancel() {
            notifyResult(1);
        }

    };

    /**
     * Receives 0 on success, 1 when the user cancels and 2 on an SDK error.
     */
    public interface ShareListener {
        void onShareResult(int errCode);
    }

    /**
     * Creates one shared instance on first use. The Context from that first call is the one used
     * for SDK setup, and contexts passed later are ignored.
     */
    public static TencentShare getInstance(Context context) {
        if (instance == null) {
            instance = new TencentShare(context);
        }
        return instance;
    }

    private TencentShare(Context context) {
        // 初始化
        initTencent(context);
    }

    /**
     * Each call builds a new ShareContent from its arguments.
     */
    public ShareParams createParams(String title, String summary, String targetUrl, String imageUrl) {
        params = new ShareContent(title, summary, targetUrl, imageUrl);
        return (ShareContent) params;
    }

    /**
     * Type 2 goes to Qzone. Any other value, such as 0 or 1, goes to QQ.
     */
    public void share(Activity activity, int type, ShareParams params) {
        Bundle bundle = new Bundle();
        // 分享到Qzone
        if (type == 2) {
            shareToQzone(activity, params, bundle);
        } else {
            // 分享到QQ
            shareToQQ(activity, params, bundle);
        }
    }

    /**
     * Runs the share call on a new background thread. It does nothing if the QQ share object was
     * never created.
     */
    public void doShareToQQ(final Activity activity, final Bundle params, final IUiListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (qqShare != null) {
                    qqShare.shareToQQ(activity, params, listener);
                }
            }
        }).start();
    }

    public void shareByType(Activity activity, ShareParams params, int type) {
        share(activity, type, params);
    }

    public void shareToQQ(Activity activity, ShareParams params, Bundle bundle) {
        bundle.putString("title", params.getTitle()); // 标题
        bundle.putString("summary", params.getSummary()); // 摘要
        bundle.putInt("req_type", 1);
        bundle.putString("targetUrl", params.getTargetUrl()); // 内容地址
        bundle.putString("imageUrl", params.getImageUrl()); // 分享图片的URL或者本地路径
        doShareToQQ(activity, bundle, uiListener);
    }

    public void doShareToQzone(final Activity activity, final Bundle params, final IUiListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (qzoneShare != null) {
                    qzoneShare.shareToQzone(activity, params, listener);
                }
            }
        }).start();
    }

    /**
     * Qzone takes images as a list, so the single image URL is wrapped in a one-element list. A
     * null URL still gives a list holding one null entry.
     */
    public void shareToQzone(Activity activity, ShareParams params, Bundle bundle) {
        bundle.putString("title", params.getTitle()); // 标题
        bundle.putString("summary", params.getSummary()); // 摘要
        bundle.putInt("req_type", 1);
        bundle.putString("targetUrl", params.getTargetUrl()); // 内容地址
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(params.getImageUrl());
        bundle.putStringArrayList("imageUrl", imgUrlList); // 分享图片的URL或者本地路径
        doShareToQzone(activity, bundle, uiListener);
    }

    /**
     * The share objects are built only when either one is missing. Both are created from the same
     * Tencent instance.
     */
    public void initTencent(Context context) {
        if (appId == null) {
            appId = "YOUR_QQ_APP_ID";
        }
        if (appId == null) {
            return;
        }
        if (qqShare == null || qzoneShare == null) {
            tencent = Tencent.createInstance(appId, context);
            if (tencent != null) {
                qqShare = new QQShare(context, tencent.getQQToken());
                qzoneShare = new QzoneShare(context, tencent.getQQToken());
            }
        }
    }

    /**
     * The private constructor means only classes nested in TencentShare can extend this. Being an
     * inner class, every instance needs an enclosing TencentShare.
     */
    public abstract class ShareParams {

        private ShareParams() {
        }

        protected abstract String getSummary();

        protected abstract String getTitle();

        protected abstract String getTargetUrl();

        protected abstract String getImageUrl();
    }

    public class ShareContent extends ShareParams {
        private String title;
        private String summary;
        private String targetUrl;
        private String imageUrl;

        public ShareContent(String title, String summary, String targetUrl, String imageUrl) {
            super();
            this.title = title;
            this.summary = summary;
            this.targetUrl = targetUrl;
            this.imageUrl = imageUrl;
        }

        @Override
        protected String getSummary() {
            return summary;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        @Override
        protected String getTargetUrl() {
            return targetUrl;
        }

        @Override
        protected String getImageUrl() {
            return imageUrl;
        }
    }
}
