/*
 * Settings screen with a switch bound to a flag on application, a cache-size line with a clean
 * action, a link to the about screen and a store rating link. initView finds the views, reads the
 * saved flag and the current cache size, and registers listeners. onClick handles the rows, and
 * the two toggle callbacks keep the switch and the application flag in step.
 */
package com.dalnolia.live.tv.me.myInfo;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseActivity;
import com.dalnolia.live.tv.compment.SwitchView;
import com.dalnolia.live.tv.compment.helper.DataCleanManager;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * Description: 我的设置 界面
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener, SwitchView.OnStateChangedListener {

    private ImageView iv_mysetting_back;        // 返回 按钮
    private RelativeLayout layout_mysetting_clean;
    private RelativeLayout layout_mysetting_aboutus;
    private RelativeLayout layout_mysetting_score;
    private TextView tv_mysetting_cachesize;
    /**
     * Latest size text from DataCleanManager, as shown in tv_mysetting_cachesize.
     */
    private String cacheSize;//缓存大小
    private SwitchView btn_mysetting_toggle;//开关

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        initView();
    }

    /**
     * Description: 初始化控件
     */
    private void initView() {

        iv_mysetting_back = (ImageView) findViewById(R.id.iv_mysetting_back);
        btn_mysetting_toggle = (SwitchView) findViewById(R.id.btn_mysetting_toggle);
        layout_mysetting_clean = (RelativeLayout) findViewById(R.id.layout_mysetting_clean);
        layout_mysetting_aboutus = (RelativeLayout) findViewById(R.id.layout_mysetting_aboutus);
        layout_mysetting_score = (RelativeLayout) findViewById(R.id.layout_mysetting_score);
        tv_mysetting_cachesize = (TextView) findViewById(R.id.tv_mysetting_cachesize);

        // 按保存的设置初始化开关状态
        if (application.getToggle()) {
            btn_mysetting_toggle.setOpened(true);
        } else {
            btn_mysetting_toggle.setOpened(false);
        }
        btn_mysetting_toggle.setOnStateChangedListener(this);

        // 获取cache
        getCacheSize();

        iv_mysetting_back.setOnClickListener(this);
        layout_mysetting_clean.setOnClickListener(this);
        layout_mysetting_aboutus.setOnClickListener(this);
        layout_mysetting_score.setOnClickListener(this);
    }

    /**
     * 获取缓存大小
     */
    private void getCacheSize() {
        try {
            // An exception from the size calculation is caught, leaving the text as it was.
            cacheSize = DataCleanManager.getTotalCacheSize(this);
            tv_mysetting_cachesize.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onClick 方法
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_mysetting_back:// 点击返回
                finish();
                break;


            case R.id.layout_mysetting_clean:// 清理缓存
                // The cache is cleared first and the size recomputed so the line shows the value
                // after cleaning; the toast appears only if the recomputation does not throw.
                DataCleanManager.clearAllCache(context);
                try {
                    cacheSize = DataCleanManager.getTotalCacheSize(context);
                    tv_mysetting_cachesize.setText(cacheSize);
                    Utils.showToast(context, "清理完成");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.layout_mysetting_aboutus://跳转关于我们界面
                Intent intent_about = new Intent();
                intent_about.setClass(activity, AboutUsActivity.class);
                startActivity(intent_about);
                break;

            case R.id.layout_mysetting_score://打分
                // The market URI carries this app's package id for a store app to open.
                Uri uri = Uri.parse("market://details?id=com.dalnolia.live.tv");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    startActivity(intent);
                } catch (Exception e) {    //没有安装应用市场时会抛出ActivityNotFoundException
                    Utils.showToast(context, R.string.tip_no_market);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void toggleToOn(View view) {
        // Both toggle callbacks set the view and write the flag to application, so the switch and
        // the saved value agree.
        btn_mysetting_toggle.setOpened(true);
        application.setToggle(true);
    }

    @Override
    public void toggleToOff(View view) {
        btn_mysetting_toggle.setOpened(false);
        application.setToggle(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same page name as in onPause, so analytics pairs the start and end.
        MobclickAgent.onPageStart("我的设置界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的设置界面");
    }
}
