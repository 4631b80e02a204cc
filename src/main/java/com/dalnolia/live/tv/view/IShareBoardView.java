/*
 * Marker view contract that adds no methods beyond the shared base view interface.
 */
package com.dalnolia.live.tv.view;

import com.base.view.IBaseCommView;

public interface IShareBoardView extends IBaseCommView {
}
