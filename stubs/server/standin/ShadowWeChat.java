// Device piece: the WeChat app, as the WeChat SDK (com.tencent.mm.opensdk, its BaseWXApiImplV10) finds it on the
// device. Here WeChat is installed, at the SDK's own API level, and keeps each request the app hands it (a PayReq of
// PayManager.payWechat); it never answers by itself: a test plays WeChat's answer by starting the app's
// WXPayEntryActivity, as WeChat does. Use it with
// @Config(instrumentedPackages = "com.tencent.mm.opensdk", shadows = ShadowWeChat.class).
package standin;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.tencent.mm.opensdk.openapi.BaseWXApiImplV10", isInAndroidSdk = false)
public class ShadowWeChat {

    private static final List<BaseReq> requests = new ArrayList<>();

    /** The requests handed to WeChat, oldest first. */
    public static synchronized List<BaseReq> requests() {
        return new ArrayList<>(requests);
    }

    @Implementation
    public boolean isWXAppInstalled() {
        return true;
    }

    @Implementation
    public int getWXAppSupportAPI() {
        return Build.SDK_INT;
    }

    @Implementation
    public boolean sendReq(BaseReq req) {
        synchronized (ShadowWeChat.class) {
            requests.add(req);
        }
        return true;
    }
}
