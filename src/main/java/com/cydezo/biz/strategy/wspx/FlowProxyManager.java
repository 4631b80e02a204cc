/*
 * Singleton TMCPListener that decides, on connected non-Wi-Fi networks, whether playback may go on
 * and which reminder dialog to show. checkNetworkStatus is the entry point. It stores the
 * application context and a weak reference to the caller's FragmentManager, and sets modeLabel
 * from isLiveRoom. It then combines the "liantong_switch" preference, BaseApplication's
 * remindEnabled flag and Proxy.getWspxStatus() to choose a dialog and a return code. The SDK
 * callbacks later reuse that stored FragmentManager and the shared remindDialog to show traffic
 * prompts, and boolean flags limit some prompts to one showing. remindDialog is a public field
 * assigned by callers, and it must be set before any path here configures it.
 */
package com.cydezo.biz.strategy.wspx;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.net.KingCardUtil;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ToastUtils;
import com.tm.sdk.proxy.Proxy;
import com.tm.sdk.proxy.TMCPListener;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Date;

public class FlowProxyManager implements TMCPListener {
    /**
     * Redirect handle passed to every PatchProxy.proxy call in this class. Each method that checks
     * it passes its own id (5000 to 5013). When the result reports isSupported, the patched result
     * is returned and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Status codes as returned by Proxy.getWspxStatus(), which the switches below compare against.
     * Codes 3, 11 and 12 are declared but only ever reach default branches.
     */
    public static final int statusOpened = 0; // 已开启
    public static final int statusNotSubscribed = 1; // 未订购
    public static final int statusNoServiceArea = 2; // 无业务地区
    public static final int statusReserved3 = 3;
    public static final int statusServiceError = 4; // 服务异常
    public static final int statusServiceErrorAlt = 5; // 服务异常(和4合并提示)
    public static final int statusDeviceIncompatible = 6; // 设备不兼容
    public static final int statusSystemIncompatible = 7; // 系统不兼容
    public static final int statusSimChangedA = 8; // 更换手机号
    public static final int statusSimChangedB = 9; // 更换手机号
    public static final int statusRoaming = 10; // 漫游
    public static final int statusReserved11 = 11;
    public static final int statusReserved12 = 12;

    private static final int invalidStatus = -1; //非法的状态

    /**
     * One dialog instance is reused for every prompt. Each path rewrites its texts, labels and
     * button visibility before showing it, so the last configuration wins, and show is skipped
     * while the dialog is already added.
     */
    public NewRemindNetworkDialog remindDialog;
    /**
     * Held weakly so an activity's FragmentManager is not kept alive by the singleton. Callbacks
     * read it and show nothing when the reference is unset or cleared.
     */
    private WeakReference<FragmentManager> fragmentManagerRef;
    private Context appContext;
    /**
     * Set by callers. It picks modeLabel, is passed to setActivityBound, and lets a live room get
     * prompts even when remindEnabled is false.
     */
    public boolean isLiveRoom = false;
    /**
     * Holds one of two fixed labels and is rewritten on every checkNetworkStatus call. It is
     * inserted into the question text and into the stop and continue button labels. The initial
     * value equals the non-live label.
     */
    private String modeLabel = "\u64ad\u653e";
    /**
     * When true, statuses 1 and 2 in checkNetworkStatus still return 1000 but show no dialog.
     */
    public boolean suppressPrompt = false;

    private FlowProxyManager() {

    }

    private static volatile FlowProxyManager instance;

