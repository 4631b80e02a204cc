/*
 * Loads the paged list of followed items for the signed-in user. requestData sends one page
 * request, and the reply comes back through handMsg as RES_FOUC_LIST_MSG. handleResult then shows
 * the items, an empty state or an error. Resuming while logged out sends the user to login.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.MyFocusOnReqMsg;
import com.dalnolia.live.tv.msg.MyFocusOnResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.view.IListDataView;
import com.umeng.analytics.MobclickAgent;

public class MyFocusOnPresenter extends BaseCommPresenter<IListDataView> {

	private static final int RES_FOUC_LIST_MSG = 0x2323;

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case RES_FOUC_LIST_MSG:
			// A null or foreign obj is dropped before handleResult runs, so stopAnimation is not
			// called for it.
			if (msg.obj != null && msg.obj instanceof MyFocusOnResMsg) {
				handleResult((MyFocusOnResMsg) msg.obj);
			}
			break;
		default:
			break;
		}
	}

	private void handleResult(MyFocusOnResMsg resMsg) {
		iView.stopAnimation();
		resMsg.getData();
		if (resMsg.isSuc()) {
			if (resMsg.getData() != null) {
				LogUtils.debug("---data_size:" + resMsg.getData().size());
				// Only an empty first page shows the empty state. An empty later page still goes
				// to showData with zero items.
				if (resMsg.mPage == 0 && resMsg.getData().size() == 0) {
					iView.showEmptyData("您还没有任何关注", R.mipmap.ic_search_empty);
				} else {
					// The count is passed one lower than the server's value, so a page count of 3
					// reaches the view as 2.
					iView.getPageCount(resMsg.getPageCount() - 1);
					iView.showData(resMsg.getData());
				}
			} else {
				iView.showServerError();
			}
		} else {
			iView.showServerError();
		}
	}

	@Override
	public void initData(Bundle saveInstnce) {
		MobclickAgent.onEvent(getActivity(), "grzx_guanzhu");
	}

	@Override
	public void onResume() {
		// The redirect does not return early, so the view event below is still logged.
		if(!UserInfoModel.getInstanse().isLogin()){
			iView.to(LoginActivity.class, new Bundle());
			iView.clearResource();
		}
		LoggerManager.view("follow");
		
	}
	
	@Override
	public void onPause() {
		LoggerManager.leave("follow");
	}

	@Override
	public void onDestory() {
		super.onDestory();
	}

	public void requestData(int page) {
		if (getNetWorkStatus()) {
			MyFocusOnReqMsg reqMsg = new MyFocusOnReqMsg(page);
			// Each request asks for 10 items, and the page number is stored on the response so
			// handleResult can check it.
			MyFocusOnResMsg resMsg = new MyFocusOnResMsg(RES_FOUC_LIST_MSG, page, 10);
			sendHttpPostJson(reqMsg, resMsg);
		} else {
			iView.showNetworkFailed();
		}
	}

}
