/*
 * Fires 3 s after the phone-number request, reports the manager's current step as a timeout, and
 * then blocks all later results.
 */
package com.unicom.xiaowo.inner.auth;

public class TimeoutTask implements Runnable {
    final FlowAuthManager manager;
    TimeoutTask(FlowAuthManager mgr)
    {
        this.manager = mgr;
    }

    @Override
    public void run() {
        switch (this.manager.state)
        {
            case 1003:
                this.manager.reportResult(1003, "获取手机号码失败", true);

                break;
            // State 0 (result already delivered) and any other unlisted value report nothing.
            default:
                break;
            case 1011:
                this.manager.reportResult(1011, "系统超时", true);

                break;
            case 1012:
                this.manager.reportResult(1012, "系统超时", true);

                break;
        }

        this.manager.finished = true;
    }
}