    /**
     * Lazy double-checked singleton. The volatile field lets other threads see a fully constructed
     * instance. The patch check passes null as its target because the method is static.
     */
    public static FlowProxyManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5000, new Class[0], FlowProxyManager.class);
        if (result.isSupported) {
            return (FlowProxyManager) result.result;
        }
        if (instance == null) {
            synchronized (FlowProxyManager.class) {
                if (instance == null) {
                    instance = new FlowProxyManager();
                }
            }
        }
        return instance;
    }

    /**
     * 查询当前状态, 已开启时同时触发流量查询
     */
    public int getStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5001, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The status is read twice, once to decide whether to start a real-time traffic query and
        // once for the return value, so the SDK could report a different code on the second read.
        // Query results are handled in onQueryRealTimeTrafficCallBack.
        if (Proxy.getWspxStatus() == statusOpened) {
            //手动触发查询
            Proxy.queryRealTimeTraffic();
        }
        return Proxy.getWspxStatus();
    }

    /**
     * 检查网络状态, 需要时显示对话框
     *
     * @return 1000 阻止继续, 0 允许继续
     */
    public int checkNetworkStatus(Context context, FragmentManager fragmentManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, fragmentManager}, this, changeQuickRedirect, false, 5002,
                new Class[]{Context.class, FragmentManager.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Stored for later callbacks. The application context is kept rather than the caller's
        // context.
        appContext = context.getApplicationContext();
        // Replaced on every call, so later callbacks show their dialogs through the most recent
        // caller's FragmentManager.
        fragmentManagerRef = new WeakReference<>(fragmentManager);

        // Dialogs shown later by callbacks use whichever label the latest call set here.
        if (isLiveRoom) {
            modeLabel = "\u76f4\u64ad";
        } else {
            modeLabel = "\u64ad\u653e";
        }
        Log.i("test", "Proxy.getWspxClientInfo()" + Proxy.getWspxClientInfo() +" | \n"+new Date().toString()+"\n"+NetworkUtils.isConnected()+"\n"+NetworkUtils.isWifi()+"\n"+Proxy.getWspxStatus()+"\n"+modeLabel);
        // Only a connected, non-Wi-Fi network is examined. Wi-Fi or no connection falls through to
        // the final return 0.
        if (NetworkUtils.isConnected() && !NetworkUtils.isWifi()) {
            // 非WIFI网络

            //关闭开关
            if (!PreferenceHelper.getInstance().getBoolean("liantong_switch", false)) {
                if (BaseApplication.getApplication().remindEnabled || isLiveRoom) {
                    showNonWifiDialog(fragmentManagerRef.get());
                    return 0;
                }
                return 0;
            }
            //开关打开了 继续查询
            Log.i("test", "Proxy.getWspxStatus()______________________"+Proxy.getWspxStatus() +" | \n"+new Date().toString());
            // With the switch on, the result depends on the SDK status. Example: status 1 with
            // suppressPrompt false shows the non-Wi-Fi dialog and returns 1000. Status 4 shows the
            // service-error dialog and then breaks to the final return 0, so playback is not
            // blocked while that dialog is up.
            switch (Proxy.getWspxStatus()) {
                case statusOpened: //0
                    // Status 0 only starts a traffic query and returns 0. Any prompt for this
                    // status comes from the query callback.
                    Proxy.queryRealTimeTraffic();
                    break;
                case statusNotSubscribed: //1
                    if (!suppressPrompt) {
                        showNonWifiDialog(fragmentManagerRef.get());
                    }
                    return 1000;
                case statusNoServiceArea: //2

                    // Status 2 blocks only when reminders are enabled or in a live room. Otherwise
                    // it returns 0 with no dialog.
                    if (BaseApplication.getApplication().remindEnabled || isLiveRoom) {
                        if (!suppressPrompt) {
                            showNonWifiDialog(fragmentManagerRef.get());
                        }
                        return 1000;
                    } else {
                        return 0;
                    }

                case statusServiceError: // 定向流量包服务异常(4)
                case statusServiceErrorAlt: //(5)
                    // Statuses 4 through 10 only configure and show remindDialog, then reach the
                    // final return 0. These branches show through the fragmentManager argument
                    // directly, not through the weak reference.
                    remindDialog.setActivityBound(isLiveRoom);
                    remindDialog.setFlowButtonVisible(true);
                    remindDialog.setDetailMessage("\u5b9a\u5411\u6d41\u91cf\u5305\u670d\u52a1\u5f02\u5e38");
                    remindDialog.setDetailQuestion("\u68c0\u6d4b\u5230\u5b9a\u5411\u6d41\u91cf\u670d\u52a1\u5f02\u5e38\uff0c\u7ee7\u7eed" + modeLabel + "\u5c06\u6d88\u8017\u901a\u7528\u6d41\u91cf\uff0c\u662f\u5426\u7ee7\u7eed");
                    remindDialog.setFlowButtonLabel("\u8054\u7cfb\u5ba2\u670d");
                    remindDialog.setCancelLabel("\u505c\u6b62" + modeLabel);
                    remindDialog.setContinueLabel("\u7ee7\u7eed" + modeLabel);
                    if (!remindDialog.isAdded()) {
                        // executePendingTransactions commits the show at once, so isAdded is
                        // already true on the next pass and the same fragment is not shown twice.
                        remindDialog.show(fragmentManager, "");
                        fragmentManager.executePendingTransactions();
                    }
                    break;
                case statusDeviceIncompatible: //设备不兼容(6)
                    remindDialog.setActivityBound(isLiveRoom);
                    remindDialog.setFlowButtonVisible(true);
                    remindDialog.setDetailMessage("\u5b9a\u5411\u6d41\u91cf\u5305\u670d\u52a1\u5f02\u5e38");
                    remindDialog.setDetailQuestion("\u60a8\u8ba2\u8d2d\u7684\u5b9a\u5411\u6d41\u91cf\u5305\u6682\u4e0d\u652f\u6301\u5f53\u524d\u8bbe\u5907" + Build.MODEL + "\uff0c\u7ee7\u7eed" + modeLabel + "\u5c06\u6d88\u8017\u901a\u7528\u6d41\u91cf\uff0c\u7ed9\u60a8\u5e26\u6765\u7684\u4e0d\u4fbf\u671b\u8bf7\u8c05\u89e3\uff01");
                    remindDialog.setFlowButtonLabel("\u8054\u7cfb\u5ba2\u670d");
                    remindDialog.setCancelLabel("\u505c\u6b62" + modeLabel);
                    remindDialog.setContinueLabel("\u7ee7\u7eed" + modeLabel);
                    if (!remindDialog.isAdded()) {
                        remindDialog.show(fragmentManager, "");
                        fragmentManager.executePendingTransactions();
                    }
                    break;
                case statusSystemIncompatible: //系统不兼容(7)
                    remindDialog.setActivityBound(isLiveRoom);
                    remindDialog.setFlowButtonVisible(true);
                    remindDialog.setDetailMessage("\u5b9a\u5411\u6d41\u91cf\u5305\u670d\u52a1\u5f02\u5e38");
                    remindDialog.setDetailQuestion("\u60a8\u8ba2\u8d2d\u7684\u5b9a\u5411\u6d41\u91cf\u5305\u6682\u4e0d\u652f\u6301\u5f53\u524d\u7cfb\u7edf" + Build.VERSION.RELEASE + "\uff0c\u7ee7\u7eed" + modeLabel + "\u5c06\u6d88\u8017\u901a\u7528\u6d41\u91cf\uff0c\u7ed9\u60a8\u5e26\u6765\u7684\u4e0d\u4fbf\u671b\u8bf7\u8c05\u89e3\uff01");
                    remindDialog.setFlowButtonLabel("\u8054\u7cfb\u5ba2\u670d");
                    remindDialog.setCancelLabel("\u505c\u6b62" + modeLabel);
                    remindDialog.setContinueLabel("\u7ee7\u7eed" + modeLabel);
                    if (!remindDialog.isAdded()) {
                        remindDialog.show(fragmentManager, "");
                        fragmentManager.executePendingTransactions();
                    }
                    break;
                case statusSimChangedA: //换卡(8)
                case statusSimChangedB: //换卡(9)

                    remindDialog.setActivityBound(isLiveRoom);
                    remindDialog.setFlowButtonVisible(true);
                    remindDialog.setDetailMessage("\u5b9a\u5411\u6d41\u91cf\u5305\u670d\u52a1\u5f02\u5e38");
                    // The number returned by Proxy.getWspxPhoneNumber() is embedded in the
                    // question. Statuses 8 and 9 share this text.
                    remindDialog.setDetailQuestion("\u68c0\u6d4b\u5230\u60a8\u53ef\u80fd\u5df2\u6362\u5361\uff0c" + Proxy.getWspxPhoneNumber() + "\u53f7\u7801\u6240\u8ba2\u8d2d\u5b9a\u5411\u6d41\u91cf\u5305\u670d\u52a1\u4e0d\u53ef\u4f7f\u7528");
                    remindDialog.setFlowButtonLabel("\u91cd\u65b0\u6fc0\u6d3b\u9a8c\u8bc1");
                    remindDialog.setCancelLabel("\u505c\u6b62" + modeLabel);
                    remindDialog.setContinueLabel("\u7ee7\u7eed" + modeLabel);
                    if (!remindDialog.isAdded()) {
                        remindDialog.show(fragmentManager, "");
                        fragmentManager.executePendingTransactions();
                    }
                    break;
                case statusRoaming: //10
                    remindDialog.setActivityBound(isLiveRoom);
                    remindDialog.setFlowButtonVisible(true);
                    remindDialog.setDetailMessage("\u63d0\u793a");
                    // Same layout as the 8/9 branch, with a different header and question and the
                    // same flow button label.
                    remindDialog.setDetailQuestion("\u68c0\u6d4b\u5230\u60a8\u53ef\u80fd\u5904\u4e8e\u6f2b\u6e38\u72b6\u6001\uff0c" + Proxy.getWspxPhoneNumber() + "\u53f7\u7801\u6240\u8ba2\u8d2d\u5b9a\u5411\u6d41\u91cf\u5305\u670d\u52a1\u4e0d\u53ef\u4f7f\u7528");
                    remindDialog.setFlowButtonLabel("\u91cd\u65b0\u6fc0\u6d3b\u9a8c\u8bc1");
                    remindDialog.setCancelLabel("\u505c\u6b62" + modeLabel);
                    remindDialog.setContinueLabel("\u7ee7\u7eed" + modeLabel);
                    if (!remindDialog.isAdded()) {
                        remindDialog.show(fragmentManager, "");
                        fragmentManager.executePendingTransactions();
                    }
                    break;
                // Codes 3, 11, 12 and any unlisted value allow playback without a dialog.
                default:
                    return 0;
            }

        }
        return 0;
    }

    /**
     * Shared non-Wi-Fi prompt. A null manager, for example from a cleared weak reference, returns
     * before the dialog is touched.
     */
    private void showNonWifiDialog(FragmentManager fragmentManager) {
        if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 5003, new Class[]{FragmentManager.class},
                void.class).isSupported) {
            return;
        }
        if (fragmentManager == null) return;
        remindDialog.setActivityBound(isLiveRoom);
        remindDialog.setFlowButtonVisible(true);
        remindDialog.setDetailMessage("\u63d0\u793a");
        remindDialog.setDetailQuestion("\u5f53\u524d\u975eWIFI\u7f51\u7edc\uff0c\u7ee7\u7eed" + modeLabel + "\u53ef\u80fd\u4ea7\u751f\u6d41\u91cf\u6d88\u8017\uff0c\u662f\u5426\u7ee7\u7eed" + modeLabel + "\uff1f");
        remindDialog.setFlowButtonLabel("\u6211\u8981\u514d\u6d41\u91cf");
        remindDialog.setCancelLabel("\u505c\u6b62" + modeLabel);
        remindDialog.setContinueLabel("\u7ee7\u7eed" + modeLabel);
        if (!remindDialog.isAdded()) {
            remindDialog.show(fragmentManager, "");
            fragmentManager.executePendingTransactions();
        }
    }

    /**
     * Maps the current status to display text. Pairs 4/5 and 8/9 share a text. Codes 3, 11, 12 and
     * unknown values return the empty string.
     */
    public String getStatusText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5004, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String statusText = "";
        switch (Proxy.getWspxStatus()) {
            case statusOpened: //0
                statusText = "\u5df2\u5f00\u542f";
                break;
            case statusNotSubscribed: //1
                statusText = "\u672a\u8ba2\u8d2d";
                break;
            case statusNoServiceArea: //2
                statusText = "\u65e0\u4e1a\u52a1\u5730\u533a";
                break;
            case statusServiceError: // 定向流量包服务异常(4)
            case statusServiceErrorAlt: //(5)
                statusText = "\u670d\u52a1\u5f02\u5e38\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d";
                break;
            case statusDeviceIncompatible: //设备不兼容(6)
                statusText = "\u8bbe\u5907\u4e0d\u517c\u5bb9\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d";
                break;
            case statusSystemIncompatible: //系统不兼容(7)
                statusText = "\u7cfb\u7edf\u4e0d\u517c\u5bb9\uff0c\u8bf7\u8054\u7cfb\u5ba2\u670d";
                break;
            case statusSimChangedA: //8
            case statusSimChangedB: //9
                statusText = "\u5df2\u66f4\u6362\u624b\u673a\u53f7\uff0c\u8bf7\u91cd\u65b0\u9a8c\u8bc1";
                break;
            case statusRoaming: //10
                statusText = "\u6b63\u5728\u6f2b\u6e38\uff0c\u8bf7\u91cd\u65b0\u9a8c\u8bc1";
                break;
            default:
                break;
        }
        return statusText;
    }

    // 服务异常时提示一次
    @Override
    public void onProxyDetected(boolean haveProxy) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(haveProxy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5005,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        Log.i("test", "onProxyDetected______________\u670d\u52a1\u5f02\u5e38______________"+haveProxy+" | \n"+new Date().toString());
        // A true value returns before the once-flag is touched, so a later false still gets its
        // prompt.
        if (haveProxy) return; //服务正常 直接返回

        // The flag is never cleared in this class and is set before the null checks below. If
        // remindDialog or the FragmentManager is missing at that moment, the single chance passes
        // with nothing shown.
        if (proxyAlertShown) {
            return;
        } else {
            proxyAlertShown = true;
        }

        if (remindDialog != null) {
            remindDialog.setActivityBound(isLiveRoom);
            remindDialog.setFlowButtonVisible(true);
            remindDialog.setDetailMessage("\u63d0\u793a");
            remindDialog.setDetailQuestion("\u5b9a\u5411\u6d41\u91cf\u5305\u670d\u52a1\u5f02\u5e38\uff0c\u7ee7\u7eed" + modeLabel + "\u53ef\u80fd\u4ea7\u751f\u6d41\u91cf\u6d88\u8017\uff0c\u662f\u5426\u7ee7\u7eed" + modeLabel + "\uff1f");
            remindDialog.setFlowButtonLabel("\u8054\u7cfb\u5ba2\u670d");
            remindDialog.setCancelLabel("\u505c\u6b62" + modeLabel);
            remindDialog.setContinueLabel("\u7ee7\u7eed" + modeLabel);

            // This path checks both the reference and its target, because it can run before any
            // checkNetworkStatus call or after the activity's manager is gone.
            if (fragmentManagerRef != null) {
                FragmentManager fragmentManager = fragmentManagerRef.get();
                if (fragmentManager != null) {
                    if (!remindDialog.isAdded()) {
                        remindDialog.show(fragmentManager, "");
                        fragmentManager.executePendingTransactions();
                    }
                }
            }

        }
    }

    /**
     * Once-flag for onProxyDetected's service prompt.
     */
    private boolean proxyAlertShown = false;

    /**
     * 查询流量包 结果回调
     * flowStatus: 0-流量充足  1-即将用完  2-已用完
     */
    @Override
    public void onQueryRealTimeTrafficCallBack(String flowJson) {
        if (PatchProxy.proxy(new Object[]{flowJson}, this, changeQuickRedirect, false, 5006, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Log.i("test", "onQueryRealTimeTrafficCallBack______________\u624b\u52a8\u67e5\u8be2______________"+flowJson+" | \n"+new Date().toString() +"\n"+ modeLabel);
        // A null or empty payload only shows a failure toast.
        if (TextUtils.isEmpty(flowJson)) {
            ToastUtils.show("\u8d85\u7ea7\u6d41\u91cf\u4fe1\u606f\u83b7\u53d6\u5931\u8d25\uff0c\u60a8\u53ef\u91cd\u8fdb\u76f4\u64ad\u95f4\u5c1d\u8bd5\u91cd\u65b0\u83b7\u53d6!");
            return;
        }

        JsonObject json = JsonUtils.parse(flowJson);
        // A missing returnCode defaults to 0, so only an explicit 1 continues.
        int returnCode = JsonUtils.getInt(json, "returnCode", 0);
        if (returnCode != 1) return;

        JsonObject content = JsonUtils.getJsonObject(json, "content");

        if (content == null) return;

        // A totalSize of -1 is treated as having no total, and only the used amount is reported.
        // Sizes are divided by 1024 twice before formatting. With the ".00" pattern, values under
        // one unit lose the leading zero. Example: flowSize 524288 gives ".50", and 5242880 gives
        // "5.00".
        long totalFlow = JsonUtils.getLong(content, "totalSize", 0L);
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        if (totalFlow == -1) {
            String usedSize = decimalFormat.format(JsonUtils.getFloat(content, "flowSize", 0.0f) / 1024 / 1024);
            if (usedSize != null) {
                ToastUtils.show("\u5b9a\u5411\u6d41\u91cf\u5df2\u4f7f\u7528" + usedSize + "M");
            }
            // In a live room, a usable result calls the listener's onContinueClick, the same
            // callback the dialog's continue button uses, without any user action. Each link in
            // the chain is null-checked first.
            if (isLiveRoom && remindDialog != null && remindDialog.listener != null && remindDialog.listener.get() != null) {
                remindDialog.listener.get().onContinueClick();
            }
        } else {
            float flowSize = JsonUtils.getFloat(content, "flowSize", 0.0f);

            // The subtraction is done in float. Example: totalSize 104857600 with flowSize
            // 52428800 gives "50.00". A missing totalSize defaults to 0 and yields a negative
            // remainder.
            String leftSize = decimalFormat.format((totalFlow - flowSize) / 1024 / 1024);
            // Here flowStatus is read from content, not from the top level as in
            // onRealtimeTrafficAlert. A missing value stops processing.
            String flowStatus = JsonUtils.getString(content, "flowStatus");
            if (flowStatus == null) return;

            switch (flowStatus) {
                case "0":
                    ToastUtils.show("\u5b9a\u5411\u6d41\u91cf\u5145\u8db3\uff0c\u5269\u4f59" + leftSize + "M");
                    if (isLiveRoom && remindDialog != null && remindDialog.listener != null && remindDialog.listener.get() != null) {
                        remindDialog.listener.get().onContinueClick();
                    }
                    break;
                case "1": //即将用完
                    showFlowAboutToRunOutDialog();
                    break;
                case "2": //用完了
                    // The exhausted prompt appears only when reminders are enabled. The return and
                    // the break both end the method.
                    if (BaseApplication.getApplication().remindEnabled) {
                        showFlowExhaustedDialog();
                    } else {
                        return;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set the first time onRealtimeTrafficAlert shows the about-to-run-out prompt for inner status
     * 1. It is never cleared, so that callback shows this prompt only once.
     */
    private boolean flowDepletedShown = false;
    /**
     * Set whenever onRealtimeTrafficAlert shows the exhausted prompt. When remindEnabled is false,
     * this limits that prompt to the first alert.
     */
    private boolean noWifiAlertShown = false;

    /**
     * 流量包状态回调, 每5分钟触发一次
     * flowStatus=2 时提示开通加油包
     */
    @Override
    public void onRealtimeTrafficAlert(String returnJson) {
        if (PatchProxy.proxy(new Object[]{returnJson}, this, changeQuickRedirect, false, 5007, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(returnJson)) return;

        // 开关关闭 且 非WIFI网络
        if (!PreferenceHelper.getInstance().getBoolean("liantong_switch", false)
                && !NetworkUtils.isWifi()) {
            // fragmentManagerRef is assigned only in checkNetworkStatus; before that has run,
            // nothing is shown. With the switch off on non-Wi-Fi, this prompts and returns
            // before the payload is parsed.
            if (BaseApplication.getApplication().remindEnabled || isLiveRoom) {
                showNonWifiDialog(fragmentManagerRef != null ? fragmentManagerRef.get() : null);
            }
            return;
        }

        // Reached only with the switch on, or on Wi-Fi.
        JsonObject json = JsonUtils.parse(returnJson);
        if (json == null) return;

        Log.i("test", "onRealtimeTrafficAlert______________\u4e94\u5206\u949f\u89e6\u53d1\u4e00\u6b21______________"+returnJson+" | \n"+new Date().toString());


        // Two levels gate the prompt. The top-level flowStatus must be "1", and then
        // content.flowStatus picks the dialog. Example: returnCode 1, flowStatus "1" and
        // content.flowStatus "2" shows the exhausted dialog if reminders are on or it has not been
        // shown yet.
        int code = JsonUtils.getInt(json, "returnCode", 0);

        if (1 != code) return;

        String flowStatus = JsonUtils.getString(json, "flowStatus");

        if (TextUtils.equals(flowStatus, "1")) {
            JsonObject content = JsonUtils.getJsonObject(json, "content");
            if (content == null) return;

            String flowStatus2 = JsonUtils.getString(content, "flowStatus");

            if ("1".equals(flowStatus2)) {
                if (flowDepletedShown) return;
                flowDepletedShown = true;
                showFlowAboutToRunOutDialog();
            } else if ("2".equals(flowStatus2)) {
                // 未开启提醒时只提示一次
                if (BaseApplication.getApplication().remindEnabled || !noWifiAlertShown) {
                    noWifiAlertShown = true;
                    showFlowExhaustedDialog();
                }
            }
        }
    }

    @Override
    public void onServiceStatusChanged(boolean subscribed) {
        if (PatchProxy.proxy(new Object[]{new Byte(subscribed ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5008,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // Only logs. The subscription change does not alter any state here.
        Log.i("test", "onServiceStatusChanged______________\u4e0d\u77e5\u9053\u8fd9\u662f\u5565______________"+subscribed+" | \n"+new Date().toString());
    }

    @Override
    public void onCheckPrivilegeCallback(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5009, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        Log.i("test", "onCheckPrivilegeCallback______________\u4e0d\u77e5\u9053\u8fd9\u662f\u5565______________"+s+" | \n"+new Date().toString());
    }

    /**
     * 订购校验
     *
     * @param result 为1时启用
     */
    @Override
    public void onOrderCheckCallback(int result) {
        if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 5010, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Only a result of 1 acts. Other values do nothing, and nothing in this class disables the
        // feature again.
        if (result == 1) {
            KingCardUtil.enableKingCard();
        }
    }

    /**
     * Intentionally empty; SIM status results are ignored.
     */
    @Override
    public void onSimStatusCheckCallback(int i) {
    }

    /**
     * Intentionally empty; SDK event strings are ignored.
     */
    @Override
    public void onWspxEventCallback(String s) {
    }

    /**
     * 显示 您已用完流量
     */
    private void showFlowExhaustedDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5011, new Class[0], void.class).isSupported) {
            return;
        }
        remindDialog.setActivityBound(isLiveRoom);
        remindDialog.setFlowButtonVisible(true);
        remindDialog.setDetailMessage("\u60a8\u6b63\u5728\u4f7f\u7528\u975eWi-Fi\u7f51\u7edc");
        remindDialog.setDetailQuestion("\u60a8\u7684\u5168\u6c11\u6d41\u91cf\u5305\u5df2\u7528\u5b8c\uff0c\u7ee7\u7eed" + modeLabel + "\u4f1a\u6d88\u8017\u901a\u7528\u6d41\u91cf\uff0c\u5efa\u8bae\u5f00\u901a\u5168\u6c11\u4f18\u60e0\u52a0\u6cb9\u5305");
        remindDialog.setFlowButtonLabel("\u5f00\u901a\u4f18\u60e0\u52a0\u6cb9\u5305");
        remindDialog.setCancelLabel("\u505c\u6b62" + modeLabel);
        remindDialog.setContinueLabel("\u7ee7\u7eed" + modeLabel);

        if (fragmentManagerRef != null) {
            FragmentManager fragmentManager = fragmentManagerRef.get();
            if (fragmentManager != null) {
                if (!remindDialog.isAdded()) {
                    remindDialog.show(fragmentManager, "");
                    // Only this dialog path catches exceptions from executePendingTransactions.
                    // The show request has already been made by then.
                    try {
                        fragmentManager.executePendingTransactions();
                    } catch (Exception e) {
                    }
                }
            }
        }

    }

    /**
     * 显示 流量即将用完
     */
    private void showFlowAboutToRunOutDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5012, new Class[0], void.class).isSupported) {
            return;
        }
        remindDialog.setActivityBound(isLiveRoom);
        remindDialog.setFlowButtonVisible(true);
        remindDialog.setDetailMessage("\u60a8\u6b63\u5728\u4f7f\u7528\u975eWi-Fi\u7f51\u7edc");
        remindDialog.setDetailQuestion("\u60a8\u7684\u5168\u6c11\u6d41\u91cf\u5305\u5373\u5c06\u7528\u5b8c\uff0c\u7ee7\u7eed" + modeLabel + "\u53ef\u80fd\u6d88\u8017\u901a\u7528\u6d41\u91cf\uff0c\u5efa\u8bae\u5f00\u901a\u5168\u6c11\u4f18\u60e0\u52a0\u6cb9\u5305");
        remindDialog.setFlowButtonLabel("\u5f00\u901a\u4f18\u60e0\u52a0\u6cb9\u5305");
        remindDialog.setCancelLabel("\u505c\u6b62" + modeLabel);
        remindDialog.setContinueLabel("\u7ee7\u7eed" + modeLabel);

        if (fragmentManagerRef != null) {
            FragmentManager fragmentManager = fragmentManagerRef.get();
            if (fragmentManager != null) {
                if (!remindDialog.isAdded()) {
                    remindDialog.show(fragmentManager, "");
                    fragmentManager.executePendingTransactions();
                }
            }
        }

    }

    private void reset() {
    }

    /**
     * Reports whether the current state counts as an error worth prompting about, with the same
     * switch and reminder gates that checkNetworkStatus uses.
     */
    public boolean hasStatusError() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5013, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 关闭开关 返回false
        if (!PreferenceHelper.getInstance().getBoolean("liantong_switch", false)) {
            return false;
        }

        // When reminders are off outside a live room, this returns false whatever the SDK status.
        if (!BaseApplication.getApplication().remindEnabled && !isLiveRoom) return false;

        // True only for statuses 1, 4, 5, 6, 7, 8, 9 and 10. Codes 0, 2, 3, 11 and 12 give false.
        return (Proxy.getWspxStatus() == statusNotSubscribed
                || Proxy.getWspxStatus() == statusServiceError
                || Proxy.getWspxStatus() == statusServiceErrorAlt
                || Proxy.getWspxStatus() == statusDeviceIncompatible
                || Proxy.getWspxStatus() == statusSystemIncompatible
                || Proxy.getWspxStatus() == statusSimChangedA
                || Proxy.getWspxStatus() == statusSimChangedB
                || Proxy.getWspxStatus() == statusRoaming);
    }
}
