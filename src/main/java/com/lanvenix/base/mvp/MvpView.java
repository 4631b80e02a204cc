/*
 * Contract for a view that can hand its presenter the hosting activity interface.
 */
package com.lanvenix.base.mvp;

import com.cydezo.core.ActivityHost;

public interface MvpView {
    ActivityHost getViewContext();
}
