/*
 * Loads a title-search list for the vertical show screen. firstShow requests page 0 of "love", and
 * the reply arrives as RES_GET_DATALIST. The current room from the intent is added at the front
 * when it is not already in the list, so the view always shows it. A null list shows the
 * response's result as an error.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.msg.TitleDetailsListReqMsg;
import com.dalnolia.live.tv.msg.TitleDetailsListResMsg;
import com.dalnolia.live.tv.view.IVerShowView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VerShowPresenter extends BaseCommPresenter<IVerShowView> {
    private static final int RES_GET_DATALIST = 0x000890;//标题搜索结果
    /**
     * Both are read from the launching intent in initData and are used as the fallback entry when
     * the reply lacks the current room.
     */
    public String mRoomId, cover;

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {

            case RES_GET_DATALIST:

                if (msg.obj != null && msg.obj instanceof TitleDetailsListResMsg) {
                    TitleDetailsListResMsg res = (TitleDetailsListResMsg) msg.obj;
                    ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) res.getData();
                    if (list != null) {
                        int i;
                        // The loop leaves i equal to list.size() only when no uid matches; for
                        // three entries with none matching, i ends at 3 and the room is prepended
                        // with its cover as thumb.
                        for (i = 0; i < list.size(); i++) {
                            if (list.get(i).get("uid").equals(mRoomId))
                                break;
                        }
                        if (i == list.size()) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("uid", mRoomId);
                            map.put("thumb", cover);
                            list.add(0, map);
                        }
                        iView.showList(list);
                    } else {
                        iView.showError(res.getResult());
                    }

                }

                break;

        }
    }

    @Override
    public void initData(Bundle saveInstnce) {
        mRoomId = iView.getViewIntent().getStringExtra("uid");
        cover = iView.getViewIntent().getStringExtra("INTENT_COVER");
    }

    @Override
    public void firstShow() {
        super.firstShow();
        requestPage("love", 0);
    }

    /**
     * Can also be called for later pages; every reply takes the same handler path, including the
     * prepend check.
     */
    public void requestPage(String title, int page) {
        TitleDetailsListReqMsg req = new TitleDetailsListReqMsg(title, page);
        TitleDetailsListResMsg res = new TitleDetailsListResMsg(RES_GET_DATALIST);
        sendHttpGet(req, res);
    }
}
