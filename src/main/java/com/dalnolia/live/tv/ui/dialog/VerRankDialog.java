/*
 * Bottom-styled dialog that shows a ranking page in a RankWebView and closes from its close icon.
 * showRoom passes the room id to the web view to load the ranking, then shows the dialog.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dalnolia.live.tv.R;
import com.obrora.webview.RankWebView;

public class VerRankDialog extends Dialog {
    private ImageView mIvClose;
    private RankWebView mWebviewRank;
    public VerRankDialog(Context context) {
        super(context, R.style.dialog_base_bottom);
        init(context);
    }

    private void init(Context context){
        View view = View.inflate(context, R.layout.dialog_rank_ver, null);
        setContentView(view);

        mWebviewRank = (RankWebView) findViewById(R.id.web_rank);
        mIvClose = (ImageView) findViewById(R.id.iv_close);

        mIvClose.setOnClickListener(v -> dismiss());
    }

    /**
     * The roomId is handed to the web view unchanged, and loadRoomRank is called before show().
     */
    public void showRoom(String roomId){
        mWebviewRank.loadRoomRank(roomId);
        show();
    }



}
