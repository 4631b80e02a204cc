/*
 * Plain city record with id, name and pinyin strings; toString prints all three quoted unless a
 * Robust patch supplies the text.
 */
package la.ixlevel.live.models;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class City {
    public String id;
    public String city;
    public String pinyin;

    @Override
    public String toString() {
        // When a loaded patch supports this method, its result is returned and the formatting
        // below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16675, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "City{" +
                "id='" + id + '\'' +
                ", city='" + city + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }

    /**
     * Robust's hook for this class, consulted by the PatchProxy check in toString.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
