/*
 * Sends a link card to WeChat through its open SDK. A lazily made single instance builds an IWXAPI
 * on the application context and registers the app id once. shareByWebchat turns a
 * ShareContentWebpage into a webpage message with an optional 150 by 150 thumbnail and sends it to
 * the given scene.
 */
package com.evbebex.wangzhe.dagongzhushou.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares a web page to a WeChat chat (scene 0) or to the moments (scene 1).
 */
public class WXShareHelper {

    private static final String APP_ID = "YOUR_WX_APP_ID";

    private static WXShareHelper instance;
    private final Context context;
    private final IWXAPI api;

    private WXShareHelper(Context context) {
        // The application context is kept so the long-lived instance does not hold an activity.
        this.context = context.getApplicationContext();
        api = WXAPIFactory.createWXAPI(this.context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static WXShareHelper getInstance(Context context) {
        // Created on the first call; contexts passed on later calls are ignored.
        if (instance == null) {
            instance = new WXShareHelper(context);
        }
        return instance;
    }

    public ShareContentWebpage getShareContentWebpag(String title, String description, String url, int iconRes) {
        return new ShareContentWebpage(title, description, url, iconRes);
    }

    public void shareByWebchat(ShareContentWebpage content, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = content.url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = content.title;
        msg.description = content.description;
        // BitmapFactory returns null when the resource cannot be decoded as a bitmap; the message
        // then goes out without a thumbnail.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), content.iconRes);
        if (icon != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(icon, 150, 150, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The time suffix gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    /**
     * Holder filled by getShareContentWebpag and read by shareByWebchat.
     */
    public static class ShareContentWebpage {
        private final String title;
        private final String description;
        private final String url;
        private final int iconRes;

        ShareContentWebpage(String title, String description, String url, int iconRes) {
            this.title = title;
            this.description = description;
            this.url = url;
            this.iconRes = iconRes;
        }
    }
}
