/*
 * Drives a paged list screen for one category. initData reads the category code, name, screen
 * direction and a from-recommend flag from the view's launch intent, and a VIEW-action URI can
 * then replace the code and name. firstShow passes those values to the view, requestPage sends an
 * HTTP GET for one page, and handMsg shows the reply as empty data, a list or an error. onResume
 * and onPause log entering and leaving "channel/" plus the code, but only while a code is set.
 */
package com.dalnolia.live.tv.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.base.presenter.BaseCommPresenter;
import com.dalnolia.live.tv.msg.TitleDetailsListReqMsg;
import com.dalnolia.live.tv.msg.TitleDetailsListResMsg;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.view.ITitleListView;

import java.util.List;
import java.util.Map;

/**
 * 分类主页presenter
 */
public class NewTitleDetailsPresenter extends BaseCommPresenter<ITitleListView> {
    /**
     * Reply code given to each response object, so handMsg can pick out the HTTP reply by
     * msg.what.
     */
    private static final int RES_GET_DATALIST = 0x890;

    private String slug;// 栏目code
    private String url;
    private String name;
    private boolean is_from_recommend=false;//是否是从推荐过来
    private int screen;//横扫视频修改方向

    @Override
    public void handMsg(Message msg) {
        switch (msg.what) {
            case RES_GET_DATALIST:
                if (msg.obj != null && msg.obj instanceof TitleDetailsListResMsg) {
                    TitleDetailsListResMsg res = (TitleDetailsListResMsg) msg.obj;
                    List<Map<String, Object>> list = res.getData();
                    if (list != null) {
                        // The empty view is shown only when the list is empty and the page count
                        // is zero; an empty list with a nonzero count still goes to showList.
                        if (list.size() == 0 && res.getPageCount() == 0) {
                            iView.showEmptyData();
                        } else {
                            iView.showList(list);
                            // The view gets the page count less one, so a reply with a count of 3
                            // passes 2.
                            iView.showTotalPage(res.getPageCount() - 1);
                        }

                    } else {
                        // A null list counts as a failure, and the response's result value goes to
                        // the error display.
                        iView.showError(res.getResult());
                    }
                }
                break;
        }
    }

    @Override
    public void initData(Bundle saveInstnce) {
        slug = iView.getViewIntent().getStringExtra("slug");
        name = iView.getViewIntent().getStringExtra("name");
        screen = iView.getViewIntent().getIntExtra("screen",0);
        is_from_recommend = iView.getViewIntent().getBooleanExtra("is_from_recommend",false);

        iView.setScreen(screen);
        // Runs after the extras are read, so a VIEW intent's URI replaces the slug and name taken
        // from the extras.
        initViewActionSlug();

        // With no code from either source, the view clears its resources, and firstShow, onResume
        // and onPause skip their work.
        if (TextUtils.isEmpty(slug)) {
            iView.clearResource();
        }
    }

    @Override
    public void firstShow() {
        super.firstShow();
        if (!TextUtils.isEmpty(slug)) {
            iView.setSlug(slug);
            iView.setIsFromRecomend(is_from_recommend);
            iView.setTitleName(name);
        }
    }

    public void requestPage(int page) {
        // Uses whatever slug is held when called, including one taken from a URI.
        TitleDetailsListReqMsg req = new TitleDetailsListReqMsg(slug, page);
        TitleDetailsListResMsg res = new TitleDetailsListResMsg(RES_GET_DATALIST);
        sendHttpGet(req, res);
    }

    //action视图  为查看留下的接口
    private void initViewActionSlug() {
        Intent i_getvalue = iView.getViewIntent();
        String action = i_getvalue.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = i_getvalue.getData();
            if (uri != null) {
                // Uri.getQueryParameter returns null when the parameter is absent, so a VIEW URI
                // without it leaves slug empty and initData then clears the view.
                slug = uri.getQueryParameter("classification");
                name="直播";
            }
        }

    }

    @Override
    public void onResume() {
        if(!TextUtils.isEmpty(slug)) {
            LoggerManager.view("channel/"+slug);
        }

    }

    @Override
    public void onPause() {
        if(!TextUtils.isEmpty(slug)) {
            LoggerManager.leave("channel/"+slug);
        }
    }
}
