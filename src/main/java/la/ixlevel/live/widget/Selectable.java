package la.ixlevel.live.widget;

import android.view.View;

/**
 * A group of views of which one is selected at a time.
 */
public interface Selectable {
    /**
     * Deselects every member except view.
     */
    void deselectOthers(View view);
}
