/*
 * Shows the end-of-game result card for a claw-machine round and lets the player save it or share
 * it as an image. `start` packs the item, state and success count into the Intent, and
 * `checkIntent` unpacks them before `initData` fills in the views. `initData` then starts a drop
 * animation that chains into a fade-in, and wires up the share and save buttons. Saving and
 * sharing both build one bitmap by stitching `layoutShareBody` above `layoutShareBottom`. Sharing
 * goes through the Umeng `ShareAction`, and `TelleNex` gets activity results and is released on
 * destroy.
 */
package com.lanvenix.gameend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;

import com.prinonix.lib.sdk.bean.Wawa;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.lanvenix.AppResources;
import com.lanvenix.ClawCoinExchanger;
import com.lanvenix.ClawUserSession;
import com.lanvenix.base.BindableActivity;
import com.lanvenix.databinding.ClawDialogGameSuccessBinding;
import com.lanvenix.live.GameSoundHelper;
import com.lanvenix.models.logger.ClawLogEventModel;
import com.lanvenix.share.ShareMediaNames;
import com.lanvenix.util.ClickUtils;
import com.lanvenix.util.ImageFileCreator;
import com.lanvenix.util.ImageSaver;
import com.cydezo.lib.util.NetworkUtils;
import com.lanvenix.util.ViewBitmapUtil;
import com.cydezo.lib.util.JsonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.tellenex.TelleNex;

import java.io.File;
import java.io.FileNotFoundException;

import la.ixlevel.live.socket.util.DelayedRunner;
import la.ixlevel.live.utils.ThreadUtils;
import la.ixlevel.live.utils.ToastUtils;

import rx.functions.Action1;
import rx.functions.Func1;

public class GameEndActivity extends BindableActivity<ClawDialogGameSuccessBinding> implements View.OnClickListener {

    /**
     * Parsed in `checkIntent`; `initData` reads its name and picture URL and assumes it is
     * non-null.
     */
    Wawa wawaItem;
    /**
     * Set by `onClick` before the async capture starts, and read again by its completion callback
     * when the share is sent.
     */
    SHARE_MEDIA shareMedia = null;
    /**
     * Values of 2 or more pick the "yes" styling; lower values pick the "no" styling and turn on
     * event logging in `onClick`.
     */
    int catchState;
    int successNum;

    /**
     * The item travels as JSON under "item_info"; checkIntent reads these same three keys.
     */
    public static void start(Context context, Wawa wwWawa, int state, int successNum) {
        Intent intent = new Intent(context, GameEndActivity.class);
        intent.putExtra("item_info", JsonUtils.toJson(wwWawa));
        intent.putExtra("state", state);
        intent.putExtra("successNum", successNum);
        context.startActivity(intent);
    }

    @Override
    protected boolean checkIntent(Bundle savedInstanceState) {
        wawaItem = JsonUtils.fromJson(getIntent().getStringExtra("item_info"), Wawa.class);
        // A missing "state" defaults to 2, so the "yes" layout shows and no share event is logged.
        catchState = getIntent().getIntExtra("state", 2);
        successNum = getIntent().getIntExtra("successNum", 99);
        // Only the item decides the result: the two integers always have defaults, but a missing
        // or unparseable item JSON gives null and false here.
        return wawaItem != null;
    }

