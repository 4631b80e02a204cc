/*
 * Opens the task-center web page through the BrowserService that ARouter resolves for
 * "/app/browser/activity/service", then stores the current time under "timeStamp" in the
 * "TaskCenterUtil_sharedPref" preference file.
 */
package la.ixlevel.live.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.PreferenceHelper;

public class TaskCenterUtil {
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final String TAG = "TaskCenterUtil";
  private static final String KEY_TIME_STAMP = "timeStamp"; //保存时间戳
  /**
   * 1,440,000 ms, that is 24 minutes.
   */
  private static final long CHECK_INTERVAL_MILLIS = 1440000L;
  /**
   * Computed in int arithmetic and then widened; 86,400,000 fits below the int limit, so nothing
   * overflows.
   */
  private static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000; //一天的毫秒数(86400000)


  /**
   * 跳转到任务中心
   */
  public static final void openTaskCenter(Context context) {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {context},
            null,
            changeQuickRedirect,
            true,
            17993,
            new Class[] {Context.class},
            void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    ((BrowserService) com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/browser/activity/service").navigation())
        .openBrowser(context, WebUrls.BootUrls.TASK_URL, false, 3); //跳转到任务中心
    // Written after openBrowser returns, so the stored value marks the latest opening in
    // milliseconds since the epoch.
    PreferenceHelper.getInstance(TAG + "_sharedPref").putLong(KEY_TIME_STAMP, System.currentTimeMillis());
  }
}
