/*
 * Shows the outcome of an identity certification reported by the presenter through showData. A
 * result of exactly "true" sets the success image, texts and button labels; anything else sets the
 * failure ones with the presenter's description. Clicks choose their branch by comparing each
 * button's current label with the success label. Each branch logs to the analytics service and
 * LoggerManager, then opens PushSettingActivity or PersonIDInfoActivity, or simply closes. Both
 * buttons finish this activity.
 */
package com.dalnolia.live.tv.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.CertificationResultPresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.ICertificationResultView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class CertificationResultActivity extends BaseCommActivity<CertificationResultPresenter> implements ICertificationResultView {

    private ImageView mIvShow;
    private TextView mTvResult;
    private TextView mTvDes;
    private Button mBtnAbove;
    private Button mBtnBelow;
    /**
     * Kept from showData; the click handling reads the button labels instead of this value.
     */
    private String mResult;

    @Override
    protected Class<CertificationResultPresenter> getPsClass() {
        return CertificationResultPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_result;
    }

    @Override
    protected void initAllWidget() {
        mIvShow = (ImageView) findViewById(R.id.iv_show);
        mTvResult = (TextView) findViewById(R.id.tv_result);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mBtnAbove = (Button) findViewById(R.id.btn_above);
        mBtnBelow = (Button) findViewById(R.id.btn_blow);
        mBtnAbove.setOnClickListener(this);
        mBtnBelow.setOnClickListener(this);
    }

    /**
     * 显示数据
     */
    @Override
    public void showData(String result, String resultDes) {
        mResult = result;
        // The comparison is case-sensitive: "TRUE", null or any other text counts as failure.
        if (TextUtils.equals(mResult, "true")) {//成功
            HashMap<String, String> mapAnchor = new HashMap<String, String>();
            mapAnchor.put("申请主播", "芝麻认证成功");
            MobclickAgent.onEvent(this, "8_broadcast", mapAnchor);
            mIvShow.setImageResource(R.mipmap.img_kaibo_set_check_success);
            mTvResult.setText(getResources().getString(R.string.certification_success));
            mTvDes.setText(getResources().getString(R.string.certification_success_des));
            mBtnAbove.setText(getResources().getString(R.string.oplayer_now));
            mBtnBelow.setText(getResources().getString(R.string.oplayer_tomorrow));
        } else {    //失败
            HashMap<String, String> mapAnchor = new HashMap<String, String>();
            mapAnchor.put("申请主播", "芝麻认证失败");
            MobclickAgent.onEvent(this, "8_broadcast", mapAnchor);
            mIvShow.setImageResource(R.mipmap.img_kaibo_set_check_failed);
            mTvResult.setText(getResources().getString(R.string.certification_fail));
            // On failure the description comes from the presenter, while the success description
            // comes from resources.
            mTvDes.setText(resultDes);
            mBtnAbove.setText(getResources().getString(R.string.cer_again));
            mBtnBelow.setText(getResources().getString(R.string.cer_tomorrow));
        }
    }

    /**
     * 点击
     */
    @Override
    protected void clickView(View view) {
        switch (view.getId()) {
            case R.id.btn_above://马上开通
                // The branch follows the label set in showData. If showData has not run, the
                // outcome depends on the layout's default button text.
                if (TextUtils.equals(mBtnAbove.getText().toString().trim(), getResources().getString(R.string.oplayer_now))) {
                    HashMap<String, String> mapAnchor = new HashMap<String, String>();
                    mapAnchor.put("申请主播", "芝麻认证成功_立即开播");
                    MobclickAgent.onEvent(this, "8_broadcast", mapAnchor);
                    LoggerManager.onClick("certificate_result","certificate_success","start");
                    //认证成功
                    to(PushSettingActivity.class);
                } else {
                    HashMap<String, String> mapAnchor = new HashMap<String, String>();
                    mapAnchor.put("申请主播", "芝麻认证失败_重新认证");
                    MobclickAgent.onEvent(this, "8_broadcast", mapAnchor);
                    LoggerManager.onClick("certificate_result","certificate_faild","reset");
                    //认证失败
                    to(PersonIDInfoActivity.class);
                }
                // Finishing after the next screen starts means back does not return to this result
                // page.
                finish();
                break;
            case R.id.btn_blow://暂不开通
                // Both branches only log the choice; neither opens another screen.
                if (TextUtils.equals(mBtnBelow.getText().toString().trim(), getResources().getString(R.string.oplayer_tomorrow))) {
                    HashMap<String, String> mapAnchor = new HashMap<String, String>();
                    mapAnchor.put("申请主播", "芝麻认证成功_暂不开播");
                    MobclickAgent.onEvent(this, "8_broadcast", mapAnchor);
                    LoggerManager.onClick("certificate_result","certificate_success","end");
                    //认证成功  //维持现状
                } else {
                    HashMap<String, String> mapAnchor = new HashMap<String, String>();
                    mapAnchor.put("申请主播", "芝麻认证失败_暂不认证");
                    MobclickAgent.onEvent(this, "8_broadcast", mapAnchor);
                    LoggerManager.onClick("certificate_result","certificate_faild","end");
                    //认证失败  //维持现状
                }
                // Either choice closes the page and returns to whatever screen is below it.
                finish();
                break;
            default:
                break;
        }
    }


}
