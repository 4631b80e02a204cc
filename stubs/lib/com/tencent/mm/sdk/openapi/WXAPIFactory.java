// Stand-in for the legacy WeChat SDK factory (com.tencent.mm.sdk.openapi.WXAPIFactory). There is no WeChat client here: requests
// are kept and not sent, the supported API level is 0, and nothing is ever paid by itself. A pay result reaches the handler only
// from an intent that carries one (extras "_wxapi_command_type" and "_wxapi_baseresp_errcode"), e.g. one a test builds itself.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Api(appId);
    }

    private static final class Api implements IWXAPI {
        private String appId;
        private final List<BaseReq> requests = new ArrayList<>();

        Api(String appId) {
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            requests.add(req);
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null || !intent.hasExtra("_wxapi_command_type")) {
                return false;
            }
            handler.onResp(new BaseResp(intent.getIntExtra("_wxapi_command_type", 0),
                    intent.getIntExtra("_wxapi_baseresp_errcode", -1), intent.getStringExtra("_wxapi_baseresp_errstr")));
            return true;
        }
    }
}
