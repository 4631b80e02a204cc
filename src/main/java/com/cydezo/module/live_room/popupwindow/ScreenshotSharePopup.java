/*
 * Shows a portrait share card for a live room screenshot and turns it into a shareable image. The
 * constructor fills the card from roomInfo and the screenshot file, then starts a worker-thread QR
 * encoding of the share link. Tapping share captures shareContainer and saves it as a JPEG in the
 * image cache dir. Back on the main thread it broadcasts the path and opens ShareDialogUtil, and
 * the popup closes after either outcome of the save.
 */
package com.cydezo.module.live_room.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.core.base.popupwindow.basic.BasePopup;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.sharepanel.content.ShareHelper;
import com.cydezo.lib.util.BitmapUtils;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.module.live_room.util.ShareDialogUtil;
import com.cydezo.module.live_room.util.ShareImageUtil;
import com.cydezo.module_live_room.R;

import java.util.Locale;

import qrcode.QrCodeEncoder;

/**
 * 竖屏状态下的截图分享弹窗
 */

public class ScreenshotSharePopup extends BasePopup implements View.OnClickListener {

    private NewRoomInfoModel roomInfo;

    private String screenshotPath;                                  //截屏图片的地址

    private RelativeLayout shareContainer;                     //分享的布局
    private TextView titleView;
    private TextView anchorView;
    private TextView onlineCountView;
    private ImageView screenshotView;
    private ImageView roomUrlView;

    private String shareUrl;                                //分享直播间链接

    public ScreenshotSharePopup(Activity context, NewRoomInfoModel roomInfo, String screenshotPath) {
        super(context);
        this.roomInfo = roomInfo;

        this.screenshotPath = screenshotPath;
        shareContainer = (RelativeLayout) findView(R.id.layout_share_content);
        titleView = (TextView) findView(R.id.share_room_tile);
        anchorView = (TextView) findView(R.id.share_room_anchor);
        onlineCountView = (TextView) findView(R.id.share_room_online_user_count);

        // roomInfo.user is read without a null check, so callers must supply a model that has a
        // user.
        titleView.setText(this.roomInfo.title);
        anchorView.setText(String.format(Locale.getDefault(), "主播:%s", this.roomInfo.user.nickname));
        onlineCountView.setText(formatCount(this.roomInfo.online));

        screenshotView = (ImageView) findView(R.id.image_screenshot);
        screenshotView.setImageURI(Uri.parse("file://" + screenshotPath));

        roomUrlView = (ImageView) findView(R.id.image_room_url);

        // user.no is turned into a string before the share URL is built, and the QR code encodes
        // this string with method=prtsc appended as is.
        shareUrl = ShareHelper.buildShareUrl("" + this.roomInfo.user.no) + "&method=prtsc";
        // Runs after shareUrl is set because the worker thread reads that field.
        loadQrCode();

        findView(R.id.screenshot_share).setOnClickListener(this);
        findView(R.id.screenshot_share_popup_close).setOnClickListener(this);
    }

    @Override
    public View getDismissClickView() {
        return popupView;
    }

    @Override
    public Animation getShowAnimation() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return this.inflatePopup(R.layout.module_live_room_popup_screenshot_share);
    }

    @Override
    public View getAnimationView() {
        return this.findView(R.id.screenshot_share_popup_layout);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Only these two IDs are wired to this listener in the constructor.
        if (id == R.id.screenshot_share) {
            shareScreenshot();
        } else if (id == R.id.screenshot_share_popup_close) {
            dismissPopup();
        }
    }

    /**
     * 生成和加载直播间二维码
     */
    private void loadQrCode() {
        // Builds a 500 by 500 QR bitmap of shareUrl with the logo on a worker thread. An exception
        // leaves qrBitmap null, so roomUrlView is set to a null bitmap and shows nothing.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                //生成二维码中间的logo
                Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.fennevel_logo_224);
                Bitmap qrBitmap = null;
                try {
                    qrBitmap = QrCodeEncoder.createQrCode(shareUrl, 500, 500, logo);
                } catch (Exception e) {

                }
                return qrBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (null != roomUrlView) {
                    roomUrlView.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    /**
     * 分享截屏直播画面
     */
    private void shareScreenshot() {

        // The card is captured as drawn now, so the QR code is in the image only if loadQrCode
        // already finished. A null capture toasts and leaves the popup open.
        Bitmap shareBitmap = ScreenUtils.captureView(shareContainer);
        if (shareBitmap == null) {
            ToastUtils.showToast("分享失败！");
            return;
        }

        new AsyncTask<Bitmap, Void, String>() {

            @Override
            protected String doInBackground(Bitmap... params) {

                //传入的参数不为空，只处理第一个
                String dir = PathUtils.getImageCacheDir(mContext).getAbsolutePath();
                // Makes a new file path under the image cache dir and writes the bitmap there as
                // JPEG. Null is returned when saveBitmap reports failure.
                String path = ShareImageUtil.createShareImagePath(dir);

                if (BitmapUtils.saveBitmap(params[0], path, Bitmap.CompressFormat.JPEG)) {
                    return path;
                }

                return null;
            }

            @Override
            protected void onPostExecute(String filePath) {

                if (filePath != null) {
                    // Listeners for this action receive the JPEG path in the
                    // intent_screenshot_share_path extra before the share dialog opens.
                    Intent intent = new Intent("BROAD_SCREEN_SHOT_SHARE");
                    intent.putExtra("intent_screenshot_share_path", filePath);
                    BroadcastHelper.sendIntent(intent);

                    // Dialog展示分享功能
                    new ShareDialogUtil(mContext, roomInfo, filePath).show();
                } else {
                    ToastUtils.showToast("分享失败！");
                }
                dismissPopup();
            }
        }.execute(shareBitmap);
    }

    /**
     * 格式化在线人数
     */
    private String formatCount(long count) {

        // Integer division truncates, so 25300 shows as 2万 and 19999 as 1万. Anything under 10000,
        // such as 9999, prints in full.
        return count >= 10000 ? count / 10000 + "万" : count + "";
    }
}