    @Override
    protected int getLayoutResId() {
        return AppResources.LayoutRes2.claw_dialog_game_success;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbar((Toolbar) null);
        // The portrait loads into a `SimpleTarget` rather than the view directly, and the drawable
        // is then set from a runnable posted through `ThreadUtils.runOnUiThread`.
        Glide.with(this).load(ClawUserSession.getCurrentUser().getPortrait()).placeholder(AppResources.IconRes.claw_img_default_avatar)
                .error(AppResources.IconRes.claw_img_default_avatar).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.ivAvatar.setImageDrawable(resource);
                    }
                });
            }
        });
        binding.tvNickname.setText(ClawUserSession.getCurrentUser().getNickName() + "\n在用手机遥控娃娃机");

        String str;
        // The invite line and the invite-code row depend on the same flag: with rewards enabled
        // the text includes the nickname and reward coin count and the code row is shown;
        // otherwise a plain help request is used and the row is removed with GONE.
        if (ClawUserSession.getInviteConfig().isInviteRewardEnabled()) {
            str = String.format("%s送你%d金币\n邀你一起抓娃娃", ClawUserSession.getCurrentUser().getNickName(), ClawUserSession.getInviteConfig().getInviteRewardCoins());
            binding.tvInviteCode.setVisibility(View.VISIBLE);
        } else {
            str = String.format("%s邀你帮他抓娃娃", ClawUserSession.getCurrentUser().getNickName());
            binding.tvInviteCode.setVisibility(View.GONE);
        }
        // Both branches set the same invite text; only the name colour, top background and head
        // image differ between them.
        if (catchState >= 2) {
            binding.tvNickname.setTextColor(getResources().getColor(AppResources.ColorRes2.claw_catch_result_yes_name_color));
            binding.layoutShareTop.setBackgroundResource(AppResources.IconRes.claw_ic_catch_result_share_top_yes);
            binding.ivCatchResult.setImageResource(AppResources.IconRes.claw_ic_head_catch_yes);
            binding.tvInviteMessage.setText(str);
        } else {
            binding.tvNickname.setTextColor(getResources().getColor(AppResources.ColorRes2.claw_catch_result_no_name_color));
            binding.layoutShareTop.setBackgroundResource(AppResources.IconRes.claw_ic_catch_result_share_top_no);
            binding.ivCatchResult.setImageResource(AppResources.IconRes.claw_ic_head_catch_no);
            binding.tvInviteMessage.setText(str);
        }

        binding.tvInviteCode.setText("下载APP，输入邀请码" + ClawUserSession.getInviteCode() + "，一起抓娃娃");
        binding.tvWawaName.setText(wawaItem.getName());
        Glide.with(this).load(wawaItem.getPicUrl()).placeholder(AppResources.IconRes.claw_img_default_avatar)
                .error(AppResources.IconRes.claw_img_default_avatar).into(binding.ivWawa);
        String numberStr = String.format("已经有%d人抓住了娃娃", successNum);
        binding.tvSuccessNum.setText(numberStr);

        // The 300 ms delay starts the card drop a moment after setup instead of during `initData`.
        DelayedRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDropAnimation();
            }
        }, 300L);

        binding.layoutShare.imgShareWeixin.setOnClickListener(this);
        binding.layoutShare.imgShareWeixinQuan.setOnClickListener(this);
        binding.layoutShare.imgShareQq.setOnClickListener(this);
        binding.layoutShare.imgShareWeibo.setOnClickListener(this);
        ClickUtils.setOnClick(binding.layoutShare.imgSave, new Action1() {
            @Override
            public void call(Object o) {
                // Files go to the public Pictures directory, named by the current epoch
                // milliseconds, for example "/…/Pictures/1700000000000.jpg".
                ImageSaver.runAsync(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath() + "/" + System.currentTimeMillis() + ".jpg", new Func1<String, File>() {
                    @Override
                    public File call(String filePath) {
                        // The capture and file write happen inside the `ImageSaver` function; a
                        // null result from `saveToFile` is reported as a failed save below.
                        return ImageFileCreator.saveToFile(captureShareImage(), filePath);
                    }

                }, new Action1<File>() {
                    @Override
                    public void call(File savedFile) {
                        if (savedFile == null) {
                            ToastUtils.show(GameEndActivity.this, "图片保存失败");
                            return;
                        }
                        // The file is registered with the gallery only after a successful write;
                        // the toast then reports success.
                        saveImageToGallery(GameEndActivity.this, savedFile);
                        ToastUtils.show(GameEndActivity.this, String.format("图片保存成功!"));
                    }
                });
            }
        });

        ClickUtils.setOnClick(binding.ivClose, o -> {
            finish();
        });

        // The share-printer sound plays once the screen has been set up.
        GameSoundHelper.getInstance().playSound(GameSoundHelper.MusicType.SharePrinter);
    }

    /**
     * 将图片文件插入系统相册并通知媒体扫描
     */
    public static void saveImageToGallery(Context context, File file) {
        // A null file is ignored silently, so callers get no error.
        if (file == null) {
            return;
        }
        try {
            // `insertImage` adds the image to the MediaStore images table using its file name as
            // the title and an empty description.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(),
                    "");
            // The media-scanner broadcast asks the system to index the original file path as well.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(file.getPath()));
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void startDropAnimation() {
        // The card moves from its current translation, so the drop is relative; for example, from
        // 0 it ends at `dip2px(346)` pixels lower.
        float curY = binding.layoutPrintCard.getTranslationY();
        float y = ScreenUtil.dip2px(346.f);
        ObjectAnimator a = ObjectAnimator.ofFloat(binding.layoutPrintCard, "translationY", curY, curY + y);
        a.setDuration(1500);
        a.setInterpolator(new BounceInterpolator());
        a.start();
        // The listener is attached after `start()`, but the end callback only fires when the 1.5 s
        // run finishes, so it is still received.
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                binding.layoutPrintCard.clearAnimation();
                // The result panel fades in only after the card has landed.
                startFadeInAnimation();
            }
        });
    }

    private void startFadeInAnimation() {
        // The panel must be made VISIBLE before animating alpha from 0, or the fade would not be
        // seen.
        binding.layoutResult.setVisibility(View.VISIBLE);
        ObjectAnimator a1 = ObjectAnimator.ofFloat(binding.layoutResult, "alpha", 0, 1.0f);
        a1.setDuration(1000);

        a1.setInterpolator(new AccelerateDecelerateInterpolator());

        // Each scale axis goes from 0.8 up to 1.2 and back to 1, so the panel overshoots before it
        // settles.
        ObjectAnimator a2 = ObjectAnimator.ofFloat(binding.layoutResult, "scaleX", 0.8F, 1.2F, 1);
        a2.setDuration(1000);
        a2.setInterpolator(new BounceInterpolator());

        ObjectAnimator a3 = ObjectAnimator.ofFloat(binding.layoutResult, "scaleY", 0.8F, 1.2F, 1);
        a3.setDuration(1000);
        a3.setInterpolator(new BounceInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(a1, a2, a3);
        // The set's duration is applied to every child animator, which keeps all three at 1000 ms.
        set.setDuration(1000);
        set.start();
    }

    /**
     * 将分享区域上下两部分的截图拼在一起
     */
    private Bitmap captureShareImage() {
        // Each section is captured separately and then stitched, so both views must already be
        // laid out with a non-zero size.
        return stitchBitmaps(ViewBitmapUtil.captureView(binding.layoutShareBody), ViewBitmapUtil.captureView(binding.layoutShareBottom));
    }

    /**
     * 拼图
     */
    private Bitmap stitchBitmaps(Bitmap bodyBitmap, Bitmap qrBitmap) {
        // The output takes its width from the body view and stacks the two heights; for example, a
        // 1080×1500 body with a 300 px bottom gives 1080×1800, with the bottom drawn starting at
        // y=1500.
        int bitmapWidth = binding.layoutShareBody.getWidth();
        int bitmapHeight = binding.layoutShareBody.getHeight() + binding.layoutShareBottom.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(bodyBitmap, 0, 0, paint);
        canvas.drawBitmap(qrBitmap, 0, binding.layoutShareBody.getHeight(), paint);
        // Both input bitmaps are recycled here, so callers must not use them after stitching.
        if (!bodyBitmap.isRecycled()) {
            bodyBitmap.recycle();
        }
        if (!qrBitmap.isRecycled()) {
            qrBitmap.recycle();
        }
        return bitmap;
    }

    @Override
    public void onClick(final View v) {
        // The click is dropped when `ClickUtils.isClickAllowed()` returns false.
        if (!ClickUtils.isClickAllowed()) {
            return;
        }

        // Only the four share icons pick a platform; any other view returns before any capture or
        // logging.
        int id = v.getId();
        if (id == AppResources.IdRes.img_share_weixin) {
            shareMedia = SHARE_MEDIA.WEIXIN;
        } else if (id == AppResources.IdRes.img_share_weixin_quan) {
            shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (id == AppResources.IdRes.img_share_qq) {
            shareMedia = SHARE_MEDIA.QQ;
        } else if (id == AppResources.IdRes.img_share_weibo) {
            shareMedia = SHARE_MEDIA.SINA;
        } else {
            return;
        }

        if (checkPlatformAvailable(shareMedia)) {
            // The path argument is unused, so an empty string is passed; the function just
            // captures the share image, and the callback hands the bitmap to `shareToPlatform`.
            ImageSaver.runAsync("", new Func1() {
                @Override
                public Object call(Object o) {
                    return captureBitmap((String) o);
                }

                public Bitmap captureBitmap(String filePath) {
                    return captureShareImage();
                }
            }, new Action1() {
                @Override
                public void call(Object o) {
                    shareBitmap((Bitmap) o);
                }

                public void shareBitmap(Bitmap bitmap) {
                    shareToPlatform(shareMedia, bitmap);
                }
            });
        }
        // Logging runs after the availability check whatever its result, and only when
        // `catchState` is below 2; the event name joins "分享" with the platform's display name.
        if (catchState < 2) {
            String eventValue = ShareMediaNames.getName(shareMedia);
            ClawLogEventModel clawLogEventModel = new ClawLogEventModel();
            clawLogEventModel.a = "click";
            clawLogEventModel.c = "zhuawawa_room_help_list";
            clawLogEventModel.evtvalue = "zhuawawa_room_help_list";
            clawLogEventModel.evtname = "分享" + eventValue;
            clawLogEventModel.listindex = "1";
            ClawCoinExchanger.getInstance().logEvent(clawLogEventModel);
        }
    }

    private boolean checkPlatformAvailable(SHARE_MEDIA shareMedia) {
        boolean available = false;
        String shareName = null;
        // When offline, only the network toast is shown and false is returned without checking any
        // app.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.show(this, "当前网络不可用");
        } else {
            switch (shareMedia) {
                case WEIXIN:
                case WEIXIN_CIRCLE:
                    // Both WeChat targets check the one `shareMedia` value through `TelleNex` and
                    // report the same display name.
                    available = TelleNex.INSTANCE.isInstall(this, shareMedia);
                    shareName = "微信";
                    break;
                case QQ:
                    available = TelleNex.INSTANCE.isInstall(this, shareMedia);
                    shareName = "QQ";
                    break;
                case QZONE:
                    // QZONE counts as available if either QQ or QZONE is installed.
                    available = TelleNex.INSTANCE.isInstall(this, SHARE_MEDIA.QQ) || TelleNex.INSTANCE.isInstall(this, SHARE_MEDIA.QZONE);
                    shareName = "QQ";
                    break;
                case SINA:
                    // SINA returns true right away, skipping both the install check and the
                    // not-installed toast.
                    return true;
            }

            // The display name fills both slots of the not-installed message.
            if (!available) {
                ToastUtils.show(this, String.format("您的手机未安装%s客户端或当前%s版本不可用", shareName, shareName));
            }
        }
        return available;
    }


    private void shareToPlatform(SHARE_MEDIA platform, Bitmap bitmap) {
        UMImage uMImage = new UMImage(this, bitmap);
        ShareAction shareAction = new ShareAction(this);
        // `ShareAction` gets the bitmap wrapped in a `UMImage`, and each final callback below
        // recycles that bitmap so it is released whatever the outcome.
        shareAction.setPlatform(platform).withMedia(uMImage).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // After a successful share, the bitmap is recycled, then "分享成功" is shown on the UI
                // thread and the activity is closed.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                ThreadUtils.runOnUiThread(() -> {
                    ToastUtils.show(GameEndActivity.this, "分享成功");
                    GameEndActivity.this.finish();
                });
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                ThreadUtils.runOnUiThread(() -> {
                    // The error toast shows the throwable's message, or the fallback "分享失败" when
                    // the message is null.
                    ToastUtils.show(GameEndActivity.this, throwable.getMessage() == null ? "分享失败" : throwable.getMessage());
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // Cancelling only shows a toast; the activity stays open so the player can try
                // again.
                ThreadUtils.runOnUiThread(() -> {
                    ToastUtils.show(GameEndActivity.this, "分享取消");
                });
            }
        }).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to TelleNex after the activity's own handling.
        TelleNex.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // TelleNex is released for this activity before the base teardown.
        TelleNex.INSTANCE.release(this);
        super.onDestroy();
    }
}
