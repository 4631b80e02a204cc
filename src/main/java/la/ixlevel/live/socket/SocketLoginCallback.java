package la.ixlevel.live.socket;

import android.util.Log;

import la.ixlevel.live.proto.gateway.LoginResp;

/**
 * The link's login handshake: once connected, a LoginReq built by SocketSender goes out, and the
 * LoginResp that comes back decides the link (status 0 accepts it).
 */
public class SocketLoginCallback implements SocketThreadController.ConnectCallback<LoginResp> {
    private static final String TAG = "SocketLoginCallback";

    @Override
    public void onLoginSucceed() {
        Log.i(TAG, "login succeed");
    }

    @Override
    public void onLoginError(int errorCode, String errorMsg) {
        Log.w(TAG, "login error " + errorCode + ": " + errorMsg);
    }

    @Override
    public Object requestLogin(SocketThreadController sender) {
        return SocketSender.buildLoginRequest();
    }

    @Override
    @CallHandlerMethod
    public boolean onVerifyLogin(LoginResp resp) {
        return resp.status != null && resp.status.intValue() == 0;
    }
}
