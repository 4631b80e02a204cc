// Stand-in for the Lebo cast SDK's callback com.hpplay.callback.AuthorizationCodeCallBack: Receives the TV's authorization code. (the app only passes it through)
package com.hpplay.callback;

public interface AuthorizationCodeCallBack {
}
