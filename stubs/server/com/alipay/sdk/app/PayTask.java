// Stand-in for the Alipay SDK's PayTask in tests (the served SDK's PayTask would reach Alipay's servers, and its
// obfuscated bytecode cannot be shadowed under Robolectric). It takes the SDK class's place on the test class path
// with the members the app calls; the decision on each order is standin.AlipayStandIn's (unpaid unless the test pays).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

import standin.AlipayStandIn;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks until the test pays or cancels the order; {resultStatus, memo, result}. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        return AlipayStandIn.payV2(orderInfo);
    }

    /** The older call: the same answer as text, "resultStatus={9000};memo={};result={...}". */
    public synchronized String pay(String orderInfo, boolean showLoading) {
        Map<String, String> r = AlipayStandIn.payV2(orderInfo);
        return "resultStatus={" + r.get("resultStatus") + "};memo={" + r.get("memo") + "};result={" + r.get("result") + "}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
