/*
 * First step of the binding flow: starts WeChat authorization through UMShareAPI and forwards the
 * returned map as JSON to the next page. initViews injects router extras, shows or hides the
 * step-1 banner from mode, and wires the withdraw button to onWechatBindClick. That handler first
 * checks that WeChat is installed; on authorization success it routes to the phone-binding page
 * when targetFor is 1 or 2, and otherwise straight to the finish page. Errors and cancels only
 * show a toast and stay on this page.
 */
package com.cydezo.module.money.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.activity.ToolbarActivity;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.money.R;
import com.cydezo.tellenex.TelleNex;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/money/binding/wechat")
public class BindingWechatActivity extends ToolbarActivity {
    /**
     * Passed to the PatchProxy.proxy checks at the top of most methods here; a supported result
     * makes the method return without running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "BindingWechatActivity";
    /**
     * As on the phone page, only modeStep changes behaviour, by showing the step banner.
     */
    public static final int modeNone = 0;           // 默认界面
    public static final int modeStep = 1;           // 显示步骤提示
    public static final int resultOk = Activity.RESULT_OK;

    /**
     * Obtained in initViews from the application context; onWechatBindClick relies on it being
     * set.
     */
    private UMShareAPI shareApi;
    /**
     * Defaults to modeStep (1); values 1 and 2 send the user through the phone-binding page, other
     * values skip it. It is forwarded under the same key so the next page reads the same value.
     */
    @Autowired(name = "BindingWechatActivity:targetFor")
    int targetFor = modeStep;
    /**
     * Controls only the step banner here; the next page is always given modeStep, whatever this
     * value is.
     */
    @Autowired(name = "BindingWechatActivity:Mode")
    int mode = modeNone;

    @Override
    public int getLayoutId() {
        return R.layout.module_money_activity_bingding_wechat;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12867, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.initViews(savedInstanceState);
        // Injection precedes initStepTips because the banner depends on the injected mode.
        ARouter.getInstance().inject(this);
        shareApi = UMShareAPI.get(this.getApplicationContext());
        initStepTips();
        findView(R.id.startlight_btn_withdraw).setOnClickListener(this::onWechatBindClick);

    }

    final void onWechatBindClick(View v) {
        // Authorization is not attempted without the WeChat client; the user only sees a toast.
        if (!isWechatInstalled()) {
            ToastUtils.show(this, "请安装微信客户端");
            return;
        }

        // A new listener is created per click; it reads this activity's targetFor and uses the
        // activity for toasts.
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(action), map}, this, changeQuickRedirect, false, 12875, new Class[]{SHARE_MEDIA.class, int.class, Map.class}, void.class).isSupported) {
                    return;
                }
                Logger.log(logTag, "doOauthVerify:onComplete,"+
                        platform+ ","+action+","+map);
                // targetFor 2 adds a cid entry of "6" before the map is serialised, so the next
                // page receives it alongside the authorization fields.
                if (BindingWechatActivity.this.targetFor == 2) {
                    map.put("cid", "6");
                }
                // Example: targetFor 1 or 2 takes the else branch to the phone page with
                // targetFor; 0 or any other value goes to the finish page. In both branches the
                // map is copied into a HashMap for JsonUtils.toJson, and
                // BindingForeignMobileActivity parses it back into paramMap.
                if (targetFor != 1 && targetFor != 2) {
                    ARouter.getInstance()
                            .build("/money/binding/finish")
                            .withString("BindingForeignMobileActivity:map", JsonUtils.toJson(new HashMap<>(map)))
                            .withInt("BindingForeignMobileActivity:Mode", BindingForeignMobileActivity.modeStep)
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/money/binding/foreign/mobile")
                            .withString("BindingForeignMobileActivity:map", JsonUtils.toJson(new HashMap<>(map)))
                            .withInt("BindingForeignMobileActivity:Mode", BindingForeignMobileActivity.modeStep)
                            .withInt("BindingWechatActivity:targetFor", targetFor)
                            .navigation();
                }


            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(action), t}, this, changeQuickRedirect, false, 12876, new Class[]{SHARE_MEDIA.class, int.class, Throwable.class}, void.class).isSupported) {
                    return;
                }
                // Failure and cancel stay on this page so the user can tap again.
                ToastUtils.show(BindingWechatActivity.this, R.string.bind_failed);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (PatchProxy.proxy(new Object[]{platform, new Integer(action)}, this, changeQuickRedirect, false, 12877, new Class[]{SHARE_MEDIA.class, int.class}, void.class).isSupported) {
                    return;
                }
                ToastUtils.show(BindingWechatActivity.this, R.string.cancel_bind);
            }
        };
        // 发起登录授权
        shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12868, new Class[0], void.class).isSupported) {
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12869, new Class[0], void.class).isSupported) {
            return;
        }
        super.onPause();
    }


    public boolean isWechatInstalled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12870, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A new WXAPI client is created on every call just to ask whether the app is installed.
        IWXAPI wxAPI = WXAPIFactory.createWXAPI(BindingWechatActivity.this, "YOUR_WECHAT_APP_ID");
        return wxAPI.isWXAppInstalled();


    }

    private void initStepTips() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12871, new Class[0], void.class).isSupported) {
            return;
        }
        View tipsView = findView(R.id.step_tips);
        // Same banner logic as the phone page, but with the step-1 label and the bind-WeChat text.
        if (modeStep == mode) {
            tipsView.setVisibility(View.VISIBLE);
            TextView stepTv = (TextView) tipsView.findViewById(R.id.step);
            String step = getResources().getString(R.string.step_1);
            stepTv.setText(Spannable.buildColoredKeywordText(this, step + "  " + getResources().getString(R.string.step_bind_wechat), step, R.color.color_step));
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12872, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        TelleNex.INSTANCE.release(this);
    }
}
