/*
 * Shows the recharge screen: the amount list, the user's coin balance, a payment-type popup and a
 * reload view that covers the content while data loads. The presenter fills the screen through the
 * view callbacks showDatalist, showUserInfo, showFirstRecharge and showError, and asks the screen
 * for the chosen amount through getNUM_RMB. A chosen amount is stored in num_rmb before the
 * payment-type popup opens, and aliPay or wechatPay pass an amount to the presenter's order
 * requests. A payment-result broadcast shows a toast, and on success it also refreshes the data.
 */
package com.dalnolia.live.tv.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.RechargeListAdapter;
import com.dalnolia.live.tv.model.FirstRechargeModel;
import com.dalnolia.live.tv.model.OrderListModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.presenter.NewReChargePresenter;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.popupwindow.ChoosePayTypePopupWindow;
import com.dalnolia.live.tv.ui.popupwindow.FirstRechargePopupWindow;
import com.dalnolia.live.tv.utils.TextFormatUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.helper.ZhichiManager;
import com.dalnolia.live.tv.view.IRechargeView;
import com.obrora.LoadingReloadNodataView;

import java.util.List;

public class NewRechargeActivity extends BaseCommActivity<NewReChargePresenter> implements IRechargeView, LoadingReloadNodataView.OnClickRealodListener {

	private TextView txt_Save;
	private ListView recycler_List;
	/**
	 * Amount chosen for payment; 0 means no amount is chosen, so onCreate only opens the popup
	 * when the launching intent carried a positive value.
	 */
	private int num_rmb = 0;

	private ProgressDialog progressDialog;
	
	private FrameLayout layContainer;
    /**
     * Overlay inside layContainer that shows loading first, then either the list or a reload
     * button.
     */
    LoadingReloadNodataView loadingReloadNodataView;
    
    private TextView mTvClickMe;
    
    ChoosePayTypePopupWindow choosePayTypePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the intent extra only on a fresh start; after a recreate num_rmb keeps its default
		// of 0, so the popup is not opened again automatically.
		if (savedInstanceState == null) {
			num_rmb = getIntent().getIntExtra("recharge_rmb_num", 0);
		}
		if (!UserInfoModel.getInstanse().isLogin()) {
			startActivity(new Intent(this, LoginActivity.class));
			clearResource();
		}
		// For example, an extra of 30 selects 30 and opens the payment popup at once, without the
		// user tapping a list entry.
		if (num_rmb > 0) {
			selcletRMB(num_rmb);
		}
	}
	
	@Override
	protected Class<NewReChargePresenter> getPsClass() {
		return NewReChargePresenter.class;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_new_rechager;
	}

	@Override
	protected void initAllWidget() {
		choosePayTypePopupWindow=new ChoosePayTypePopupWindow(this);
		txt_Save = (TextView) findViewById(R.id.txt_save);
		recycler_List = (ListView) findViewById(R.id.recycler_list);
		layContainer = (FrameLayout) findViewById(R.id.lay_container);
		mTvClickMe = (TextView) findViewById(R.id.tv_click_me);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		mTvClickMe.setOnClickListener(this);
		loadingReloadNodataView = LoadingReloadNodataView.addTo(layContainer);
		loadingReloadNodataView.setShowLoading(true);
		loadingReloadNodataView.setOnLoadlistener(this);
	}

	@Override
	public void onReciver(String filter, Intent intent) {
		super.onReciver(filter, intent);
		if (filter.equals("BROAD_ACTION_RECHARGE_SUC")) {
			ToastUtil.showToast(FrameApplication.getApp(), "支付成功");
			presenter.refreshData();
		} else if (filter.equals("BROAD_ACTION_RECHARGE_ERROR")) {
			ToastUtil.showToast(FrameApplication.getApp(), "支付失败");
		}
	}

	@Override
	protected void clickView(View v) {
		switch (v.getId()) {
		case R.id.tv_click_me:
			ZhichiManager.startChat(NewRechargeActivity.this);
			break;
		default:
			break;
		}
	}

	@Override
	public int getNUM_RMB() {
		return num_rmb;
	}

	@Override
	public void selcletRMB(int num_money) {
		// The amount is logged as a string, e.g. 30 becomes "30".
		LoggerManager.onClick("pay", "amount", null, "" + num_money);
		num_rmb = num_money;
		// Showing the popup is deferred through the view's message queue so it runs after the
		// current UI work, such as onCreate, has returned; a popup cannot be attached to the decor
		// view before the activity window exists.
		txt_Save.post(new Runnable() {

			@Override
			public void run() {
				
				choosePayTypePopupWindow.showOnParent(getWindow().getDecorView());
			}
		});

	}

	@Override
	public void aliPay(int num_rmb) {
		presenter.getAliPaySn(num_rmb);
	}

	@Override
	public void wechatPay(int num_rmb) {
		presenter.getWechatSn(num_rmb);
	}

	/**
	 * Uses one dialog for order requests; the isShowing checks stop a second show or a cancel of a
	 * hidden dialog, and calls before initAllWidget are ignored because the dialog is still null.
	 */
	@Override
	public void setShowPayLoading(boolean isShow) {
		if (progressDialog != null) {
			if (isShow) {
				progressDialog.setMessage("正在获取订单信息");
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
			} else {
				if (progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			}
		}
	}

	@Override
	public void showDatalist(List<OrderListModel> data) {
		// A new adapter is built for every delivery, so each refresh replaces the whole list
		// before the loading overlay is hidden.
		recycler_List.setAdapter(new RechargeListAdapter(this, data));
        loadingReloadNodataView.setShowLoading(false);
    }

	@Override
	public void showUserInfo(UserInfoModel userInfoModel) {
		// The coin value is turned into a string before TextFormatUtils formats it.
		txt_Save.setText(TextFormatUtils.textToKFormat(userInfoModel.coin + ""));
	}

	@Override
	public void showFirstRecharge(FirstRechargeModel model) {
		FirstRechargePopupWindow popupWindow = new FirstRechargePopupWindow(this,
				 model, true);
		popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0,
                    0);
	}

    @Override
    public void showError() {
		// Switching the overlay to reload mode lets the user retry; the tap comes back through
		// onClickReaload.
		loadingReloadNodataView.setShowReload(true);
	}

    @Override
    public void onClickReaload() {
        presenter.refreshData();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
          // Releases the overlay that initAllWidget added to layContainer.
          loadingReloadNodataView.recycle();
    }
    
    
}
