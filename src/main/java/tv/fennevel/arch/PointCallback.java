/*
 * Callback run by a proxy's point annotations; its boolean result decides whether the proxied call
 * is skipped.
 */
package tv.fennevel.arch;

import android.support.annotation.NonNull;

/**
 * 切点的回调接口
 */
public interface PointCallback {
	class PointArgs {
		public Object[] args;
		public String tag;
		PointArgs(Object[] args, String tag) {
			this.args = args;
			this.tag = tag;
		}
	}

	boolean handle(@NonNull PointArgs args);

}
