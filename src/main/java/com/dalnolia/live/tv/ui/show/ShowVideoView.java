/*
 * Frame view that wraps a ShowBaseVideoView with a blurred cover image, a looping loading
 * animation, a watermark and a gift web view. The inner player reports state changes through
 * changeLoadState, which toggles the cover and loading indicator and opens or closes an
 * end-of-show dialog. Local broadcasts registered in initView hide or restore the watermark around
 * that dialog and can push the player to its finished state. The owner must call unRegister to
 * release that receiver.
 */
package com.dalnolia.live.tv.ui.show;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylarix.utils.LogUtils;
import com.sylarix.utils.image.FrescoUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.boradcast.OnReciverListener;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.FastBlurUtil;
import com.dalnolia.live.tv.utils.helper.SPUtil;
import com.obrora.webview.VerBigGiftWebView;

public class ShowVideoView extends FrameLayout implements ShowBaseVideoView.OnStateListener, OnReciverListener{
    private ShowBaseVideoView showBaseVideoView;
    private ImageView iv_cover;
    private ImageView mIvWater;//水印
    View ll_loading;
    private ImageView iv_anim;
    public AnimationDrawable anim;

    public ShowVideoView(Context context) {
        super(context);
        initView(context);

    }


    public ShowVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShowVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    /**
     * All three constructors call this, so the player's broadcast registration and the local
     * receiver are both set up at construction time.
     */
    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_show_video, this);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        showBaseVideoView = (ShowBaseVideoView) findViewById(R.id.showBaseVideoView);
        showBaseVideoView.registerBoradCast();
        showBaseVideoView.setOnChangeStateListener(this);
        mIvWater = (ImageView) findViewById(R.id.iv_watermark);
        ll_loading = findViewById(R.id.ll_loading);
        iv_anim = (ImageView) findViewById(R.id.iv_anim);
        iv_anim.setImageResource(R.drawable.show_loading_animations);
        // The cast requires the drawable set just above to be an AnimationDrawable, otherwise a
        // ClassCastException is thrown during construction.
        anim = (AnimationDrawable)iv_anim.getDrawable();
        LinearLayout ll_webview_container = (LinearLayout) findViewById(R.id.ll_webview_container);
        VerBigGiftWebView webView = new VerBigGiftWebView(getContext());
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadPage();
        ll_webview_container.addView(webView);
        // The watermark is hidden only when the stored need_watermark value differs from "1"; a
        // missing value defaults to "1" and keeps it visible.
        String needWatermark = SPUtil.takeString("need_watermark","1");
        if(!"1".equals(needWatermark)){
            mIvWater.setVisibility(GONE);
        }
        // The receiver delivers these three actions to onReciver and stays active until unRegister
        // is called.
        mReciver = AndroidUtils.getLocalReciver(this,"ACTION_DANMU_CLOSE_SHOW_VIDEO", "ACTION_SHOW_SHOW_OVER_DIALOG"
        ,"ACTION_DISMISS_SHOW_OVER_DIALOG");
    }

    @Override
    public void changeLoadState(int state) {
        // Any state other than 1, 2 or 3 is ignored; entering loading also closes an open end
        // dialog, so a restarted stream clears it.
        switch (state) {
            // loading
            case 1:
                showVideoLoading();
                dismissShowOverDialog();
                break;
            // playing
            case 2:
                iv_cover.setVisibility(View.GONE);
                dismissVideoLoading();
                break;
            // finished
            case 3:
                // The cover is shown again behind the end-of-show dialog when playback finishes.
                iv_cover.setVisibility(View.VISIBLE);
                dismissVideoLoading();
                showShowOverDialog();
                LogUtils.debug("VIDEO_FINISH");
                break;
        }


    }

    private void showVideoLoading() {
        ll_loading.setVisibility(VISIBLE);
        anim.start();
    }

    private void dismissVideoLoading(){
        ll_loading.setVisibility(GONE);
        anim.stop();
    }

    public ShowBaseVideoView getVideoView(){
        return showBaseVideoView;
    }
    /**
     * The blurred bitmap arrives asynchronously and is set only on success; the cover is shown and
     * loading state 1 requested immediately, even for an empty cover, in which case the view keeps
     * whatever image it already had.
     */
    public void setCover(String cover){
        if(!TextUtils.isEmpty(cover)){
            FrescoUtils.loadBitmapNotCopy(cover, new FrescoUtils.BitmapLoadCallback() {
                @Override
                public void onSucceed(Bitmap bitmap) {
                    Bitmap b = FastBlurUtil.toBlur(bitmap, 2);
                    iv_cover.setImageBitmap(b);
                }

                @Override
                public void onError() {

                }
            });
        }
        showBaseVideoView.performloading(1);
        iv_cover.setVisibility(View.VISIBLE);
    }


    public ListBroadCastReciver mReciver;
    /**
     * Holds the last focus flag read from the ShowActivity presenter; it starts false and is
     * passed to the end dialog.
     */
    boolean mIsFocus;
    @Override
    public void onReciver(String action, Intent data) {
        if ("ACTION_SHOW_SHOW_OVER_DIALOG".equals(action)) {
            // The watermark is hidden while the end dialog is up and restored on its dismissal
            // only if need_watermark is still "1".
            mIvWater.setVisibility(View.GONE);
        }else if("ACTION_DISMISS_SHOW_OVER_DIALOG".equals(action)){
            String needWatermark = SPUtil.takeString("need_watermark","1");
            if("1".equals(needWatermark)) {
                mIvWater.setVisibility(View.VISIBLE);
            }
        } else if ("ACTION_DANMU_CLOSE_SHOW_VIDEO".equals(action)) {
            // Closing from the danmu side asks the player for state 3 through performloading.
            showBaseVideoView.performloading(3);
        }
    }
    public void unRegister(){
        mReciver.unRegister();
    }


    ShowOverDialog mShowOverDialog;

    public void showShowOverDialog(){
        // mIsFocus is refreshed only when the context is a ShowActivity; otherwise the previous
        // value is reused.
        if(getContext() instanceof ShowActivity) {
            ShowActivity showActivity = (ShowActivity) getContext();
            mIsFocus = showActivity.getPresenter().mIsFocus;
        }
        // The dialog is created once and then reused with an updated focus flag, and show is
        // skipped when it is already showing, so repeated finish events do not stack windows.
        if(mShowOverDialog==null) {
            mShowOverDialog = new ShowOverDialog(getContext(), mIsFocus);
        }else{
            mShowOverDialog.setFocus(mIsFocus);
        }
        if(!mShowOverDialog.isShowing()) {
            mShowOverDialog.show();
        }
    }

    public void dismissShowOverDialog(){
        // Does nothing until showShowOverDialog has created the dialog at least once.
        if(mShowOverDialog != null){
            mShowOverDialog.dismiss();
        }
    }
}
