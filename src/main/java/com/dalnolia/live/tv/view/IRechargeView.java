/*
 * Recharge screen contract: the presenter pushes order lists, user info and first-recharge data,
 * toggles a payment loading state, and asks the screen to start a WeChat or Alipay payment for an
 * amount.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;
import com.dalnolia.live.tv.model.FirstRechargeModel;
import com.dalnolia.live.tv.model.OrderListModel;
import com.dalnolia.live.tv.model.UserInfoModel;

import java.util.List;

public interface IRechargeView extends IBaseCommView {
    void showDatalist(List<OrderListModel> list);

    void setShowPayLoading(boolean showPayLoading);

    void showUserInfo(UserInfoModel userInfo);

    void showFirstRecharge(FirstRechargeModel rechargeModel);

    /**
     * Lets the presenter read an amount held by the screen, alongside selcletRMB, which sets one.
     */
    int getNUM_RMB();

    void selcletRMB(int num);

    /**
     * 微信充值
     *
     * @param rmb   充值梦币
     */
    void wechatPay(int rmb);

    /**
     *  支付宝充值
     *
     * @param rmb   充值梦币
     */
    void aliPay(int rmb);


    void showError();

}
