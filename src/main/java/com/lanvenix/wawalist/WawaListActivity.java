/*
 * Hosts the claw machine list screen: it sets the toolbar and title, adds ClawWebFragment into its
 * container when the stored preference allows, and reports page view and leave analytics events.
 * The view event is sent in onResume and the leave event in onPause. Each visible period is
 * therefore bracketed by one matching pair with the same page URL and user id.
 */
package com.lanvenix.wawalist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanvenix.R;
import com.lanvenix.base.mvp.BaseBindMvpActivity;
import com.lanvenix.databinding.ClawActivityWawaListBinding;
import com.cydezo.lib.util.PreferenceHelper;

import la.ixlevel.live.callback.UserInfoCache;
import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

/**
 * 功能描述：抓娃娃列表
 */

public class WawaListActivity extends BaseBindMvpActivity<WawaListPresenter, ClawActivityWawaListBinding>
        implements WawaListContract.View {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, WawaListActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.claw_activity_wawa_list;
    }

    @Override
    protected void onContentViewBound(View rootView) {
        super.onContentViewBound(rootView);
        setToolbar(binding.toolbarLayout.toolbar);
        setTitle(R.string.claw_wawa_list_title);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The preference defaults to true when it was never stored; when it is false the container
        // stays empty.
        if (PreferenceHelper.getInstance().getBoolean("home_wawa_instead", true)) {
            ClawWebFragment clawWebFragment = ClawWebFragment.newInstance();
            getSupportFragmentManager2()
                    .beginTransaction()
                    .add(R.id.claw_main_fragment_container, clawWebFragment)
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.action = "view";
        model.url = "Android::app.example/zhuawawa/list";
        // The user id is sent in string form, read at the moment of each event.
        model.uid = String.valueOf(UserInfoCache.getUserId());
        AnalyticsClient.getInstance().trackEvent(model);
    }

    @Override
    protected void onPause() {
        // The leave event is tracked before super.onPause runs.
        LogEventModel model = new LogEventModel();
        model.category = "page";
        model.action = "leave";
        model.url = "Android::app.example/zhuawawa/list";
        model.uid = String.valueOf(UserInfoCache.getUserId());
        AnalyticsClient.getInstance().trackEvent(model);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
