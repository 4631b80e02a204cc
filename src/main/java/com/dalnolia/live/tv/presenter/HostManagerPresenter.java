/*
 * Lists, adds and removes room managers. Each request method checks the network and posts a JSON
 * request whose reply comes back to handMsg under its own code. The matching handleResult overload
 * then stops the loading animation and updates the view. Without network, no request is sent and
 * the view shows a network failure.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.HostManagerAddReqMsg;
import com.dalnolia.live.tv.msg.HostManagerAddResMsg;
import com.dalnolia.live.tv.msg.HostManagerDeleteReqMsg;
import com.dalnolia.live.tv.msg.HostManagerDeleteResMsg;
import com.dalnolia.live.tv.msg.HostManagerReqMsg;
import com.dalnolia.live.tv.msg.HostManagerResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.IHostManagerView;

public class HostManagerPresenter extends  BaseCommPresenter<IHostManagerView>{

    /**
     * These are the reply codes for list, delete and add; handMsg routes each to the handleResult
     * overload for that reply type.
     */
    private static final int RESPONSE_DATA=1;
    private static final int RESPONSE_DELETEDATA=2;
    private static final int RESPONSE_ADDDATA=3;
    private int page;


    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case RESPONSE_DATA:
                if (msg.obj != null && msg.obj instanceof HostManagerResMsg) {
                    HostManagerResMsg res= (HostManagerResMsg) msg.obj;
                    handleResult(res);
                }
                break;
            case RESPONSE_DELETEDATA:
                if (msg.obj != null && msg.obj instanceof HostManagerDeleteResMsg) {
                    HostManagerDeleteResMsg res= (HostManagerDeleteResMsg) msg.obj;
                    handleResult(res);
                }
                break;
            case RESPONSE_ADDDATA:
                if (msg.obj != null && msg.obj instanceof HostManagerAddResMsg) {
                    HostManagerAddResMsg res= (HostManagerAddResMsg) msg.obj;
                    handleResult(res);
                }
                break;

        }
    }

    /**
     * An empty first page (pageNb "1") shows the empty state. Otherwise the view gets pageNb minus
     * one (2 for "3") along with the items, and empty pages after the first still go to showData.
     */
    public void handleResult(HostManagerResMsg res) {
        iView.stopAnimation();
        if (res.isSuc()) {
            if (res.getData() != null) {
                if (res.getData().data.items.size()==0&&res.getData().data.pageNb.equals("1")){
                    iView.showEmptyData("太惨了","我的房间还没有任何房管",true, com.dalnolia.live.tv.R.mipmap.img_profile_room_management_empty);
                }else {
                    iView.getPageCount(Integer.parseInt(res.getData().data.pageNb)-1);
                    iView.showData(res.getData().data.items);
                }
            } else {
                iView.showServerError();
            }
        } else{
            iView.showServerError();
        }
    }

    /**
     * A failed delete is shown as a permission error rather than a server error; a success removes
     * the returned uid from the view.
     */
    public void handleResult(HostManagerDeleteResMsg res) {
        iView.stopAnimation();
        if (res.isSuc()) {
            if (res.getData() != null) {
                iView.showRemoveData(res.getData().data.uid);
            } else {
                iView.showServerError();
            }
        } else {
            iView.authorityError();
        }
    }


    /**
     * A failed add with error details shows the first nick error and then the first room id error,
     * so both can appear. With no details, it falls back to a server error.
     */
    public void handleResult(HostManagerAddResMsg res) {
        iView.stopAnimation();
        if (res.isSuc()) {
            if (res.getData() != null) {
                iView.showAddData();
            } else {
                iView.showServerError();
            }
        } else if(res.getErrorData() != null){
            if (res.getErrorData().error.nick!=null){
                iView.showErrorData(res.getErrorData().error.nick.get(0));
            }
            if (res.getErrorData().error.roomId!=null){
                iView.showErrorData(res.getErrorData().error.roomId.get(0));
            }
        }else {
            iView.showServerError();
        }
    }

    @Override
    public void initData(Bundle saveInstnce) {

    }

    /**
     * Logs the "host" page view on resume and its leave on pause.
     */
    @Override
    public void onResume() {
        LoggerManager.view("host");
    }

    @Override
    public void onPause() {
        LoggerManager.leave("host");
    }

    @Override
    public void onDestory(){
        super.onDestory();
    }

    /**
     * The page number goes to the server as given, and the reply arrives as RESPONSE_DATA.
     */
    public void requestData(int page){
        this.page=page;
        if(getNetWorkStatus()){
            HostManagerReqMsg reqMsg= new HostManagerReqMsg(page);
            HostManagerResMsg resMsg= new HostManagerResMsg(RESPONSE_DATA);
            sendHttpPostJson(reqMsg,resMsg);
        }else{
            iView.showNetworkFailed();
        }
    }

    public void deleteManager(String room_id,String nick){
        if(getNetWorkStatus()){
            HostManagerDeleteReqMsg reqMsg = new HostManagerDeleteReqMsg(room_id,nick);
            HostManagerDeleteResMsg resMsg= new HostManagerDeleteResMsg(RESPONSE_DELETEDATA);
            sendHttpPostJson(reqMsg,resMsg);
        }else{
            iView.showNetworkFailed();
        }
    }

    /**
     * Adds under the signed-in user's id from UserInfoModel; the reply arrives as
     * RESPONSE_ADDDATA.
     */
    public void addManager(String nick){
        if(getNetWorkStatus()){
            HostManagerAddReqMsg reqMsg = new HostManagerAddReqMsg(UserInfoModel.getInstanse().id,nick);
            HostManagerAddResMsg resMsg= new HostManagerAddResMsg(RESPONSE_ADDDATA);
            sendHttpPostJson(reqMsg,resMsg);
        }else{
            iView.showNetworkFailed();
        }
    }

    public void addManagerDialog() {
        iView.addManagerDialog();
    }
}
