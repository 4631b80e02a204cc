/*
 * Callback that hands a raw MotionEvent to an implementor.
 */
package tv.fennevel.analytics.engine;

import android.view.MotionEvent;

public interface TouchDispatcher {

  void dispatchTouch(MotionEvent event);

}
