/*
 * Marker contract that adds nothing to IBaseLiveView.
 */
package com.dalnolia.live.tv.view;

public interface IVerLiveFragView extends IBaseLiveView{

}
