/*
 * Lets the user bind a WeChat account through the Umeng SDK and passes the resulting authorization
 * data on to BindingForeignMobileActivity. A button click first checks that WeChat is installed.
 * It then clears any stored WeChat authorization, and only from that removal's callback does it
 * start a fresh authorization. A completed authorization launches the next screen. An int extra
 * set by the launching intent decides whether a step-tips header is shown, and the shared
 * UMShareAPI handle is obtained in setupViews and released in onDestroy.
 */
package la.ixlevel.live.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.Spannable;
import com.cydezo.lib.util.ToastUtils;

/**
 * 绑定微信页面，采用友盟SDK授权
 */
public class BindingWechatActivity extends ToolbarActivity {

    private static final String TAG = "BindingWechatActivity";
    /**
     * Intent extra key holding one of the MODE_ values; updateStepTips is the only reader.
     */
    public static final String EXTRA_MODE = "BindingWechatActivity:Mode";

    /**
     * Only MODE_BIND_TIPS changes behaviour; MODE_NONE and MODE_DEFAULT both leave the tips
     * hidden.
     */
    public static final int MODE_NONE = -1;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_BIND_TIPS = 1; // 显示绑定步骤提示

    /**
     * Sets no EXTRA_MODE, so updateStepTips falls back to MODE_DEFAULT and hides the tips.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BindingWechatActivity.class);
        return intent;
    }

    public static Intent createIntentWithMode(Context context, int mode) {
        Intent intent = new Intent(context, BindingWechatActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        return intent;
    }

    /**
     * Assigned in setupViews before the click listener can run, and read by the deletion callbacks
     * that start the new authorization.
     */
    private UMShareAPI mShareAPI;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bingding_wechat;
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        mShareAPI = UMShareAPI.get(getApplicationContext());

        updateStepTips();

        findView(R.id.startlight_btn_withdraw).setOnClickListener(v -> {
            // Returns before touching any stored authorization when the WeChat app is absent.
            if (!isWechatInstalled()) {
                ToastUtils.showToast(BindingWechatActivity.this, "");
                return;
            }

            final UMAuthListener authListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    Logger.info(TAG, "doOauthVerify:onComplete," + platform + "," + action);
                    // The callback's map is copied into a new HashMap and passed on together with
                    // the value 1.
                    Intent intent = BindingForeignMobileActivity.createIntent(BindingWechatActivity.this,
                            new HashMap<>(data), 1);
                    startActivity(intent);
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    ToastUtils.showToast(BindingWechatActivity.this, R.string.bind_failed);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    ToastUtils.showToast(BindingWechatActivity.this, R.string.cancel_bind);
                }
            };

            // 先清除已有授权，无论结果如何再重新授权
            final UMAuthListener dummyListener = new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    // All three outcomes make this same call, so a failed or cancelled deletion
                    // still leads to a new authorization.
                    mShareAPI.doOauthVerify(BindingWechatActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    mShareAPI.doOauthVerify(BindingWechatActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    mShareAPI.doOauthVerify(BindingWechatActivity.this, SHARE_MEDIA.WEIXIN, authListener);
                }
            };

            // Starts the chain: doOauthVerify runs only after this removal reports back, so every
            // click asks the user to authorize anew instead of reusing a cached grant.
            mShareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, dummyListener);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 是否安装微信
     */
    public boolean isWechatInstalled() {
        // A new instance is built on each call and only its install check is used, so no app id is
        // registered first.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, ""); //不需要注册appid
        return wxapi.isWXAppInstalled();
    }

    /**
     * 根据模式显示或隐藏步骤提示
     */
    private void updateStepTips() {
        // A missing extra reads as MODE_DEFAULT, which takes the hidden branch.
        int mode = getIntent().getIntExtra(EXTRA_MODE, MODE_DEFAULT);
        View tipsView = findView(R.id.step_tips);
        if (MODE_BIND_TIPS == mode) {
            tipsView.setVisibility(View.VISIBLE);
            final TextView stepTv = (TextView) tipsView.findViewById(R.id.step);
            String string1 = getResources().getString(R.string.step_1);
            String string2 = getResources().getString(R.string.step_bind_wechat);
            // For example, if step_1 were "Step 1" and step_bind_wechat "Bind WeChat", the text
            // would be "Step 1  Bind WeChat", and colorSubstring would tint the "Step 1" part with
            // color_step.
            String string = string1 + "  " + string2;
            final CharSequence colorSubstring = Spannable.colorSubstring(this, string, string1, R.color.color_step);
            stepTv.setText(colorSubstring);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the SDK handle once the screen is gone, so no auth callback outlives it.
        UMShareAPI.get(this).release();
    }
}
