/*
 * Loads, page by page, the rooms the user manages and sends delete requests for a room and nick,
 * passing each JSON-post reply to IManagerRoomFrgView. requestData and deleteManager check the
 * network first and either post a request or show the network failure. handMsg sends each reply,
 * by its response code, to the matching handleResult overload.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.msg.RoomManagerDeleteReqMsg;
import com.dalnolia.live.tv.msg.RoomManagerDeleteResMsg;
import com.dalnolia.live.tv.msg.RoomManagerReqMsg;
import com.dalnolia.live.tv.msg.RoomManagerResMsg;
import com.dalnolia.live.tv.ui.live.Constants;
import com.dalnolia.live.tv.view.IManagerRoomFrgView;

public class RoomManagerFrgPresenter extends BaseCommPresenter<IManagerRoomFrgView> implements Constants {

    private static final int RESPONSE_DATA = 0x01;
    private static final int RESPONSE_DELETEDATA = 0x02;

    private int page;

    @Override
    public void initData(Bundle saveInstnce) {
    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case RESPONSE_DATA:
                if (msg.obj != null && msg.obj instanceof RoomManagerResMsg) {
                    RoomManagerResMsg res = (RoomManagerResMsg) msg.obj;
                    handleResult(res);
                }

                break;
            case RESPONSE_DELETEDATA:
                if (msg.obj != null && msg.obj instanceof RoomManagerDeleteResMsg) {
                    RoomManagerDeleteResMsg res = (RoomManagerDeleteResMsg) msg.obj;
                    handleResult(res);
                }

                break;
        }

    }

    public void handleResult(RoomManagerResMsg res) {
        // The loading animation is stopped before any branch, so it ends on success, empty result
        // and error alike.
        iView.stopAnimation();
        if (res.isSuc()) {
            if (res.getData() != null) {
                // The empty notice is shown only when the first page (pageNb 1) has no rooms; an
                // empty later page still goes to showData.
                if (res.getData().data.room.size() == 0 && res.getData().data.pageNb == 1) {
                    iView.showEmptyData("太惨了", "我还不是任何房间的房管", true, R.mipmap.img_profile_room_management_empty);
                } else {
                    // The view gets pageNb minus one, e.g. 3 becomes 2.
                    iView.getTotalPage(res.getData().data.pageNb - 1);
                    iView.showData(res.getData().data.room);
                }
            } else {
                iView.showServerError();
            }
        } else {
            iView.showServerError();
        }

    }

    public void handleResult(RoomManagerDeleteResMsg res) {
        iView.stopAnimation();
        if (res.isSuc()) {
            if (res.getData() != null) {
                // On success the view receives only the roomId carried in the reply, so it removes
                // that entry itself instead of reloading.
                iView.showRemoveData(res.getData().data.roomId);
            } else {
                iView.showServerError();
            }
        } else {
            iView.showServerError();
        }
    }


    public void requestData(int page, boolean status) {
        this.page = page;
        // Offline, no request is sent and no reply will arrive, so stopAnimation is never reached
        // on this path.
        if (getNetWorkStatus()) {
            RoomManagerReqMsg reqMsg = new RoomManagerReqMsg(page, status);
            RoomManagerResMsg resMsg = new RoomManagerResMsg(RESPONSE_DATA);
            sendHttpPostJson(reqMsg, resMsg);
        } else {
            iView.showNetworkFailed();
        }

    }

    public void deleteManager(String room_id, String nick) {
        if (getNetWorkStatus()) {
            RoomManagerDeleteReqMsg reqMsg = new RoomManagerDeleteReqMsg(room_id, nick);
            RoomManagerDeleteResMsg resMsg = new RoomManagerDeleteResMsg(RESPONSE_DELETEDATA);
            sendHttpPostJson(reqMsg, resMsg);
        } else {
            iView.showNetworkFailed();
        }

    }


}
