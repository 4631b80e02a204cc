/*
 * Full-screen dialog that shows a grid of share targets and either sends the current room to the
 * chosen platform through the Umeng ShareAction API or copies the room link. onCreate builds the
 * grid from the parallel icon and iconName arrays, slides it in and reveals the buttons.
 * onItemClick maps the tapped label to a SHARE_MEDIA value, checks that the client app is
 * installed, then builds the image, text, title and link from shareModel. Tapping view_top runs a
 * staged close: the buttons hide, the grid slides out, and the dialog dismisses.
 */
package com.dalnolia.live.tv.ui.show;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalnolia.live.tv.R;
import com.cydezo.biz.sharepanel.anim.ShareButtonAdapter;
import com.dalnolia.live.tv.model.ShareModel;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShowShareDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener{
    /**
     * icon and iconName are parallel arrays: grid cell i shows icon[i] with iconName[i], and
     * onItemClick switches on iconName[position], so reordering one array without the other sends
     * a tap to the wrong target.
     */
    private int[] icon = {R.mipmap.share_weixin, R.mipmap.share_pyq, R.mipmap.share_sina, R.mipmap.share_qq_on, R.mipmap.share_qzone
            , R.mipmap.copy};
    private String[] iconName = {"微信好友", "朋友圈", "微博", "QQ好友", "QQ空间", "复制链接"};
    private ShareButtonAdapter share_adapter;
    GridView gridView;
    private ShareModel shareModel;
    Context mContext;
    /**
     * If shareModel is null, every grid tap does nothing; mContext is used for install checks,
     * resources, the bitmap fallback and finding the Activity that ShareAction needs.
     */
    public ShowShareDialog(Context context, ShareModel shareModel) {
        super(context, R.style.FullScreenDialog);
        this.shareModel = shareModel;
        this.mContext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_show_share, null);
        setContentView(view);
        gridView = (GridView) findViewById(R.id.gridView);
        share_adapter = new ShareButtonAdapter(getContext(), icon, iconName);
        gridView.setAdapter(share_adapter);
        gridView.setOnItemClickListener(this);
        gridView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.activity_translate_in));
        // Posting with zero delay queues showButtons behind work already waiting on the main
        // thread, so it runs after onCreate returns rather than inside it.
        gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                share_adapter.showButtons();
            }
        },0);
        findViewById(R.id.view_top).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.view_top:
               // The close is staged on the main thread: buttons hide at once, the grid slides out
               // at 300 ms, and dismiss runs at 600 ms, so both animations can play before the
               // window goes away.
               share_adapter.hideButtons();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gridView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_out));
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShowShareDialog.this.dismiss();
                    }
                }, 600);

                break;
        }

    }

    /**
     * None of the three callbacks takes any action, so a share result, error or cancel produces no
     * visible response from this dialog.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(shareModel!=null) {
            SHARE_MEDIA share_media = null;
            // The avatar is the default share image; only the SHARE_MEDIA.SINA branch swaps it for
            // the thumbnail.
            String image = shareModel.getAvatar();
            switch (iconName[position]) {
                case "QQ好友":
                    // Each app-based target returns early with a toast when its client is missing,
                    // so no ShareAction is built in that case.
                    if (!AndroidUtils.isQQInstalled(mContext)) {
                        ToastUtil.showToast("请安装QQ客户端");
                        return;
                    }
                    share_media = SHARE_MEDIA.QQ;
                    break;
                case "QQ空间":
                    if (!AndroidUtils.isQzoneInstalled(mContext)) {
                        ToastUtil.showToast("请安装QQ客户端");
                        return;
                    }
                    share_media = SHARE_MEDIA.QZONE;
                    break;

                case "微信好友":
                    if (!AndroidUtils.isWeixinInstalled(mContext)) {
                        ToastUtil.showToast("请安装微信客户端");
                        return;
                    }
                    share_media = SHARE_MEDIA.WEIXIN;
                    break;
                case "朋友圈":
                    if (!AndroidUtils.isWeixinInstalled(mContext)) {
                        ToastUtil.showToast("请安装微信客户端");
                        return;
                    }
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
                // This branch has no install check and is the only one that changes the image.
                case "微博":
                    share_media = SHARE_MEDIA.SINA;
                    image = shareModel.getThumb();
                    break;
                // share_media stays null here, so after the toast the share block below is
                // skipped.
                case "复制链接":
                    Utils.copy("http://m.live-app.example/v/" + shareModel.getRoomID() + "?from=android", mContext);
                    ToastUtil.showToast("链接复制成功");
                    break;
            }
            if (share_media != null) {
                UMImage imageUrl = null;
                // An empty or null image string falls back to a bundled mipmap decoded into a
                // Bitmap; otherwise the string is passed to UMImage as given.
                if (TextUtils.isEmpty(image)) {
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.quanming_224);
                    imageUrl = new UMImage(mContext, bitmap);

                } else {
                    imageUrl = new UMImage(mContext,image);
                }
                String shareContent = "我正在示例直播看【"+ shareModel.getNick()+"】的直播,一起来引爆弹幕吧!";
                // If no Activity can be found for mContext, the tap ends here without sharing,
                // even though the image has already been prepared.
                Activity activity = AndroidUtils.getActivity(mContext);
                if (activity != null) {
                    // The target link is built the same way as in the copy branch, so the two must
                    // be changed together to stay consistent.
                    new ShareAction(activity).setPlatform(share_media)
                            .setCallback(umShareListener)
                            .withText(shareContent)
                            .withTitle(shareModel.getTitle())
                            .withTargetUrl("http://m.live-app.example/v/" + shareModel.getRoomID() + "?from=android")
                            .withMedia(imageUrl)
                            .share();
                }
            }
        }
    }
}
