/*
 * Shows live-room chat barrage in a transparent WebView page loaded from the app's assets. Danmu
 * JSON objects arrive by broadcast and collect in listLeftWating. They are pushed to the page's
 * window.onReceive in one batch, either every 500 ms through the timer, pushHandler and handleMsg,
 * or at once when 200 are waiting. A gift list arriving by broadcast goes to setGiftInfo, and is
 * held until the page has finished loading. Taps on a barrage cell come back from script into
 * clickItem, which may open a gag dialog. loadPage starts the timer, receiver and page, and
 * destoryWeb, run on detach, stops them.
 */
package com.obrora.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.base.activity.BaseCommActivity;
import com.sylarix.FrameApplication;
import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.component.helper.QMJSONHelper;
import com.dalnolia.live.tv.ui.activity.VerPushStreamActivity;
import com.dalnolia.live.tv.ui.dialog.NewGagDialog;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.ui.show.ShowActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.RoomScreenUtils;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.util.EncodingUtils;

public class VerLiveBarrageWebView extends QMBaseWebview implements OnReciverListener {

    /**
     * Registered in loadPage for the danmu and gift-list broadcasts and unregistered in
     * destoryWeb; null until loadPage runs.
     */
    ListBroadCastReciver listBroadCastReciver;
    /**
     * Danmu JSON objects waiting for the page; filled by onReciver and emptied by each
     * push2WebView run, so each push carries only messages received since the one before.
     */
    final JSONArray listLeftWating = new JSONArray();

    private static final int MSG_REFRESH_LIST = 1191954;

