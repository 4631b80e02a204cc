package com.dalnolia.live.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.dalnolia.live.tv.utils.gt_sdk.GeetestLib;
import com.dalnolia.live.tv.utils.gt_sdk.GtDialog;
import com.dalnolia.live.tv.view.IGTVerify;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Geetest验证码验证工具类
 */

public class GeetestUtils {

    private static IGTVerify mIgtVerify;

    // 自定义弹出框
    private static GtDialog dialog;
    private static GeetestLib gt = new GeetestLib();

    /**
     * 获取验证码地址
     */
    private static class GtAppDlgTask extends AsyncTask<Void, Void, Boolean> {

        // 加载验证码
        protected Boolean doInBackground(Void... params) {
            return gt.startCaptcha();
        }

        /**
         * 在执行完diaInBackGround后被调用，在UI调用，主要是对diaInBackGround返回值的处理
         */
        protected void onPostExecute(Boolean result) {
            // 显示验证框
            if (result) {
                openGtTest(mIgtVerify.getContext(), gt.getCaptcha(), gt.getChallenge(), true);
            }
        }
    }


    /**
     * 打Gt验证框
     */
    private static void openGtTest(final Context ctx, String captcha, String challenge, final boolean success) {
        dialog = new GtDialog(ctx, captcha, challenge, success);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    mIgtVerify.finishi();
                    mIgtVerify = null;
                    GeetestUtils.dialog = null;
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        dialog.setGtListener(new GtDialog.GtListener() {
            @Override
            public void gtResult(boolean success, String result) {
                if (success) {
                    try {
                        JSONObject res_json = new JSONObject(result);
                        Map<String, String> params = new HashMap<String, String>();

                        params.put("geetest_challenge", res_json.getString("geetest_challenge"));
                        params.put("geetest_validate", res_json.getString("geetest_validate"));
                        params.put("geetest_seccode", res_json.getString("geetest_seccode"));
                        gt.submitPostData(params, "utf-8");

                        mIgtVerify.onVerifySuccess(res_json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mIgtVerify.finishi();
                    }
                    mIgtVerify = null;
                    GeetestUtils.dialog = null;
                }
            }

            @Override
            public void closeGt() {
            }
        });

        if (!((Activity) ctx).isFinishing()) {
            dialog.show();
        } else {
            mIgtVerify = null;
            dialog = null;
        }
    }

    /**
     * 打开验证码的验证
     */
    public static void openGT(IGTVerify igtVerify) {

        mIgtVerify = igtVerify;
        gt.setCaptchaURL(Urls.GEET_EST_CAPTCHA);
        gt.setValidateURL(Urls.GEET_EST_CAPTCHA);
        new GtAppDlgTask().execute();
    }
}
