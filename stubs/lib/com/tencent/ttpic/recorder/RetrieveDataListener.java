// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.recorder.RetrieveDataListener: receives a frame read back from the GPU.
package com.tencent.ttpic.recorder;

public interface RetrieveDataListener {
    void retrieveData(int type, byte[] data);
}