    /**
     * Created with the constructing thread's looper, normally the main thread, so refresh requests
     * sent from the timer thread are handled there by handleMsg.
     */
    final Handler pushHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleMsg(msg);
        }
    };


    public VerLiveBarrageWebView(Context context) {
        super(context);
        init(context);
    }

    public VerLiveBarrageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerLiveBarrageWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Fills the parent, clears the background and marks the page ready on load success; a gift
     * list that arrived before that point is sent to the page then.
     */
    @Override
    protected void init(Context context) {
        super.init(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(getResources().getColor(R.color.clear));
        setOnLoadListener(new OnLoadListener() {
            @Override
            public void onSucces() {
                // From here on onReciver sends gift lists straight to the page instead of only
                // storing them.
                mIsFinish = true;
                if (!TextUtils.isEmpty(giftListJson)) {
                    loadUrl("javascript:setGiftInfo('" + escapeJsString(giftListJson) + "');//");
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Runs on pushHandler's thread; only MSG_REFRESH_LIST is handled, and an empty buffer is
     * skipped.
     */
    private void handleMsg(Message msg) {
        switch (msg.what) {
                    /*
                    刷新一屏的消息
                     */
            case MSG_REFRESH_LIST:
                synchronized (listLeftWating) {
                    if (listLeftWating.size() > 0) {
                        LogUtils.debug("handleMsg_push2WebView");
                        push2WebView();
                    }
                }
                break;
        }
    }


    //　拼接一屏的消息
    private void push2WebView() {
        // Posted to the view's UI thread; the buffer is serialized and cleared inside the same
        // runnable, so messages added later wait for the next push.
        post(new Runnable() {
            @Override
            public void run() {
                final String content = listLeftWating.toString().replace("%", "\\u0025");
                listLeftWating.clear();
                // The trailing // turns anything after the call into a script comment.
                loadUrl("javascript:window.onReceive(" + content + ");//");
            }
        });
    }


    private static final int MS_TIME_DELAY_REFRESH = 500;
    final Timer refreshTimer = new Timer();
    /**
     * Runs on the Timer's own thread every MS_TIME_DELAY_REFRESH ms, starting 500 ms after
     * loadPage, and only asks pushHandler for a flush, so the WebView is touched only on the UI
     * thread.
     */
    final TimerTask refreshTask = new TimerTask() {
        @Override
        public void run() {
            if (listLeftWating.size() > 0) {
                pushHandler.sendEmptyMessage(MSG_REFRESH_LIST);
            }
        }
    };
    /**
     * Read in loadPage; clickItem compares a tapped barrage's room with it.
     */
    String currentRoomId = "";
    /**
     * Last gift list received, kept so onSucces can send it if it came before the page finished
     * loading.
     */
    String giftListJson = "";

    public void loadPage() {
        LogUtils.debug("loadPage()");
        // loadPage can run only once per instance: scheduling the same TimerTask twice, or on a
        // timer already cancelled by destoryWeb, throws IllegalStateException.
        refreshTimer.schedule(refreshTask, MS_TIME_DELAY_REFRESH, MS_TIME_DELAY_REFRESH);
        currentRoomId = RoomScreenUtils.getWebViewRoomId(getContext());
        listBroadCastReciver = ListBroadCastReciver.registerContext(getContext(), this);
        listBroadCastReciver.putFilter("BROAD_DANMU_HTML");
        listBroadCastReciver.putFilter("BROAD_ACTION_GIFTLIST_TO_WEBVIEW");
        listBroadCastReciver.commit();

        // barrageListCellDidTouch is reachable from page script and runs on a WebView background
        // thread, which is why showGadDialog posts its work to the UI thread.
        JSCallListener listener = new JSCallListener() {
            @Override
            @JavascriptInterface
            public void barrageListCellDidTouch(String barrageInfo) {
                clickItem(barrageInfo);
            }
        };
        listener.bindInterface(this);
        loadUrl(getHtmlUrl());
    }

    /**
     * Asset URL of the chat page that loadPage opens.
     */
    public static String getHtmlUrl() {
        String fileName = "html/androidh5/chat2.2/chat.html";
        return "file:///android_asset/" + fileName;
    }

    /**
     * Reads another asset page into a string with one read of available() bytes, decoded as UTF-8;
     * on any exception it prints the trace and returns an empty string.
     */
    public static String getFromAssetsHtml() {
        String fileName = "chat/new_live_chat.html";
        String result = "";
        InputStream in = null;
        try {
            in = FrameApplication.getApp().getResources().getAssets().open(fileName);
            //获取文件的字节数
            int lenght = in.available();
            //创建byte数组
            byte[] buffer = new byte[lenght];
            //将文件中的数据读到byte数组中
            in.read(buffer);
            result = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the receiver, timer and queued refresh messages once the view leaves the
        // window.
        destoryWeb();
    }


    public void destoryWeb() {
        if (listBroadCastReciver != null) {
            listBroadCastReciver.unRegister();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTask.cancel();
        }
        if (pushHandler != null) {
            // Drops refresh messages already queued, so handleMsg does not run after teardown.
            pushHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onReciver(String filter, Intent intent) {
        if ("BROAD_DANMU_HTML".equals(filter)) {
            // The extra must be a fastjson JSONObject, or the cast throws.
            JSONObject json = (JSONObject) intent.getSerializableExtra("danmu_HTMl");
            if (json != null) {
                Log.d(getClass().getSimpleName(), "" + json);
                listLeftWating.add(json);
                if (listLeftWating.size() >= MAX_LEN) {
                    push2WebView();
                }
            }
        } else if ("BROAD_ACTION_GIFTLIST_TO_WEBVIEW".equals(filter)) {
            giftListJson = intent.getStringExtra("intent_GIFT_LIST");
            if (!TextUtils.isEmpty(giftListJson) && mIsFinish) {
                Log.d(getClass().getSimpleName(), "GIFT_LIST");
                loadUrl("javascript:setGiftInfo('" + escapeJsString(giftListJson) + "');//");
            }

        }
    }

    private static final int MAX_LEN = 200;
    private boolean mIsFinish = false;

    private static String escapeJsString(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '\'' || c == '"') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Parses the tapped cell's JSON into a DanmuModel, flags whether it belongs to currentRoomId
     * and opens the gag dialog only for type 0; a parse error or a null room ends in the empty
     * catch and the tap is ignored.
     */
    private void clickItem(String json) {
        try {
            QMJSONHelper helper = new QMJSONHelper(json);
            DanmuModel danmuModel = helper.parse2Model(DanmuModel.class);
            if (danmuModel != null) {
                if (danmuModel.room.equals(currentRoomId)) {
                    danmuModel.setCurrentRoom(true);
                } else {
                    danmuModel.setCurrentRoom(false);
                }
                if (danmuModel.getType() == 0) {
                    showGadDialog(danmuModel);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * The dialog's mAuth comes from the ShowActivity presenter, is 2 in VerPushStreamActivity and
     * 0 elsewhere; the host context must be a BaseCommActivity or the cast throws.
     */
    private void showGadDialog(final DanmuModel danmuModel) {
        post(() -> {
            int mAuth = 0;
            if (context instanceof ShowActivity) {
                mAuth = ((ShowActivity) context).getPresenter().mAuth;
            } else {
                if (context instanceof VerPushStreamActivity) {
                    mAuth = 2;
                }
            }
            new NewGagDialog((BaseCommActivity) context, danmuModel, mAuth).show();
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stops ancestor views from intercepting the gesture, so the WebView itself receives each
        // scroll and tap.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
