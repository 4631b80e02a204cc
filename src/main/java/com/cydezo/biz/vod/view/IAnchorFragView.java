/*
 * Callbacks AnchorFragPresenter uses to read the room id and push follow state, VOD pages, zan/cai
 * results and login redirects.
 */
package com.cydezo.biz.vod.view;

import com.dalnolia.live.tv.model.AnchorVodList;
import com.cydezo.biz.core.base.view.BaseView;

public interface IAnchorFragView extends BaseView {
    /**
     * Returned as a string; the presenter parses it to an int and falls back to 0 when parsing
     * fails.
     */
    String getRoomId();

    void setCheckBox(boolean isFollow);

    void setVodList(AnchorVodList anchorVodList,boolean isClear);

    void zanOrCaiSuc(String type, int vodId,int arg);

    void toLoginActivity();
}
