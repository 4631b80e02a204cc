/*
 * Sends user feedback for a view that supplies the text through getToken. initData sends a
 * logged-out user to the login route and clears the view. submitFeedback rejects blank text, then
 * sendFeedback builds a JSON body with device details and posts it. The response arrives on the
 * main thread through FeedbackResponseConsumer or FeedbackErrorConsumer, which call back into
 * onFeedbackResponse or onFeedbackError to toast and, on success, clear the view.
 */
package com.cydezo.module.setting.presenter;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.presenter.BasePresenter;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.setting.ApiServiceQM;
import com.cydezo.module.setting.view.TokenProvider;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.query.QueryBuilder;
import tv.fennevel.api.migration.ApiMigrater;

public class FeedbackPresenter extends BasePresenter<TokenProvider> {
    @Override
    public void initData(Bundle bundle) {
        // Login check runs before anything else; when the user is logged out, the screen is handed
        // to the login route and emptied.
        if (!BaseApplication.getApplication().isLogin()) {
            ARouter.getInstance().build("/login/on").navigation();
            iView.clearResource();
            return;
        }
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 提交反馈信息
     */
    public void submitFeedback() {
        // getToken must not return null, because trim is called on it. Whitespace-only text counts
        // as empty, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(iView.getToken().trim())) {
            iView.toast("\u53cd\u9988\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        sendFeedback();
    }

    private void sendFeedback() {
        // Device details go into a nested object that is sent as a string field named ext.
        JSONObject ext = new JSONObject();
        try {
            // Example: a screen that is 1080 wide and 1920 high gives "1080*1920".
            ext.put("resolution", ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight());
            ext.put("os_edition", Build.VERSION.RELEASE);
            ext.put("app_version", AppUtilsAliases.getVersionName());
            ext.put("mobile_type", Build.MODEL);
            ext.put("net_type", NetworkUtils.getNetworkName(BaseApplication.getContext()));
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Body fields: type is fixed at 0, source is fixed at 3, detail is the view's current
        // text, and ext is the device JSON as text.
        String params = new QueryBuilder()
                .putExtraInt("type", 0)
                .putExtra("detail", iView.getToken())
                .putExtraInt("source", 3)
                .putExtra("ext", ext.toString())
                .toJson();
        // The subscription is registered through ApiMigrater with the view, and results are
        // observed on the main thread so the toasts and clearing touch the UI safely.
        new ApiMigrater(iView).addDisposable(ApiFactory.create(ApiServiceQM.class).submitFeedback(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FeedbackResponseConsumer(this),
                        new FeedbackErrorConsumer(this)));
    }

    final void onFeedbackResponse(GeneralResponse data) throws Exception {
        // Only code 200 counts as success; any other code shows the server's error text and leaves
        // the entered text in place.
        if (data.code == 200) {
            iView.toast("\u53cd\u9988\u6210\u529f\uff01");
            iView.clearResource();
        } else {
            iView.toast(data.error);
        }
    }

    final void onFeedbackError(Throwable throwable) throws Exception {
        iView.toast("\u8bf7\u6c42\u5f02\u5e38");
    }
}
