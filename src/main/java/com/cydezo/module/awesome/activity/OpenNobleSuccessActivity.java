/*
 * Confirmation screen shown after a noble purchase, renewal or gift, with its title and first
 * button chosen by the toOther and openOrRenew route extras. onCreate injects those extras, builds
 * the dark-themed views and posts a NobleOpenEvent. onClick then opens the intro web page or the
 * my-noble route and closes, or just closes.
 */
package com.cydezo.module.awesome.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.event.NobleOpenEvent;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.widget.topbar.TopBar;
import com.cydezo.module.awesome.R;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/awesome/open/noble/success")
public class OpenNobleSuccessActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView introduceText;
    private TextView backText;
    private TextView titleText;
    private TopBar topBar;

    /**
     * True when the noble went to another user. It takes priority over openOrRenew in both the
     * title and the introduce button.
     */
    @Autowired(name="OpenNobleSuccessActivity:toOther")
    boolean toOther;

    @Autowired(name="OpenNobleSuccessActivity:openOrRenew")
    boolean openOrRenew;   //T 开启   F续费

    @Autowired(name="OpenNobleSuccessActivity:nobleName")
    String nobleName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first, because the texts below read toOther, openOrRenew and
        // nobleName.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.module_awesome_activity_opennoble_success);
        topBar = (TopBar) findViewById(R.id.noble_success_topbar);
        introduceText = (TextView) findViewById(R.id.noble_success_introduce);
        backText = (TextView) findViewById(R.id.noble_success_back);
        titleText = (TextView) findViewById(R.id.open_noble_success_title);
        introduceText.setOnClickListener(this);
        backText.setOnClickListener(this);
        // 修改状态栏颜色
        StatusBarUtil.setStatusBarColor(OpenNobleSuccessActivity.this, Color.parseColor("#1f1d18"));
        StatusBarUtil.setDarkMode(OpenNobleSuccessActivity.this);
        // Posted each time onCreate runs, including when the activity is recreated.
        EventBus.getDefault().post(new NobleOpenEvent());
        topBar.setTitleTextColor(Color.parseColor("#e9cf9e"));
        topBar.setBackgroundColor(Color.parseColor("#1f1d18"));
        topBar.hideDivider();
        introduceText.setText(toOther ? "贵族介绍" : "我的贵族");
        // For example, toOther false, openOrRenew true and nobleName X give 已开通X贵族, while toOther
        // true gives 已赠送X贵族 whatever openOrRenew holds.
        titleText.setText(toOther ? "已赠送" + nobleName + "贵族" :  (openOrRenew ? "已开通" : "已续费") + nobleName + "贵族");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.noble_success_introduce) {
            // After a gift this button opens the intro page, and otherwise it opens the user's own
            // noble page. Both paths then finish this screen.
            if(toOther){
                ARouter.getInstance().build("/h5/common/webview").withString("title", "贵族介绍")
                        .withString("web", UrlHelper.buildTokenUrl(WebUrls.BootUrls.PRIVS_URL))
                        .withBoolean("black_tool_bar", true)
                        .withBoolean("shareable", false)
                        .navigation();
                finish();
            } else {
                RoutePaths.navigate("/awesome/my/noble");
                finish();
            }
        } else if (id == R.id.noble_success_back) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
