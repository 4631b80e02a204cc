/*
 * Maps the result code of the activation check started by FlowAuthManager.requestActivation onto
 * the codes reported to the app, and sends a log record for the no-order and needs-activation
 * outcomes.
 */
package com.unicom.xiaowo.inner.auth;

import com.unicom.xiaowo.inner.ipflow.c.ActivationListener;
import com.unicom.xiaowo.inner.ipflow.e.ActivationResult;
import com.unicom.xiaowo.inner.ipflow.e.LogData;

/**
 * @Description: 实现接口结果监听
 */
public class ActivationResultListener implements ActivationListener
{
    final FlowAuthManager manager;
    ActivationResultListener(FlowAuthManager mgr) {
        this.manager = mgr;
    }

    @Override
    public void onResult(int paramInt, ActivationResult paramActivationResult)
    {
        // The pending timeout is cancelled first so it cannot report a 1012 timeout after this
        // real answer; a code not matched below then reports nothing at all.
        this.manager.handler.removeCallbacks(this.manager.timeoutTask);
        LogData localLogData;
        switch (paramInt)
        {
            case 0:
                this.manager.reportResult(0, "鉴权成功", true);

                return;
            // Codes 1, 2 and 9999 all end as 1004, logged with flag "2".
            case 1:
            case 2:
            case 9999:
                localLogData = new LogData();
                localLogData.setEventId("woflow0023");
                localLogData.setFlag("2");
                localLogData.setEventName("WoFlowNoOrder");
                this.manager.dispatchRecord(localLogData);
                this.manager.reportResult(1004, "无订购关系", true);
                return;
            case 4:
                localLogData = new LogData();
                localLogData.setEventId("woflow0025");
                localLogData.setFlag("0");
                localLogData.setEventName("WoFlowNeedActive");
                this.manager.dispatchRecord(localLogData);
                this.manager.reportResult(1005, "IDKEY不一致，请激活", true);

                return;
            case 3:
                this.manager.reportResult(1010, "订购套餐流量已用完", true);
        }
    }
}
