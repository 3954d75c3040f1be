// Stand-in for the WeChat open SDK com.tencent.mm.opensdk.openapi.WXAPIFactory: there is no WeChat here; the API logs each request it is sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean registerApp(String id) {
                registeredAppId = id;
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.d("IWXAPI", registeredAppId + " sendReq " + req.transaction);
                return true;
            }
        };
    }
}
