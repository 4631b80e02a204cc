/*
 * Drives the recharge screen: it loads the user's info, the recharge record list and the
 * first-recharge offer, and turns a chosen amount into a WeChat or Alipay payment. Requests start
 * either from a REQ_ code posted to the handler or from a public method. Each response object is
 * built with the RES_ code that handMsg later switches on. A payment takes two server rounds:
 * getAliPaySn or getWechatSn asks for an order sn, the sn reply asks for the order's pay data, and
 * that reply launches the matching SDK. initData must run before any WeChat call, since it creates
 * msgApi.
 */
package com.dalnolia.live.tv.presenter;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.base.presenter.BaseCommPresenter;
import com.sylarix.FrameApplication;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.alipay.PayResult;
import com.dalnolia.live.tv.model.FirstRechargeModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.FirstPayReqMsg;
import com.dalnolia.live.tv.msg.FirstPayResMsg;
import com.dalnolia.live.tv.msg.GetOrderInfoReqMsg;
import com.dalnolia.live.tv.msg.GetOrderInfoResMsg;
import com.dalnolia.live.tv.msg.GetOrderListReqMsg;
import com.dalnolia.live.tv.msg.GetOrderListResMsg;
import com.dalnolia.live.tv.msg.GetOrderSnReqMsg;
import com.dalnolia.live.tv.msg.GetOrderSnResMsg;
import com.dalnolia.live.tv.msg.GetUserInfoReqMsg;
import com.dalnolia.live.tv.msg.GetUserInfoResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.popupwindow.FirstRechargePopupWindow;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.view.IRechargeView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class NewReChargePresenter extends BaseCommPresenter<IRechargeView> {
    /**
     * Each REQ_/RES_ pair is one round trip: the REQ_ case builds and sends the request, and the
     * RES_ case reads its reply. The codes must stay distinct, since handMsg switches on them.
     */
    private static final int REQ_GET_USERINFO = 1205619;
    private static final int RES_GET_USERINFO = 1184308;

    private static final int REQ_GET_ORDERLIST_MSG = 74292;//获取订单列表：充值记录
    private static final int RES_GET_ORDERLIST_MSG = 18948404;
    private static final int REQ_RECHARGE_STATUS = 136534;//充值中心弹出框
    private static final int RES_RECHARGE_STATUS = 620390;

    /**
     * The sn and order-pay codes have no REQ_ partner; their requests are sent directly from
     * getAliPaySn, getWechatSn and the sn reply.
     */
    private static final int RES_GET_SN_MSG = 144436;

    private static final int RES_ORDERPAY_MSG = 19477011;

    /**
     * Alipay resultStatus values compared in the payment callback.
     */
    private static final String ALIPAY_SUC = "9000";
    private static final String ALIPAY_PROG = "8000";
    private static final String ALIPAY_PAY_ERR = "4000";
    private static final String ALIPAY_CACEL = "6001";
    private static final String ALIPAY_CON_ERR = "6002";

    /**
     * Pay-type strings sent with the sn request; the server's later reply tells handMsg which SDK
     * to call through isWechatPay.
     */
    private static final String WECHAT_PAY_TYPE = "wechatApp";
    private static final String ALI_PAY_TYPE = "alipayApp";

    /**
     * Created in initData and null until then, so getWechatSn and callWecahtPay must not run
     * before initData.
     */
    private IWXAPI msgApi = null;

    @Override
    public void onResume() {
        // Marks entry to the "pay" view in LoggerManager; onPause marks leaving it.
        LoggerManager.view("pay");
    }

    @Override
    public void onPause() {
        LoggerManager.leave("pay");
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            // Second payment round: the order's pay data has arrived. The spinner is hidden first,
            // so it also goes away when the reply failed or carried no data; in that case nothing
            // else happens.
            case RES_ORDERPAY_MSG:
                LogUtils.debug("---RES_ORDERPAY_MSG");
                iView.setShowPayLoading(false);
                if (msg.obj instanceof GetOrderInfoResMsg) {
                    GetOrderInfoResMsg res_pay = (GetOrderInfoResMsg) msg.obj;
                    Map<String, Object> map = res_pay.getData();
                    if (res_pay.isSuc() && map != null) {
                        // isWechatPay selects the SDK, and every other successful reply is treated
                        // as Alipay.
                        if (res_pay.isWechatPay()) {
                            callWecahtPay(map);
                        } else {
                            callAliPay(map);
                        }
                    }
                }
                break;

            case REQ_RECHARGE_STATUS:
                // Posted only from firstShow, and only while the first-recharge popup has not been
                // shown.
                FirstPayReqMsg req_rechargeStatus = new FirstPayReqMsg();
                FirstPayResMsg res_rechargeStatus = new FirstPayResMsg(
                        RES_RECHARGE_STATUS);
                sendHttpPostJson(req_rechargeStatus, res_rechargeStatus);
                break;
            case RES_RECHARGE_STATUS:
                if (msg.obj != null && msg.obj instanceof FirstPayResMsg) {
                    FirstPayResMsg res_recharge = (FirstPayResMsg) msg.obj;
                    if (res_recharge.isSuc()) {
                        FirstRechargeModel model = res_recharge.getData();
                        // The offer is shown only when the server reports that one exists;
                        // otherwise the reply is dropped without feedback.
                        if (model != null && model.isHaveFirstRecharge()) {
                            iView.showFirstRecharge(model);
                        }
                    }
                }
                break;
            case REQ_GET_ORDERLIST_MSG:
                // Recharge record list, posted from refreshData.
                GetOrderListReqMsg req_order = new GetOrderListReqMsg();
                GetOrderListResMsg res_order = new GetOrderListResMsg(
                        RES_GET_ORDERLIST_MSG);
                sendHttpPostJson(req_order, res_order);
                break;

            case RES_GET_ORDERLIST_MSG:
                if (msg.obj != null && msg.obj instanceof GetOrderListResMsg) {
                    GetOrderListResMsg res_list = (GetOrderListResMsg) msg.obj;
                    // A failed list reply shows the error view; a reply object of another type is
                    // ignored.
                    if (res_list.isSuc()) {
                        iView.showDatalist(res_list.getData());
                    } else {
                        iView.showError();
                    }
                }
                break;

            case REQ_GET_USERINFO:
                GetUserInfoReqMsg req_info = new GetUserInfoReqMsg();
                GetUserInfoResMsg res_info = new GetUserInfoResMsg(
                        RES_GET_USERINFO);
                sendHttpPostJson(req_info, res_info);
                break;

            case RES_GET_USERINFO:
                // Success caches the user model and shows it. Not-logged-in and blacklisted
                // replies clear the login flag, and the blacklisted case also opens a tips dialog.
                // Any other failure toasts a retry message.
                if (msg.obj != null && msg.obj instanceof GetUserInfoResMsg) {
                    GetUserInfoResMsg res = (GetUserInfoResMsg) msg.obj;
                    if (res.isSuc()) {
                        UserInfoModel.saveModel(res.getData(), true);
                        // The view gets the shared instance read back through getInstanse, not
                        // res.getData() itself.
                        iView.showUserInfo(UserInfoModel.getInstanse());
                    } else if (res.isNotLogin()) {
                        FrameApplication.getApp().setIsLogin(false);
                    } else if (res.isBlackUser()) {
                        Utils.initSpecialTipsDialog(iView.getActivity());
                        FrameApplication.getApp().setIsLogin(false);
                    } else {
                        iView.toast("请求失败，请重试");
                    }
                }
                break;

            case RES_GET_SN_MSG:
                // First payment round: the server's order sn. A failed reply or an empty sn ends
                // the flow here by hiding the spinner and toasting the server's message; the
                // return leaves handMsg just as break would.
                if (msg.obj instanceof GetOrderSnResMsg) {
                    GetOrderSnResMsg res_sn = (GetOrderSnResMsg) msg.obj;

                    if (!res_sn.isSuc() || TextUtils.isEmpty(res_sn.getData())) {
                        iView.setShowPayLoading(false);
                        iView.toast(res_sn.getMsg());
                        return;
                    }
                    String sn = res_sn.getData();
                    // The sn is sent back to fetch the order's pay parameters, which are answered
                    // under RES_ORDERPAY_MSG.
                    GetOrderInfoReqMsg newreq = new GetOrderInfoReqMsg(sn);
                    GetOrderInfoResMsg newres = new GetOrderInfoResMsg(
                            RES_ORDERPAY_MSG);
                    sendHttpPostJson(newreq, newres);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies the seven WeChat pay fields from the server map into a PayReq and hands it to the
     * WeChat app through msgApi. Every key must be present, since a missing one makes toString
     * throw, and msgApi must already be set by initData.
     */
    private void callWecahtPay(Map<String, Object> map_pay_info) {
        PayReq request = new PayReq();
        request.appId = map_pay_info.get("appid").toString();
        request.partnerId = map_pay_info.get("partnerid").toString();
        request.prepayId = map_pay_info.get("prepayid").toString();
        request.packageValue = map_pay_info.get("package").toString();
        request.nonceStr = map_pay_info.get("noncestr").toString();
        request.timeStamp = map_pay_info.get("timestamp").toString();
        request.sign = map_pay_info.get("sign").toString();
        msgApi.sendReq(request);
    }

    /**
     * 调用支付宝支付
     * @param map_pay_info  支付宝支付需要的信息
     */
    private void callAliPay(Map<String, Object> map_pay_info) {
        String sn = map_pay_info.get("sn").toString();
        // response is the order string passed unchanged to PayTask; both keys must exist in the
        // map, or toString throws.
        final String response = map_pay_info.get("response").toString();
        //异步线程任务类
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... ps) {
                // PayTask.pay blocks until the user finishes in Alipay, so it runs in the
                // AsyncTask's background thread.
                PayTask alipay = new PayTask(iView.getActivity());
                String result = alipay.pay(response, true);//阻塞方式，支付结果
                return result;
            }

            //得到异步返回结果
            @Override
            protected void onPostExecute(String payresult) {
                super.onPostExecute(payresult);
                // onPostExecute runs on the main thread, so toasts and the broadcast can be issued
                // directly. A null SDK result ends here with no feedback.
                if (payresult == null) {
                    return;
                }
                PayResult payResult = new PayResult(payresult);
                payResult.getResult();//支付返回的信息
                // Only resultStatus decides the outcome. 9000 broadcasts success, and 8000, 4000
                // and 6002 each toast a message. Any other code, such as the 6001 cancel code,
                // leaves the screen unchanged.
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, ALIPAY_SUC)) {//支付成功，发送广播
                    sendRechargeBroadCast_SUC();
                } else if (TextUtils.equals(resultStatus, ALIPAY_PROG)) {
                    Toast.makeText(FrameApplication.getApp(), "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, ALIPAY_PAY_ERR)) {
                    Toast.makeText(FrameApplication.getApp(), "支付失败", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultStatus, ALIPAY_CON_ERR)) {
                    Toast.makeText(FrameApplication.getApp(), "网络连接出错", Toast.LENGTH_SHORT).show();
                }
            }
        };
        //执行异步任务类
        task.execute();
    }

    //发送充值成功广播
    private void sendRechargeBroadCast_SUC() {
        // Uses the same action string that initData registers with putBroadFilter.
        iView.sendBroadcastFilter("BROAD_ACTION_RECHARGE_SUC");
    }

    //*******************************封装支付接口******************************************************
    //功能：封装支付宝支付接口
    public void getAliPaySn(int num_rmb) {
        // The spinner stays on across both server rounds until the sn reply fails or the pay-data
        // reply arrives; num_rmb is passed on unchanged.
        iView.setShowPayLoading(true);//加载菊花圈
        GetOrderSnReqMsg req = new GetOrderSnReqMsg(ALI_PAY_TYPE, num_rmb);//设置支付宝支付方式，支付金额
        GetOrderSnResMsg res = new GetOrderSnResMsg(RES_GET_SN_MSG);
        sendHttpPostJson(req, res);
    }

    //功能：封装微信支付接口
    public void getWechatSn(int num_rmb) {
        LogUtils.debug("---getWechatSn");
        // The WeChat check happens before any server call, so no order sn is requested when the
        // check fails; the spinner is turned off in that case.
        if (isInstallWechat()) {//判断是否安装微信
            iView.setShowPayLoading(true);//支付时加载菊花转圈
            GetOrderSnReqMsg req = new GetOrderSnReqMsg(WECHAT_PAY_TYPE, num_rmb);//设置微信支付方式，支付金额
            GetOrderSnResMsg res = new GetOrderSnResMsg(RES_GET_SN_MSG);
            sendHttpPostJson(req, res);
        } else {//没有安装微信，提示用户
            iView.setShowPayLoading(false);
            ToastUtil.showToast(iView.getActivity(), "请先安装微信");//Toast提醒用户下载安装
        }
    }

    private boolean isInstallAlipay() {
        PackageInfo info = null;
        try {
            // A NameNotFoundException means the Alipay package is absent, which leaves info null
            // and yields false.
            info = iView.getActivity().getPackageManager().getPackageInfo("com.eg.android.AlipayGphone", 0);
        } catch (PackageManager.NameNotFoundException e) {
            info = null;
            e.printStackTrace();

        }
        return info != null;
    }

    //判断是否安装支持支付的微信版本
    private boolean isInstallWechat() {
        // Compares the installed WeChat app's supported API level against a fixed minimum; this
        // needs msgApi from initData.
        return msgApi.getWXAppSupportAPI() >= 570425345;
    }

    @Override
    public void initData(Bundle saveInstnce) {
        //注册广播
        putBroadFilter("BROAD_ACTION_RECHARGE_SUC");
        putBroadFilter("BROAD_ACTION_RECHARGE_ERROR");
        commitBroadCast();
        //向微信注册该应用程序
        msgApi = WXAPIFactory.createWXAPI(iView.getActivity(), null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        MobclickAgent.onEvent(getActivity(), "cz_rukou");
    }

    public void getData() {

    }


    @Override
    public void firstShow() {
        super.firstShow();
        // refreshData always runs; the first-recharge status is requested only while
        // FirstRechargePopupWindow reports it has not been shown.
        refreshData();
        if(FirstRechargePopupWindow.isNotHaveShowed()) {
            getHandler().sendEmptyMessage(REQ_RECHARGE_STATUS);
        }
    }

    public void refreshData() {
        //获取用户信息
        getHandler().sendEmptyMessage(REQ_GET_USERINFO);
        getHandler().sendEmptyMessage(REQ_GET_ORDERLIST_MSG);
    }
}
