/*
 * Tracks page visits for one Fragment. Visibility, hidden-state and resume/pause callbacks flip a
 * started flag. Each flip logs a page start or end and, when auto-tracking is on, sends a "view"
 * or "leave" event whose v2 is a page name built from the host Activity, parent fragments and an
 * optional tag. Fragments annotated with DisableATLifecycle are ignored. Repeated calls in one
 * direction do nothing, because the flags let each transition run only once until the other one
 * runs.
 */
package tv.fennevel.analytics.engine;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.annotation.DisableATLifecycle;
import tv.fennevel.analytics.dog.LifecycleTracker;
import tv.fennevel.analytics.lifecycle.StateListener;

/**
 * Fragment内部页面跟踪
 */
public class FragmentPageTracker implements StateListener {

  private Fragment fragment;
  /**
   * Set once a visibility callback arrives; after that, onResumeTracking no longer starts the
   * page, so visibility alone controls it.
   */
  private boolean visibilityApplied;
  private boolean started, ended;
  private Object tag;

  public FragmentPageTracker(Fragment fragment) {
    this.fragment = fragment;
  }

  public void onVisibilityChanged(boolean isVisibleToUser) {
    visibilityApplied = true;
    dispatchVisibility(isVisibleToUser);
  }

  public void onHiddenChanged(boolean hidden) {
    dispatchVisibility(!hidden);
  }

  public void onResumeTracking() {
    if (!visibilityApplied) pause();
  }

  public void onPauseTracking() {
    resume();
  }

  @Override
  public void pause() {
    // Here pause() marks the page as started and emits the view event; resume() below marks it
    // ended and emits the leave event.
    if (!started && !isLifecycleDisabled()) {
      started = true;
      ended = false;
      String pageName = buildPageName();
      AnalyticsClient.getInstance().log("onPageStart: " + pageName);
      if (AnalyticsClient.getInstance().isAutoTrackEnabled()) {
        LogEventModel viewEvent = new LogEventModel("view");
        viewEvent.v1 = "automatic_track";
        viewEvent.v2 = pageName;
        AnalyticsClient.getInstance().trackEvent(viewEvent);
      }
    }
  }

  @Override
  public void resume() {
    if (started && !isLifecycleDisabled()) {
      started = false;
      ended = true;
      String pageName = buildPageName();
      AnalyticsClient.getInstance().log("onPageEnd: " + pageName);
      if (AnalyticsClient.getInstance().isAutoTrackEnabled()) {
        LogEventModel leaveEvent = new LogEventModel("leave");
        leaveEvent.v1 = "automatic_track";
        leaveEvent.v2 = pageName;
        AnalyticsClient.getInstance().trackEvent(leaveEvent);
      }

    }
  }

  @Override
  public boolean isPaused() {
    // isPaused reports the started flag, and isRunning reports the ended flag.
    return started;
  }

  @Override
  public boolean isRunning() {
    return ended;
  }

  private void dispatchVisibility(boolean isVisibleToUser) {
    if (isVisibleToUser) pause();
    else resume();
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  private boolean isLifecycleDisabled() {
    DisableATLifecycle disableLifecycle = fragment.getClass().getAnnotation(DisableATLifecycle.class);
    return disableLifecycle != null;
  }

  /**
   * Gives a name such as "com.x.MainActivity#com.x.HomeFragment[3]" for tag 3; a class with no
   * canonical name appends "null".
   */
  private String buildPageName() {
    StringBuilder pageName = new StringBuilder();
    appendFragmentPath(fragment, pageName);
    pageName.append("#");
    pageName.append(fragment.getClass().getCanonicalName());
    if (tag != null) {
      pageName.append("[");
      pageName.append(tag);
      pageName.append("]");
    }
    return pageName.toString();
  }

  /**
   * Uses the fragment's own Activity when it is attached. Otherwise it uses the parent's Activity
   * and the parent's name, recursing to the grandparent when the parent is detached too. With no
   * parent, it falls back to the tracker's current top Activity.
   */
  private void appendFragmentPath(Fragment fragment, StringBuilder pageName) {
    FragmentActivity activity = fragment.getActivity();
    if (activity != null) {
      pageName.append(activity.getClass().getCanonicalName());
    } else {
      Fragment parentFragment = fragment.getParentFragment();
      if (parentFragment != null) {
        if (parentFragment.getActivity() != null) {
          pageName.append(parentFragment.getActivity().getClass().getCanonicalName());
          pageName.append("#");
        } else {
          if (parentFragment.getParentFragment() != null) {
            appendFragmentPath(parentFragment.getParentFragment(), pageName);
          }
        }
        pageName.append(parentFragment.getClass().getCanonicalName());
      } else {
        Activity topActivity = LifecycleTracker.getInstance().getTopActivity();
        if (topActivity != null) {
          pageName.append(topActivity.getClass().getCanonicalName());
        }
      }
    }
  }
}
