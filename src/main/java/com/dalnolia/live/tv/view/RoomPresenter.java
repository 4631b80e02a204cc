/*
 * Marker interface that only extends BaseView and adds no methods.
 */
package com.dalnolia.live.tv.view;

import com.cydezo.biz.core.base.view.BaseView;

public interface RoomPresenter extends BaseView {
}
