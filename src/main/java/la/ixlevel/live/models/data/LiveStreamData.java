/*
 * Plain holder for two strings, livekey and publish, set and read as public fields; toString
 * prints both, labelling publish as stream, and shows an unset field as the text null.
 */
package la.ixlevel.live.models.data;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LiveStreamData {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String livekey;
    public String publish;

    public LiveStreamData() {
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16735, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "Response{, livekey='" + this.livekey + '\'' + ", stream='" + this.publish + '\'' + '}';
    }
}
