/*
 * Debug aid for super tracking. During down and move events it tints the view under the finger; on
 * release it describes that view, hashes the description with md5 and shows both in a debug
 * dialog. highlightedView carries the tinted view between events, so the tint follows the finger
 * onto another view.
 */
package tv.fennevel.analytics.engine;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import tv.fennevel.analytics.dog.LifecycleTracker;
import tv.fennevel.analytics.events.DebugDialog;
import tv.fennevel.analytics.util.HashUtil;
import tv.fennevel.analytics.util.ViewUtil;

public class TouchHighlighter {

  private Window window;
  private String pageName;
  private View highlightedView;

  public TouchHighlighter(Activity activity) {
    this.window = activity.getWindow();
    this.pageName = activity.getClass().getCanonicalName();
  }

  public TouchHighlighter(Window window, String pageName) {
    this.window = window;
    this.pageName = pageName;
  }

  public void handleTouchEvent(MotionEvent event) {
    highlightTouch(event);
  }

  public void highlightTouch(MotionEvent event) {
    // View.setForeground exists only from API 23, hence the version check; without a window
    // nothing happens.
    if (LifecycleTracker.getInstance().isSuperTrackEnabled() && window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      final View windowView = window.getDecorView();
      final float x = event.getRawX();
      final float y = event.getRawY();
      switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_MOVE: {
          final View view = ViewUtil.findTouchableAt(windowView, x, y);
          if (view != null) {
            // For the same view the overlay is set again; for a new view the previous view's
            // overlay is cleared first.
            if (view.equals(highlightedView)) {
              view.setForeground(new ColorDrawable(Color.parseColor("#66ff0000")));
            } else {
              if (highlightedView != null) {
                highlightedView.setForeground(null);
              }
              view.setForeground(new ColorDrawable(Color.parseColor("#66ff0000")));
            }
          } else if (highlightedView != null) {
            highlightedView.setForeground(null);
          }
          // Stored even when null, so a move over empty space ends the highlight.
          highlightedView = view;
          break;
        }
        case MotionEvent.ACTION_UP: {
          if (highlightedView != null) {
            // The view stays recorded after release, and cancel and other actions leave the tint
            // untouched.
            highlightedView.setForeground(new ColorDrawable());
            String describedView = EventModelUtils.describeView(highlightedView, pageName);
            String mdid = HashUtil.md5(describedView);
            DebugDialog.show(mdid, describedView);
          }
          break;
        }
        default: {
          break;
        }
      }
    }
  }
}
