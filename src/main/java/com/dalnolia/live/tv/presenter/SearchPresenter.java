/*
 * Runs paged keyword searches through a JSON post and shows the results, an empty notice or an
 * error on ISearchView; it also reads saved search history from the local database. requestData
 * checks the network, then posts a request whose response object carries the page, and handMsg
 * routes that reply to handleResult.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;

import com.base.presenter.BaseCommPresenter;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.cydezo.biz.strategy.dao.DaoManager;
import com.cydezo.biz.strategy.dao.SearchHistoryEntity;
import com.cydezo.biz.strategy.dao.SearchHistoryEntityDao;
import com.dalnolia.live.tv.msg.SearchListReqMsg;
import com.dalnolia.live.tv.msg.SearchListResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.ISearchView;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BaseCommPresenter<ISearchView> {

    private static final int RESPONSE_DATA = 0x02;


    @Override
    public void initData(Bundle saveInstnce) {
    }

    @Override
    public void onResume() {
        LoggerManager.view("search");
    }

    @Override
    public void onPause() {
        LoggerManager.leave("search");
    }

    @Override
    public void onDestory() {
        super.onDestory();
    }

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case RESPONSE_DATA:
                if (msg.obj != null && msg.obj instanceof SearchListResMsg) {
                    SearchListResMsg responce = (SearchListResMsg) msg.obj;
                    handleResult(responce);
                }
                break;
        }

    }

    private void handleResult(SearchListResMsg res) {
        iView.stopAnimation();
        if (res.isSuc()) {
            if (res.getData() != null) {
                LogUtils.debug("search_data_size:" + res.getData().size());
                // The empty notice appears only for page 0 with no results; an empty later page
                // still reaches showData.
                if (res.mPage == 0 && res.getData().size() == 0) {
                    iView.showEmptyData("啥都没搜到", R.mipmap.ic_search_empty);
                } else {

                    // The view gets the page count minus one, e.g. 4 becomes 3.
                    iView.getPageCount(res.getPageCount() - 1);
                    iView.showData(res.getData());
                }
            } else {
                iView.showServerError();
            }
        } else {
            iView.showServerError();
        }
    }

    public void requestData(int page, String searchContent) {
        if (getNetWorkStatus()) {
            SearchListReqMsg reqMsg = new SearchListReqMsg(page, searchContent);
            // The response object is given the requested page, which handleResult reads back as
            // mPage to tell the first page apart.
            SearchListResMsg resMsg = new SearchListResMsg(RESPONSE_DATA, page, 10);
            sendHttpPostJson(reqMsg, resMsg);
        } else {
            iView.showNetworkFailed();
        }
    }

    //查询历史记录
    public List<SearchHistoryEntity> queryHistoryData() {
        SearchHistoryEntityDao searchHistoryEntityDao = DaoManager.getInstance().getDaoSession().getSearchHistoryEntityDao();
        // History comes back in ascending id order, and a null query result becomes an empty list,
        // so callers need no null check.
        List<SearchHistoryEntity> historyEntities = searchHistoryEntityDao.queryBuilder().orderAsc(SearchHistoryEntityDao.Properties.id).build().list();
        if (historyEntities == null) {
            historyEntities = new ArrayList<>();
        }
        return historyEntities;
    }
}
