/*
 * Fetches the user's viewing history and shows it through the list view. requestData sends the
 * request when the network is up and otherwise reports a network failure. The reply returns to
 * handMsg as RESPONSE_DATA and handleResult picks the data, empty or error display. Resuming while
 * logged out sends the user to login.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.msg.MyHistoryReqMsg;
import com.dalnolia.live.tv.msg.MyHistoryResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.view.IListDataView;
import com.umeng.analytics.MobclickAgent;

public class MyHistoryPresenter extends BaseCommPresenter<IListDataView> {

	private static final int RESPONSE_DATA = 0x00000002;

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case RESPONSE_DATA:
			// Replies that are null or of another type are ignored, and the loading animation
			// keeps running.
			if (msg.obj != null && msg.obj instanceof MyHistoryResMsg) {
				handleResult((MyHistoryResMsg) msg.obj);
			}
			break;
		default:
			break;
		}
	}

	private void handleResult(MyHistoryResMsg resMsg) {
		iView.stopAnimation();
		resMsg.getData();
		if (resMsg.isSuc()) {
			if (resMsg.getData() != null) {
				LogUtils.debug("---data_size:" + resMsg.getData().size());
				// Unlike the follow list, any empty result shows the empty-history state, whatever
				// the page.
				if (resMsg.getData().size() == 0) {
					iView.showEmptyData("您还没有观看历史", R.mipmap.ic_search_empty);
				} else {
					// A page count of 5 reaches the view as 4.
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
		MobclickAgent.onEvent(getActivity(), "grzx_guankanlishi");
	}
	
	@Override
	public void onResume() {
		// Logging out does not stop the view event below from being recorded.
		if(!UserInfoModel.getInstanse().isLogin()){
			iView.to(LoginActivity.class, new Bundle());
			iView.clearResource();
		}
		LoggerManager.view("history");
	}
	@Override
	public void onPause() {
		LoggerManager.leave("history");
	}

	@Override
	public void onDestory() {
		super.onDestory();
	}

	public void requestData(int page) {
		if (getNetWorkStatus()) {
			MyHistoryReqMsg reqMsg = new MyHistoryReqMsg();
			// RESPONSE_DATA is the what-code that routes the reply back to the case above.
			MyHistoryResMsg resMsg = new MyHistoryResMsg(RESPONSE_DATA);
			sendHttpPostJson(reqMsg, resMsg);
		} else {
			iView.showNetworkFailed();
		}
	}

}
