/*
 * Turns accessibility click and long-click events on a view into analytics click events. When one
 * of these events passes through this delegate, it checks a per-view opt-out tag and builds a
 * description of the view with the page name. It hashes that description into an event id and
 * finds the item position if the view sits in a RecyclerView or AbsListView. It then picks up
 * visible text and optional JSON item data from tags, and hands the resulting LogEventModel to
 * AnalyticsClient.
 */
package tv.fennevel.analytics.engine;

import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.TextView;

import org.json.JSONObject;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.analytics.R;
import tv.fennevel.analytics.util.HashUtil;

public class AccessDelegate extends AccessibilityDelegateCompat {

    /**
     * Set once by the constructor and passed to describeView for every tracked event.
     */
    private String pageName;

    public AccessDelegate(String pageName) {

        this.pageName = pageName;
    }

    @Override
    public void sendAccessibilityEvent(final View host, int eventType) {

        // The base delegate runs first, so the accessibility event is still sent normally whether
        // or not it gets tracked.
        super.sendAccessibilityEvent(host, eventType);
        if (AccessibilityEvent.TYPE_VIEW_CLICKED == eventType ||
                AccessibilityEvent.TYPE_VIEW_LONG_CLICKED == eventType) {
            // A view opts out by holding Boolean.FALSE under R.id.automatic_track; a missing tag
            // or any non-Boolean value keeps tracking on.
            Object ignore = host.getTag(R.id.automatic_track);
            boolean eventTrack;
            if (ignore instanceof Boolean) {
                eventTrack = (boolean) ignore;
            } else {
                eventTrack = true;
            }
            if (!eventTrack) {
                return;
            }

            String viewDescription = EventModelUtils.describeView(host, pageName);
            // The id is the MD5 of the description, so views with identical descriptions share one
            // id.
            String eventId = HashUtil.md5(viewDescription);

            String listIndex = null;
            // RecyclerView is checked before AbsListView; the index stays null when neither is an
            // ancestor and is otherwise a decimal string, e.g. adapter position 3 gives "3".
            RecyclerView recyclerView = findRecyclerParent(host);
            if (recyclerView != null) {
                listIndex = recyclerView.getChildAdapterPosition(
                        recyclerView.findContainingItemView(host)) + "";
            } else {
                AbsListView listView = findAbsListParent(host);
                if (listView != null) {
                    listIndex = listView.getPositionForView(host) + "";
                }
            }

            LogEventModel logEventModel = new LogEventModel("click");
            logEventModel.listindex = listIndex;
            logEventModel.v1 = "automatic_track";
            logEventModel.v2 = eventId;
            logEventModel.v3 = viewDescription;
            if (host instanceof TextView) {
                CharSequence viewText = ((TextView) host).getText();
                if (!TextUtils.isEmpty(viewText)) {
                    logEventModel.v4 = viewText.toString();
                }
            } else if (host instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) host;
                int childSize = viewGroup.getChildCount();
                if (childSize > 0) {
                    for (int i = 0; i < childSize; i++) {
                        View childAt = viewGroup.getChildAt(i);
                        if (childAt instanceof TextView) {
                            CharSequence childText = ((TextView) childAt).getText();
                            if (!TextUtils.isEmpty(childText)) {
                                logEventModel.v4 = childText.toString();
                                break;
                            }
                        }
                    }
                }
            }
            // Item data is attached only when the tag holds a JSONObject, and is stored in v5 as
            // its JSON string.
            Object itemData = host.getTag(R.id.item_id_automatic);
            if (itemData instanceof JSONObject) {
                logEventModel.v5 = itemData.toString();
            }
            AnalyticsClient.getInstance().trackEvent(logEventModel);
        }
    }

    /**
     * Walks up the parent chain recursively and returns the nearest AbsListView ancestor, or null
     * on reaching the activity content root (android.R.id.content) or a parent that is not a
     * ViewGroup.
     */
    private AbsListView findAbsListParent(View view) {
        AbsListView parent = null;
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) viewParent;
            if (parentView.getId() == android.R.id.content) {
                return null;
            }
            if (parentView instanceof AbsListView) {
                parent = (AbsListView) parentView;
            } else {
                parent = findAbsListParent(parentView);
            }
        }
        return parent;
    }

    /**
     * Same upward walk as findAbsListParent, looking for the nearest RecyclerView; the content
     * root check keeps the search inside the activity's own layout.
     */
    private RecyclerView findRecyclerParent(View view) {
        RecyclerView parent = null;
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) viewParent;
            if (parentView.getId() == android.R.id.content) {
                return null;
            }
            if (parentView instanceof RecyclerView) {
                parent = (RecyclerView) parentView;
            } else {
                parent = findRecyclerParent(parentView);
            }
        }
        return parent;
    }
}
