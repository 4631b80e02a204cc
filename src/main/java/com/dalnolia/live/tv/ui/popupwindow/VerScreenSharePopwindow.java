/*
 * Portrait share board that slides up from the bottom as soon as it is constructed. It shares a
 * live room to one of five social targets or copies the room link. The icon and iconName arrays
 * are parallel, so a grid position selects both an icon and the label that onItemClick switches
 * on. Choosing a target closes the board, checks for the needed client app and builds the content
 * from the ShareModel. That content goes to ShareAction, and the result arrives in
 * umShareListener.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sylarix.utils.LogUtils;
import com.dalnolia.live.tv.R;
import com.cydezo.biz.sharepanel.anim.ShareButtonAdapter;
import com.dalnolia.live.tv.model.ShareModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 竖屏分享弹窗
 */

public class VerScreenSharePopwindow implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View view;
    private LinearLayout ll_shareboard_alpha, ll_shareboard;
    private GridView gv_shareboard;
    /**
     * Each array has six entries, and index i of icon and iconName must describe the same target.
     * The labels must match the case strings in onItemClick exactly, or a tap falls through to
     * default.
     */
    private int[] icon = new int[]{R.mipmap.share_weixin, R.mipmap.share_pyq, R.mipmap.share_sina,
            R.mipmap.share_qq_on, R.mipmap.share_qzone, R.mipmap.copy};
    private String[] iconName = new String[]{"微信好友", "朋友圈", "微博", "QQ好友", "QQ空间", "复制链接"};
    private PopupWindow pop;
    private Context context;
    private ShareButtonAdapter share_adapter;
    private long mLastTime;
    private LinearLayout mPop;
    private ShareModel shareModel;
    private SHARE_MEDIA shareMedia;
    private String image;

    public VerScreenSharePopwindow(ShareModel shareModel, Context context) {
        this.shareModel = shareModel;
        this.context = context;
        initDetailData();
    }

    public void initDetailData() {
        pop = new PopupWindow(context);
        // On older Android versions a PopupWindow only closes on outside touches when it has a
        // background drawable, which the outside-touch setting below relies on.
        pop.setBackgroundDrawable(new BitmapDrawable());
        view = View.inflate(context, R.layout.activity_shareboard, null);
        RelativeLayout mBack_rl = (RelativeLayout) view.findViewById(R.id.webview_parent);
        mPop = (LinearLayout) view.findViewById(R.id.ll_shareboard_alpha);
        // mPop and ll_shareboard_alpha are the same view. Its background alpha is set to 220 of
        // 255, roughly 86 percent opaque.
        mPop.getBackground().setAlpha(220);
        ll_shareboard_alpha = (LinearLayout) view
                .findViewById(R.id.ll_shareboard_alpha);
        gv_shareboard = (GridView) view.findViewById(R.id.gv_shareboard);
        ll_shareboard = (LinearLayout) view.findViewById(R.id.ll_shareboard);
        ll_shareboard_alpha.setOnClickListener(this);
        share_adapter = new ShareButtonAdapter(context, icon, iconName);
        gv_shareboard.setAdapter(share_adapter);
        gv_shareboard.setOnItemClickListener(this);
        // Posting defers showButtons to a later main-thread pass, after this setup has finished
        // and the popup is shown.
        gv_shareboard.post(new Runnable() {
            @Override
            public void run() {
                share_adapter.showButtons();
            }
        });

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        Animation animationIn = AnimationUtils.loadAnimation(context, R.anim.activity_translate_in);
        ll_shareboard.startAnimation(animationIn);
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        mBack_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the outer parent closes the board at once, without the staged exit used
                // for the translucent strip.
                pop.dismiss();
                mPop.clearAnimation();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shareboard_alpha:
                // 隐藏分享弹框的动画
                share_adapter.hideButtons();
                // The exit is staged: the buttons hide first, the board slides out after 300 ms,
                // and the window is dismissed at 600 ms.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        ll_shareboard.startAnimation(AnimationUtils.loadAnimation(context,
                                R.anim.activity_translate_out));
                    }
                }, 300);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        pop.dismiss();
                    }
                }, 600);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both values are reset on every tap, so the avatar is the default image. Copy-link and
        // unmatched labels leave shareMedia null and never reach the share step.
        image = shareModel.getAvatar();
        shareMedia = null;
        // The board closes before the client check, so a missing app leaves only the toast on
        // screen.
        pop.dismiss();
        switch (iconName[position]) {
            case "微信好友":
                if (!AndroidUtils.isWeixinInstalled(context)) {
                    ToastUtil.showToast("请安装微信客户端");
                    return;
                }
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case "朋友圈":
                if (!AndroidUtils.isWeixinInstalled(context)) {
                    ToastUtil.showToast("请安装微信客户端");
                    return;
                }
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "QQ好友":
                if (!AndroidUtils.isQQInstalled(context)) {
                    ToastUtil.showToast("请安装QQ客户端");
                    return;
                }
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case "QQ空间":
                if (!AndroidUtils.isQzoneInstalled(context)) {
                    ToastUtil.showToast("请安装QQ客户端");
                    return;
                }
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            case "微博":
                shareMedia = SHARE_MEDIA.SINA;
                image = shareModel.getThumb();
                break;
            case "复制链接":
                // Copy-link copies the room URL, including its from=android query, and shows a
                // toast. shareMedia stays null, so nothing is shared.
                Utils.copy("http://m.live.example/v/" + shareModel.getRoomID() + "?from=android", context);
                ToastUtil.showToast(context, "链接复制成功");
                break;
            default:
                break;

        }

        if (shareMedia != null) {
            UMImage imageUrl;
            // A null or empty image URL falls back to a bundled drawable decoded into a bitmap.
            if (TextUtils.isEmpty(image)) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.quanming_224);
                imageUrl = new UMImage(context, bitmap);
            } else {
                imageUrl = new UMImage(context, image);
            }
            String content = "我正在示例平台看【" + shareModel.getNick() + "】的直播,一起来引爆弹幕吧!";
            // The context is cast to Activity, so this board must be built with an Activity
            // context or the share throws a ClassCastException. The target URL is the same room
            // link that copy-link uses.
            new ShareAction((Activity) context)
                    .setPlatform(shareMedia).setCallback(umShareListener)
                    .withText(content)
                    .withTitle(shareModel.getTitle())
                    .withTargetUrl("http://m.live.example/v/" + shareModel.getRoomID() + "?from=android")
                    .withMedia(imageUrl)
                    .share();
        }
    }

    /**
     * Only success has side effects: an analytics event, a log entry tagged room and sharesuccess
     * with the platform name, and a toast on the application context. Errors and cancels are only
     * logged.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            MobclickAgent.onEvent(context, "fx_chenggong");

            LogUtils.debug("v_share_result:" + platform.name());

            LoggerManager.onClick("room","sharesuccess",platform.name());

            ToastUtil.showToast(context.getApplicationContext(), platform.name()
                    + "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtils.debug("v_share_error");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtils.debug("v_share_cancel");
        }
    };

    public void onResume() {
        if (gv_shareboard != null) {
            LogUtils.debug("share_pop_onResume");
            gv_shareboard.setEnabled(true);
        }
    }

    /**
     * Returns true when fewer than 900 ms have passed since the last accepted click, and leaves
     * mLastTime unchanged. For example, with last 1000 and now 1500 the gap is 500, so it returns
     * true. With now 2000 the gap is 1000, so it records 2000 and returns false. A zero or
     * negative gap also counts as a new click.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastTime;
        if (0 < timeD && timeD < 900) {
            return true;
        }
        mLastTime = time;
        return false;
    }


}
