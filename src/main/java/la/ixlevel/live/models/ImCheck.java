/*
 * Holds the int flags and refusal reason returned by the IM check call; toString lists all three
 * fields, with disableReason unquoted, unless a Robust patch supplies the text.
 */
package la.ixlevel.live.models;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ImCheck {
	public int enable; // 允许发送展示权限
	public int receive; // 收到展示权限
	public String disableReason; // 不允许发送展示原因
	
	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16687, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		return "ImCheck{" +
				"enable=" + enable +
				", receive=" + receive +
				", disableReason=" + disableReason +
				'}';
	}
	public static ChangeQuickRedirect changeQuickRedirect;

}
