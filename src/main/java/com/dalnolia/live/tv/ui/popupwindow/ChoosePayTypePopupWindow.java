/*
 * Shows a bottom sheet that asks the user to pay the amount held by the given IRechargeView, with
 * Alipay, WeChat and cancel options. The constructor builds the view tree once. showOnParent
 * refreshes the amount text and slides the panel in. Any click on an option or on the background
 * first dismisses the window, and a pay option then logs the amount and hands it to the view's
 * matching pay method.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IRechargeView;

/** 确认支付窗口 */
public class ChoosePayTypePopupWindow extends PopupWindow implements View.OnClickListener{

	/** 界面控件 */
	private View conentView;
	IRechargeView iRechargeView;

	/** 界面控件 */
	private LinearLayout layAliPay, layWechatPay, layCancel;
	private View lay_container;
	private TextView txtRmbNum;
	private RelativeLayout layBg;

	/** 构造方法 */
	public ChoosePayTypePopupWindow(IRechargeView iv) {

		// The popup is tied to the recharge view's activity, which also supplies the inflater and
		// the animation context.
		super(iv.getActivity());
		this.iRechargeView = iv;
		initView();
	}

	/** 初始化 */
	private void initView() {

		LayoutInflater inflater = (LayoutInflater) iRechargeView.getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.popup_choose_paytype, null);

		layBg = (RelativeLayout) conentView.findViewById(R.id.lay_bg) ;
		txtRmbNum = (TextView) conentView.findViewById(R.id.txt_rmb_num);

		layAliPay = (LinearLayout) conentView.findViewById(R.id.lay_ali_pay);
		layWechatPay = (LinearLayout) conentView.findViewById(R.id.lay_wechat_pay);
		layCancel = (LinearLayout) conentView.findViewById(R.id.lay_cancel);
		lay_container = conentView.findViewById(R.id.lay_container);

		int h = Resources.getSystem().getDisplayMetrics().heightPixels;
		int w = Resources.getSystem().getDisplayMetrics().widthPixels;
		// 设置弹出窗体的View
		this.setContentView(conentView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		this.setOutsideTouchable(true);//可点击外面区域关闭
		this.update();

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x50000000);
		this.setBackgroundDrawable(dw);

		layAliPay.setOnClickListener(this);
		layWechatPay.setOnClickListener(this);
		layCancel.setOnClickListener(this);
		layBg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// The slide-in animation is cleared before dismissing so it does not keep running on a
		// detached view. Every clicked control dismisses the window, including the background and
		// cancel.
		if (isShowing()) {
			lay_container.clearAnimation();
			dismiss();
		}

		switch (v.getId()) {
			case R.id.lay_cancel:
				break;
			case R.id.lay_wechat_pay:
				// Both pay options log the same "pay/channel" event with the amount as text, so 30
				// becomes "30", and pass that same amount on.
				LoggerManager.onClick("pay","channel",null,""+iRechargeView.getNUM_RMB());
				iRechargeView.wechatPay(iRechargeView.getNUM_RMB());
				break;
			case R.id.lay_ali_pay:
				LoggerManager.onClick("pay","channel",null,""+iRechargeView.getNUM_RMB());
				iRechargeView.aliPay(iRechargeView.getNUM_RMB());
				break;
			default:
				break;
		}
	}

	/** 在底部显示窗口 */
	public void showOnParent(View rootview)
	{
		// The amount is read each time the sheet is shown, so a change in the recharge view
		// between shows is picked up. Html.fromHtml renders it in red between the two text
		// fragments.
		txtRmbNum.setText(Html.fromHtml("支付<font color=\"#FF0000\">" + iRechargeView.getNUM_RMB() + "</font>元"));
		showAtLocation(rootview, Gravity.BOTTOM, 0, 0);//显示PopupWindow
		lay_container.startAnimation(AnimationUtils.loadAnimation(iRechargeView.getActivity(), R.anim.activity_translate_in));
	}
}
