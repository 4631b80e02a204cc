/*
 * Popup that shows one room's ranking in an embedded web view. showRoom loads that room's rank
 * page before showing the popup, and recycler replaces it with a blank page. A tap anywhere on the
 * content root, or on the close button, dismisses the popup.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.base.BasePopupWindow;
import com.dalnolia.live.tv.R;
import com.obrora.webview.RankWebView;

public class RankPopWindow extends BasePopupWindow {
    RankWebView webView;
    private View mTvHead;
    ImageView iv_close;

    public RankPopWindow(Context c, View parent) {

        super(c, parent);
    }

    @Override
    protected int getContentId() {
        return R.layout.pop_rank;
    }

    @Override
    protected void initView(View conentView) {
        webView = (RankWebView) conentView.findViewById(R.id.web_rank);
        mTvHead = conentView.findViewById(R.id.tv_head);
        conentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        iv_close = (ImageView) conentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            this.dismiss();
        }
    }

    public void showRoom(String roomId) {
        webView.loadRoomRank(roomId);
        this.show();
    }

    public void recycler() {
        if (webView != null) {
            webView.loadBlankPage();
        }
    }

    public void setLoacation(int w, int h, int loa) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
        // loa goes to addRule as a RelativeLayout verb such as CENTER_IN_PARENT. These new params
        // replace the web view's earlier ones, so any previous rules and margins are lost.
        layoutParams.addRule(loa);
        webView.setLayoutParams(layoutParams);
    }

    public void setHead(boolean flag) {
        // A false flag changes nothing, so this can reveal the header and close button but never
        // hide them again.
        if (flag) {
            mTvHead.setVisibility(View.VISIBLE);
            iv_close.setVisibility(View.VISIBLE);

        }

    }
}
