/*
 * Handles the server's order-relation answer for FlowAuthManager.queryOrderRelation. It caches the
 * result in the shared prefs, logs it, and then either goes on to the activation check or ends the
 * session with 1004.
 */
package com.unicom.xiaowo.inner.auth;

import org.json.JSONArray;

import com.unicom.xiaowo.inner.ipflow.c.ResultCallback;
import com.unicom.xiaowo.inner.ipflow.e.LogData;
import com.unicom.xiaowo.inner.ipflow.e.ResultResponse;

public class OrderQueryCallback implements ResultCallback<ResultResponse>
{
    final FlowAuthManager manager;
    OrderQueryCallback(FlowAuthManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void onResult(int paramInt1, boolean paramBoolean, ResultResponse paramResultResponse)
    {
        JSONArray t = new JSONArray();
        LogData localLogData = new LogData();
        // Code 0 with the flag set and a non-empty order means an order exists. Any other code 0
        // answer caches "no_order_info", so a repeat within a day ends with 1004 from the cache.
        if (paramInt1 == 0) {
            if ((paramBoolean) && (paramResultResponse.getFlowOrder().length() > 0))
            {
                localLogData.setFlag("0");
                localLogData.setEventId("woflow0022");
                localLogData.setEventName("WoFlowGetFlowOrder");
                this.manager.dispatchRecord(localLogData);
                this.manager.reportResult(9998, "查询到订购关系，并缓存：" + paramResultResponse.getFlowOrder(), false);

                t.put(paramResultResponse.getFlowOrder());

                FlowAuthManager.prefs.setFlowOrder(paramResultResponse.getFlowOrder());
                this.manager.requestActivation();
            }
            else
            {
                FlowAuthManager.prefs.setFlowOrder("no_order_info");
                localLogData.setFlag("0");
                localLogData.setEventId("woflow0023");
                localLogData.setEventName("WoFlowNoOrder");

                this.manager.dispatchRecord(localLogData);

                this.manager.reportResult(1004, "无订购关系", true);
            }

        }
        else
        {
            // A failed query caches an empty order, which isOrderCacheValid treats as not cached,
            // so the next session queries again.
            FlowAuthManager.prefs.setFlowOrder("");
            localLogData.setFlag("2");
            localLogData.setEventId("woflow0023");
            localLogData.setEventName("WoFlowNoOrder");
            this.manager.dispatchRecord(localLogData);

            this.manager.reportResult(1004, "没有获取到订购关系", true);
        }

        // The save time is stamped in every branch, even after requestActivation has been started.
        FlowAuthManager.prefs.setFlowOrderSaveTime(System.currentTimeMillis());
    }
}
