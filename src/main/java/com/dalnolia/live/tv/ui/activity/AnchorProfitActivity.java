/*
 * Shows an anchor's earnings: two amounts, an optional tip text and a withdraw button. A loading
 * overlay is shown from the start. The presenter reports either showData, which clears the overlay
 * and fills the views, or showError, which shows a reload prompt whose tap asks the presenter for
 * the data again. Withdraw logs an event and opens DrawRMBActivity with the withdraw text from the
 * last showData.
 */
package com.dalnolia.live.tv.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.presenter.AnchorProfitPresenter;
import com.dalnolia.live.tv.view.IAnchorProfitView;
import com.umeng.analytics.MobclickAgent;
import com.obrora.LoadingReloadNodataView;

import java.util.HashMap;

public class AnchorProfitActivity extends BaseCommActivity<AnchorProfitPresenter> implements IAnchorProfitView, LoadingReloadNodataView.OnClickRealodListener {

    private TextView mTvNiubiCount;
    private TextView mTvNiupiaoCount;
    private TextView mTvTips;
    private Button mBtnDarwMoney;
    private FrameLayout lay_container;

    private String mWithdrawcontent;
    private LoadingReloadNodataView loadingReloadNodataView;

    @Override
    protected Class<AnchorProfitPresenter> getPsClass() {
        return AnchorProfitPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anchor_profit;
    }

    @Override
    protected void initAllWidget() {
        getTopbar().setTitle(getResources().getString(R.string.my_anchor_profit));
        lay_container = (FrameLayout) findViewById(R.id.lay_container);
        mTvNiupiaoCount = (TextView) findViewById(R.id.tv_niupiao_count);
        mBtnDarwMoney = (Button) findViewById(R.id.btn_draw_money);
        mTvTips = (TextView) findViewById(R.id.tv_tips); // 提示说明
        mTvNiubiCount = (TextView) findViewById(R.id.tv_niubi_count);
        mBtnDarwMoney.setOnClickListener(this);
        loadingReloadNodataView = LoadingReloadNodataView.addTo(lay_container);
        loadingReloadNodataView.setShowLoading(true);
        // Reload taps on the overlay come back to onClickReaload below.
        loadingReloadNodataView.setOnLoadlistener(this);
    }

    @Override
    protected void clickView(View view) {

        switch (view.getId()) {
            case R.id.btn_draw_money:
                HashMap<String, String> mapBT = new HashMap<String, String>();
                mapBT.put("我的收益", "提现按钮点击人数");
                MobclickAgent.onEvent(this.getActivity(), "12_my_profit", mapBT);
                Bundle bundle = new Bundle();
                // Holds null if the button is tapped before showData has delivered any data.
                bundle.putString("intent_profit_to_drawrmb", mWithdrawcontent);
                to(DrawRMBActivity.class, bundle);
                break;
        }
    }

    /**
     * 显示 收益
     */
    @Override
    public void showData(String coin, String cash, String withdrawcontent, String myProfitContent) {
        // The button is disabled only when coin is exactly "0"; values like "0.00" or null leave
        // it enabled.
        if (TextUtils.equals("0", coin)) {
            mBtnDarwMoney.setBackgroundResource(R.drawable.shape_item_topup_disable);
            mBtnDarwMoney.setEnabled(false);
        }
        mWithdrawcontent = withdrawcontent;
        loadingReloadNodataView.setShowLoading(false);
        // coin fills the tv_niupiao_count view and cash fills the tv_niubi_count view.
        mTvNiupiaoCount.setText(coin);
        mTvNiubiCount.setText(cash);
        // An empty or null text keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(myProfitContent)) {
            mTvTips.setText(myProfitContent);
        }
    }

    /**
     * 显示 错误view
     */
    @Override
    public void showError() {
        loadingReloadNodataView.setShowReload(true);
    }

    /**
     * 重新加载 点击
     */
    @Override
    public void onClickReaload() {
        presenter.getData();
    }
}
