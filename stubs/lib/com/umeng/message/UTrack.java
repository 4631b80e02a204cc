// Stand-in for the UMeng Push 3.x alias tracker (com.umeng.message.UTrack): only its result callback is used.
package com.umeng.message;

public class UTrack {
    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
