/*
 * Builds the login message for the socket gateway and passes outgoing Wire messages to the shared
 * SocketThreadController. buildLoginRequest gathers the user id, token, device id, app version,
 * channel and a timestamp in seconds, then signs them with a hash. send only forwards the message,
 * so whether it succeeds is decided by the controller's send.
 */
package la.ixlevel.live.socket;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.DeviceUtils;
import com.squareup.wire.Message;

import java.util.zip.CRC32;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.proto.gateway.LoginReq;

public class SocketSender {

    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "h";

    /**
     * Returns false and sends nothing unless the controller's link state is 2, the state set once
     * login is verified. The controller picks the encoder and service id by the message's exact
     * runtime class.
     */
    public static boolean send(Message WCSPMsg) {
        if (PatchProxy.isSupport(new Object[]{WCSPMsg}, null, patchRedirect, true, 17798, new Class[]{Message.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{WCSPMsg}, null, patchRedirect, true, 17798, new Class[]{Message.class}, Boolean.TYPE);
        } else {
            return SocketThreadController.getInstance().send(WCSPMsg);
        }
    }

    public static Message buildLoginRequest() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 17799, new Class[0], Message.class)) {
            return (Message) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 17799, new Class[0], Message.class);
        } else {
            // Stays 0 for a user who isn't logged in, and that 0 also goes into the signature
            // string below.
            int uid = 0;
            if (UserInfoCache.isLoggedIn()) {
                uid = UserInfoCache.getUid();
            }

            final long time = System.currentTimeMillis() / 1000;    // /1000转换成秒级时间戳
            String pwd = UserInfoCache.getToken();
            // With no token, pwd becomes the CRC32 of the decimal seconds string, printed as a
            // non-negative decimal number, so a login without a token still sends a non-empty pwd
            // that the signature covers.
            if (TextUtils.isEmpty(pwd)) {
                CRC32 crc = new CRC32();
                crc.update((time + "").getBytes());
                pwd = crc.getValue() + "";   // 转成string类型
            }
            final String devid = DeviceUtils.getDeviceId();
            // The vk signature hashes uid, time and pwd joined with no separator: uid 12, time 345
            // and pwd "abc" give the string "12345abc".
            LoginReq WCSPMsg = new LoginReq.LoginReqBuilder()
                    .setUid(uid)
                    .setPwd(pwd)
                    .setDevid(devid)
                    .setVer(AppUtilsAliases.getAppVersion())
                    .setRt(time)
                    .setApp("android")
                    .setChannel(BaseApplication.getChannel())
                    .setVk(UrlHelper.hashString("" + uid + time + pwd))
                    .build();
            return WCSPMsg;
        }
    }
}
