// Stand-in for the Lebo cast SDK's callback com.hpplay.callback.ExecuteResultCallBack: Hears whether a command sent to the TV was carried out.
package com.hpplay.callback;

public interface ExecuteResultCallBack {
    void onResult(int requestId, boolean success);
}
