/*
 * Tracks every activity from creation to destruction in one static, creation-ordered list and
 * counts start, stop, resume and pause events, once this object is registered as the application's
 * lifecycle callback. The static queries scan the list for the first RecreationLiveActivity or
 * GameLiveActivity to tell whether a live room is open and which room id it has, or to finish the
 * activities that follow it, with or without the live page itself. Visibility and foreground
 * checks compare the event counters.
 */
package la.ixlevel.live.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.activity.GameLiveActivity;
import com.cydezo.module.live_room.activity.RecreationLiveActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录 Activity 生命周期，用于查找和关闭直播相关页面
 */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {
  public static ChangeQuickRedirect changeQuickRedirect;

  private static final String TAG = "AppLifecycleHandler";
  /**
   * The four counters only grow; started minus stopped, and resumed minus paused, give how many
   * activities are currently in that state.
   */
  private static int resumedCount;
  private static int pausedCount;
  private static int startedCount;
  private static int stoppedCount;
  /**
   * Creation order is the invariant the finish methods rely on: a later entry is treated as opened
   * after the live page.
   */
  private static List<Activity> activities = new LinkedList<>();

  /**
   * 查找全部activity列表中的直播Activity（娱乐直播/游戏直播Activity）
   *
   * @return 直播Activity
   */
  public static Activity findLiveActivity() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {},
            null,
            changeQuickRedirect,
            true,
            17982,
            new Class[] {},
            Activity.class);
    if (patchProxyResult.isSupported) {
      return (Activity) patchProxyResult.result;
    }
    // Returns the first live activity in creation order, or null when the list has none.
    for (Activity activity : activities) {
      if (activity instanceof RecreationLiveActivity || activity instanceof GameLiveActivity) {
        return activity;
      }
    }
    return null;
  }

  /** 是否有开启直播 */
  public static boolean hasLiveActivity() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, null, changeQuickRedirect, true, 17983, new Class[] {}, boolean.class);
    if (patchProxyResult.isSupported) {
      return (boolean) patchProxyResult.result;
    }
    return findLiveActivity() != null;
  }

  /** 获取RoomId */
  public static String getLiveRoomId() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, null, changeQuickRedirect, true, 17984, new Class[] {}, String.class);
    if (patchProxyResult.isSupported) {
      return (String) patchProxyResult.result;
    }
    // Reads the room id of the first live activity found and appends an empty string to turn it
    // into text; returns an empty string when no live activity exists.
    for (Activity activity : activities) {
      if (activity instanceof RecreationLiveActivity) {
        return ((RecreationLiveActivity) activity).getRoomInfo().getRoomId() + "";
      } else if (activity instanceof GameLiveActivity) {
        return ((GameLiveActivity) activity).getRoomInfo().getRoomId() + "";
      }
    }
    return "";
  }

  /** 关闭直播之后打开的所有页面 */
  public static void finishActivitiesAfterLive() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, null, changeQuickRedirect, true, 17985, new Class[] {}, void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // The flag is tested before it is set, so the live page itself is kept: [Main, Live, Profile,
    // Chat] finishes Profile and Chat. A second live page later in the list counts as "after" and
    // is finished too.
    List<Activity> deleteActivities = new ArrayList<>();
    boolean hasFoundLiveActivity = false;
    for (Activity activity : activities) {
      if (hasFoundLiveActivity) {
        deleteActivities.add(activity);
      }
      if (activity instanceof RecreationLiveActivity || activity instanceof GameLiveActivity) {
        hasFoundLiveActivity = true;
      }
    }
    // Matches are finished only after the scan over activities has completed; the list itself
    // shrinks later through onActivityDestroyed.
    for (Activity activity : deleteActivities) {
      activity.finish();
    }
    deleteActivities.clear();
  }

  /** 关闭直播界面及其之后的所有页面 */
  public static void finishLiveActivities() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, null, changeQuickRedirect, true, 17986, new Class[] {}, void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    List<Activity> deleteActivities = new ArrayList<>();
    boolean hasFoundLiveActivity = false;
    for (Activity activity : activities) {
      // Setting the flag before the test includes the live page: [Main, Live, Profile] finishes
      // Live and Profile.
      if (activity instanceof RecreationLiveActivity || activity instanceof GameLiveActivity) {
        hasFoundLiveActivity = true;
      }
      if (hasFoundLiveActivity) {
        deleteActivities.add(activity);
      }
    }
    for (Activity activity : deleteActivities) {
      activity.finish();
    }
    deleteActivities.clear();
  }

  /** 关闭娱乐直播界面及其之后的所有页面 */
  public static void finishRecreationActivities() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, null, changeQuickRedirect, true, 17987, new Class[] {}, void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    List<Activity> deleteActivities = new ArrayList<>();
    boolean hasFoundLiveActivity = false;
    for (Activity activity : activities) {
      // Only a RecreationLiveActivity starts the cut; a GameLiveActivity earlier in the list
      // survives, one later is finished.
      if (activity instanceof RecreationLiveActivity) {
        hasFoundLiveActivity = true;
      }
      if (hasFoundLiveActivity) {
        deleteActivities.add(activity);
      }
    }
    for (Activity activity : deleteActivities) {
      activity.finish();
    }
    deleteActivities.clear();
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {activity, savedInstanceState},
            this,
            changeQuickRedirect,
            false,
            17988,
            new Class[] {Activity.class, Bundle.class},
            void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Appending on creation is what keeps the list in creation order.
    activities.add(activity);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {activity},
            this,
            changeQuickRedirect,
            false,
            17989,
            new Class[] {Activity.class},
            void.class);
    if (patchProxyResult.isSupported) {
      return;
    }
    // Removing on destroy drops the reference to the finished activity; an activity not in the
    // list leaves it unchanged.
    activities.remove(activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    resumedCount++;
  }

  @Override
  public void onActivityPaused(Activity activity) {
    pausedCount++;
  }

  @Override
  public void onActivityStarted(Activity activity) {
    startedCount++;
  }

  @Override
  public void onActivityStopped(Activity activity) {
    stoppedCount++;
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}


  public static boolean isApplicationVisible() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, null, changeQuickRedirect, true, 17990, new Class[] {}, boolean.class);
    if (patchProxyResult.isSupported) {
      return (boolean) patchProxyResult.result;
    }
    // Logs both counters on every call; for example 3 starts and 2 stops gives true because one
    // activity is still started.
    Logger.d(TAG, (Object) ("isApplicationVisible: " + startedCount + ">" + stoppedCount));
    return startedCount > stoppedCount;
  }

  public static boolean isApplicationInForeground() {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {}, null, changeQuickRedirect, true, 17991, new Class[] {}, boolean.class);
    if (patchProxyResult.isSupported) {
      return (boolean) patchProxyResult.result;
    }
    Logger.d(TAG, (Object) ("isApplicationInForeground: " + resumedCount + ">" + pausedCount));
    // Same comparison for resume and pause: 5 resumes against 5 pauses means no activity is
    // resumed, so false.
    return resumedCount > pausedCount;
  }
}
