/*
 * Loads pages of list data for the view. firstShow requests page 0, and each reply, handled under
 * RES_GETLIVE_DATA, appends its rows to the view.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.msg.LiveFragReqMsg;
import com.dalnolia.live.tv.msg.LiveFragResMsg;
import com.dalnolia.live.tv.view.ILiveFragView;

import java.util.List;
import java.util.Map;

public class LivePresenter extends BaseCommPresenter<ILiveFragView> {

    private  static final  int RES_GETLIVE_DATA=35;

    /**
     * A reply with data gives the view its page count minus one (4 for 5) and appends the rows. A
     * reply without data passes its result to showError.
     */
    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case RES_GETLIVE_DATA:
                if (msg.obj instanceof LiveFragResMsg){
                    LiveFragResMsg res=(LiveFragResMsg) msg.obj;
                    if (msg.obj!=null){
                        List<Map<String, Object>> list = res.getData();
                        if (list!=null){
                            iView.getTotolPage(res.getPageCount()-1);
                            iView.addList(list);
                        }else{
                            iView.showError(res.getResult());
                        }
                    }else {
                        iView.showError(res.getResult());
                    }
                }
                break;
        }
    }

    @Override
    public void initData(Bundle saveInstnce) {
    }

    @Override
    public void firstShow() {
        super.firstShow();
        requestData(0);
    }

    /**
     * Sent by HTTP GET; page 0 is the first page, requested by firstShow.
     */
    public void requestData(int page){
        LiveFragReqMsg req = new LiveFragReqMsg(page);
        LiveFragResMsg res = new LiveFragResMsg(RES_GETLIVE_DATA);
        sendHttpGet(req, res);

    }

}
