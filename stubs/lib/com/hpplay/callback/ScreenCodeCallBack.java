// Stand-in for the Lebo cast SDK's callback com.hpplay.callback.ScreenCodeCallBack: The app's side of the TV's code checks: asked for the code, told of a refusal.
package com.hpplay.callback;

public interface ScreenCodeCallBack {
    void onAuthorizationCode(AuthorizationCodeCallBack callBack);

    void onConnectRefuse(int type);
}
