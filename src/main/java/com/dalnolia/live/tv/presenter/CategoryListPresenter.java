/*
 * Pages through the entries of one category, identified by the view's slug. requestPage sends an
 * HTTP GET for a page number with the reply tagged RES_GET_DATALIST. handMsg then chooses an
 * error, an empty state, or the list plus a page total.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.msg.TitleDetailsListReqMsg;
import com.dalnolia.live.tv.msg.TitleDetailsListResMsg;
import com.dalnolia.live.tv.view.ICategoryListView;

import java.util.List;
import java.util.Map;

public class CategoryListPresenter extends
		BaseCommPresenter<ICategoryListView> {

	private static final int RES_GET_DATALIST = 0x890;
	@Override
	public void initData(Bundle saveInstnce) {
	}

	@Override
	public void handMsg(Message msg) {
		switch (msg.what) {
		case RES_GET_DATALIST:
			if (msg.obj == null || !(msg.obj instanceof TitleDetailsListResMsg)) {
				return;
			}
			TitleDetailsListResMsg gfResMsg = (TitleDetailsListResMsg)msg.obj;
			List<Map<String, Object>> list = gfResMsg.getData();
			// A null list is an error and passes the result code through. An empty list counts as
			// empty only when the page count is also 0.
			if (list == null) {
				iView.showError(gfResMsg.getResult());
			} else {
				if (list.size() == 0 && gfResMsg.getPageCount() == 0) {
					iView.showEmptyData();
				} else {
					// Example: a page count of 5 shows 4 total pages, and an empty list with a
					// page count of 3 still shows an empty list with 2 pages.
					iView.showList(list);
					// 显示的总页数比返回的页数少一页
					iView.showTotalPage(gfResMsg.getPageCount() - 1);
				}
			}
			break;
		}
	}

	@Override
	public void firstShow() {
		// Requests page 0 before calling the base firstShow.
		requestPage(0);
		super.firstShow();
	}

	public void requestPage(int page) {
		TitleDetailsListReqMsg titleDetailsListReqMsg = new TitleDetailsListReqMsg(
				iView.getSlug(), page);
		TitleDetailsListResMsg tilList_ResMsg = new TitleDetailsListResMsg(
				RES_GET_DATALIST);
		sendHttpGet(titleDetailsListReqMsg, tilList_ResMsg);
	}
}
