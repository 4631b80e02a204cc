/*
 * Test screen for third-party OAuth through the share SDK: each of three buttons calls
 * doOauthVerify with its platform constant and the shared authListener, which only logs the
 * outcome and, on completion, every returned key/value pair. The platform's answer comes back
 * through onActivityResult and is forwarded to shareApi, and onDestroy releases the SDK instance
 * for this activity.
 */
package com.dalnolia.live.tv.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalnolia.live.tv.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import com.cydezo.lib.util.log.Logger;

public class TestAuthActivity extends Activity implements View.OnClickListener {

    /**
     * Assigned at the end of onCreate, before any click can be delivered; onClick and
     * onActivityResult both depend on it.
     */
    private UMShareAPI shareApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_auth);

        findViewById(R.id.btn_wx).setOnClickListener(this);
        findViewById(R.id.btn_qq).setOnClickListener(this);
        findViewById(R.id.btn_wb).setOnClickListener(this);

        // 第三方授权API
        shareApi = UMShareAPI.get(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view match no case, so no authorization starts.
        SHARE_MEDIA share_media = null;
        switch (v.getId()) {
            case R.id.btn_wx:
                share_media = SHARE_MEDIA.WEIXIN;
                shareApi.doOauthVerify(this, share_media, authListener);
                break;
            case R.id.btn_qq:
                share_media = SHARE_MEDIA.QQ;
                shareApi.doOauthVerify(this, share_media, authListener);
                break;
            case R.id.btn_wb:
                share_media = SHARE_MEDIA.SINA;
                shareApi.doOauthVerify(this, share_media, authListener);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the platform's result back to the SDK so it can finish the authorization started
        // in onClick and report to authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    private void loadPlatformInfo(SHARE_MEDIA share_media) {

        shareApi.getPlatformInfo(this, share_media, authListener);
    }

    /**
     * Shared by doOauthVerify and getPlatformInfo; onStart does nothing and the other callbacks
     * only write to the log.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Logger.log("--onComplete");

            // A null map is tolerated: only the marker line is logged then.
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    Logger.log("key:" + entry.getKey() + "_value:" + entry.getValue());
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Logger.log("--onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            Logger.log("--onCancel");
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Fetches the SDK instance again instead of using shareApi, then releases what it holds
        // for this activity.
        UMShareAPI.get(this).release();
    }
}
