package com.prinonix.lib.sdk.game;

import com.prinonix.lib.sdk.bean.WwListData;
import com.prinonix.lib.sdk.bean.WwUser;

/**
 * Receives a page of the room's viewers (page 1 replaces the list) or the failure of the request.
 */
public interface ViewerChangerListener {
    void onViewerChange(WwListData<WwUser> data, int page);

    void onError(int code, Throwable throwable);
}
