// Stand-in for the NetEase network-diagnosis listener (com.netease.LDNetDiagnoService.LDNetDiagnoListener).
package com.netease.LDNetDiagnoService;

public interface LDNetDiagnoListener {
    void OnNetDiagnoFinished(String log);

    void OnNetDiagnoUpdated(String log);
}
