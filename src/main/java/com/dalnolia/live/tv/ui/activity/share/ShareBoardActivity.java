/*
 * Shows a share panel that slides in and lists six share targets in a grid. A tap either shares
 * the room from the launching intent's ShareModel through Umeng's ShareAction or copies its room
 * link. The grid adapter and the click handler both depend on the icon and iconName arrays keeping
 * the same order. Share results come back to umShareListener, and tapping outside the panel closes
 * it with no animation.
 */
package com.dalnolia.live.tv.ui.activity.share;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.base.activity.BaseCommActivity;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.cydezo.biz.sharepanel.anim.ShareButtonAdapter;
import com.dalnolia.live.tv.model.ShareModel;
import com.dalnolia.live.tv.presenter.ShareBoardPresenter;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareBoardActivity extends BaseCommActivity<ShareBoardPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener {


    private LinearLayout ll_shareboard_alpha;
    private GridView gv_shareboard;
    private LinearLayout ll_shareboard;
    private Animation animation;

    /**
     * Runs parallel to iconName: the icon at index i belongs to the name at i. Reordering one
     * array means reordering the other.
     */
    private int[] icon = new int[]{
            R.mipmap.share_weixin,
            R.mipmap.share_pyq,
            R.mipmap.share_sina,
            R.mipmap.share_qq_on,
            R.mipmap.share_qzone,
            R.mipmap.copy};
    /**
     * These strings are also the switch labels in onItemClick, so renaming one without changing
     * its case leaves that tile with no action.
     */
    private String[] iconName = {"微信好友", "朋友圈", "微博", "QQ好友", "QQ空间", "复制链接"};
    private ShareButtonAdapter share_adapter;
    private ShareModel shareModel;
    private String image;
    private SHARE_MEDIA shareMedia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read after super.onCreate. onItemClick dereferences the model, so the launching intent
        // must carry it under the key shareModel.
        initExtra();
    }

    @Override
    protected Class<ShareBoardPresenter> getPsClass() {
        return ShareBoardPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shareboard;
    }

    @Override
    protected void initAllWidget() {
        ll_shareboard_alpha = (LinearLayout) findViewById(R.id.ll_shareboard_alpha);
        gv_shareboard = (GridView) findViewById(R.id.gv_shareboard);
        ll_shareboard = (LinearLayout) findViewById(R.id.ll_shareboard);

        animation = AnimationUtils.loadAnimation(this, R.anim.animation_shareboard_in);
        if (animation != null) {
            ll_shareboard.startAnimation(animation);
        }

        ll_shareboard_alpha.setOnClickListener(this);

        //设置adapter
        share_adapter = new ShareButtonAdapter(this, icon, iconName);
        gv_shareboard.setAdapter(share_adapter);

        gv_shareboard.setOnItemClickListener(this);
    }

    @Override
    protected void clickView(View v) {

    }

    public void initExtra() {
        shareModel = (ShareModel) getIntent().getSerializableExtra("shareModel");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shareboard_alpha:
                finish();
                // Passing 0, 0 removes the exit transition, so the panel disappears at once.
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The avatar is the default share image, and only the Weibo case swaps in the thumbnail.
        image = shareModel.getAvatar();
        shareMedia = null;
        switch (iconName[position]) {
            case "QQ好友":
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case "QQ空间":
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            case "微信好友":
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case "朋友圈":
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "微博":
                shareMedia = SHARE_MEDIA.SINA;
                image = shareModel.getThumb();
                break;
            case "复制链接":
                // Copy link only copies and shows a toast. shareMedia stays null, so the share
                // block below is skipped.
                Utils.copy("http://m.live.example/v/" + shareModel.getRoomID() + "?from=android", ShareBoardActivity.this);
                ToastUtil.showToast(ShareBoardActivity.this, "链接复制成功");
                break;
        }
        if (shareMedia != null) {
            // 分享图片设置
            UMImage imageUrl;
            // An empty image string falls back to a bundled drawable. The string must not be null,
            // because length() is called on it.
            if (image.length() > 0) {
                imageUrl = new UMImage(ShareBoardActivity.this, image);//网络图片
            } else {
                imageUrl = new UMImage(ShareBoardActivity.this, BitmapFactory.decodeResource(getResources(), R.mipmap.fennevel));//资源文件
            }
            // The model's title becomes the share text and its nick becomes the share title. The
            // target URL is the same room link that copy link uses.
            new ShareAction(ShareBoardActivity.this)
                    .setPlatform(shareMedia)//传入平台
                    .setCallback(umShareListener)//设置回调监听
                    .withText(shareModel.getTitle())
                    .withTitle(shareModel.getNick())
                    .withTargetUrl("http://m.live.example/v/" + shareModel.getRoomID() + "?from=android")
                    .withMedia(imageUrl)
                    .share();
        }
    }

    /**
     * Each outcome shows a toast naming the platform, and only a successful share also records the
     * fx_chenggong analytics event.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            MobclickAgent.onEvent(ShareBoardActivity.this, "fx_chenggong");
            Toast.makeText(FrameApplication.getApp(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(FrameApplication.getApp(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(FrameApplication.getApp(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
