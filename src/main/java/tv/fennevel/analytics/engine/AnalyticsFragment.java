/*
 * Support Fragment that forwards its visibility, hidden-state, resume and pause callbacks to a
 * FragmentPageTracker it owns, so subclasses get page tracking by extending it.
 */
package tv.fennevel.analytics.engine;

import android.support.v4.app.Fragment;

public class AnalyticsFragment extends Fragment {

    FragmentPageTracker tracker = new FragmentPageTracker(this);

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        tracker.onVisibilityChanged(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

        super.onHiddenChanged(hidden);
        tracker.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {

        super.onResume();
        tracker.onResumeTracking();
    }

    @Override
    public void onPause() {

        // Tracking stops before the base onPause runs, the reverse of onResume, where the base
        // call comes first.
        tracker.onPauseTracking();
        super.onPause();
    }

    /**
     * Returns this so the call can be chained.
     */
    public AnalyticsFragment setTrackingData(Object data) {
        tracker.setTag(data);
        return this;
    }

    public FragmentPageTracker getTracker() {

        return tracker;
    }
}
