/*
 * Shows the guard purchase screen: a tab strip over a two-page pager of guard options, plus a back
 * button that closes the screen. The room id arrives through ARouter injection in onCreate and is
 * handed to the presenter, whose purchase request parses it.
 */
package com.cydezo.module.buy_guard.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.activity.BaseCommActivity;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.buy_guard.R;
import com.cydezo.module.buy_guard.presenter.BuyGuardPresenter;
import com.cydezo.module.buy_guard.adapter.NewGuardAdapter;

/**
 * 购买守护
 */
@Route(path = "/buyguard/buy/guard")
public class BuyGuardActivity extends BaseCommActivity<BuyGuardPresenter> {
    /**
     * Filled by ARouter.inject from the intent extra of the same name; null if the caller passed
     * none.
     */
    @Autowired(name = "intent_change_room_id")
    String roomId;

    private ViewPager viewPager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection must run before setRoomId below, or the presenter would receive a null room
        // id.
        ARouter.getInstance().inject(this);
        Logger.log("", (Object) ("" + roomId));
        super.onCreate(savedInstanceState);
        // setRoomId keeps only the first non-empty value, so later calls on the same presenter do
        // not overwrite it.
        presenter.setRoomId(roomId);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_guard;
    }


    @Override
    public void initAllWidget() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_live_room);
        viewPager = (ViewPager) findViewById(R.id.guard_viewpage);
        TextView txtBtnBack = (TextView) findViewById(R.id.txt_btn_back);
        txtBtnBack.setOnClickListener(this);
        NewGuardAdapter adpter = new NewGuardAdapter(this);
        viewPager.setAdapter(adpter);
        // Tab taps switch the pager to the page with the same index; setupWithViewPager below also
        // links the two.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }


            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

    }


    @Override
    public void clickView(View v) {
        // Only the back button is handled; its listener is registered in initAllWidget.
        if (v.getId() == R.id.txt_btn_back) {
            finish();
        }
    }
}
