// Stand-in for the Zhima credit face-certification listener (com.zmxy.ZMCertificationListener).
package com.zmxy;

public interface ZMCertificationListener {
    void onFinish(boolean isSuccess, boolean canceled, int failedReason);
}
