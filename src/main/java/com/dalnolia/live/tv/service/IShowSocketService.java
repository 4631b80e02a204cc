/*
 * Adds one method, onFrgDestory, to the IDanmuSocketView contract.
 */
package com.dalnolia.live.tv.service;

import com.dalnolia.live.tv.view.IDanmuSocketView;

public interface IShowSocketService extends IDanmuSocketView {
    void onFrgDestory();
}
