/*
 * Loads the category list for a fragment. firstShow calls getData, which posts REQ_GETLIST to the
 * handler, and handMsg then issues an HTTP GET whose reply is tagged RES_GETLIST. When that reply
 * arrives handMsg either shows the list or an error. The list field is only allocated in initData.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.model.CategoryItemModel;
import com.dalnolia.live.tv.msg.CateListReqMsg;
import com.dalnolia.live.tv.msg.CateListResMsg;
import com.dalnolia.live.tv.view.ICateFragView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryFragPresenter extends
		BaseCommPresenter<ICateFragView> {

	private static final int REQ_GETLIST = 0x215763;
	private static final int RES_GETLIST = 0x213123;

	List<Map<String, Object>> list;

	@Override
	public void initData(Bundle saveInstnce) {
		list = new ArrayList<>();
	}

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case REQ_GETLIST:
			CateListReqMsg cateListReqMsg = new CateListReqMsg();
			CateListResMsg cateListResMsg = new CateListResMsg(RES_GETLIST);
			sendHttpGet(cateListReqMsg, cateListResMsg);
			break;
		case RES_GETLIST:
			if (msg.obj == null || !(msg.obj instanceof CateListResMsg)) {
                // Returning here has the same effect as breaking, since this is the last case.
                return;
            }

			CateListResMsg resMsg = (CateListResMsg) msg.obj;
            // Unchecked raw cast, so the elements are assumed to be CategoryItemModel. An empty
            // list still goes to showList rather than showError.
            List<CategoryItemModel> data = (List) resMsg.getData();

            if(null != data){
                iView.showList(data);
            } else {
                iView.showError();
            }
			break;
		}
	}

	@Override
	public void firstShow() {
		super.firstShow();
		getData();
	}

	public void getData() {
		getHandler().sendEmptyMessage(REQ_GETLIST);
	}

}
