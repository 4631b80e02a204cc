// Stand-in for the TTPic (Tencent) camera-effects SDK's com.tencent.ttpic.recordervideo.RetrieveDataListener: receives a frame read back from the GPU.
package com.tencent.ttpic.recordervideo;

public interface RetrieveDataListener {
    void retrieveData(int type, byte[] data);
}
