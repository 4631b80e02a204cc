/*
 * Queues gift animations and plays them one at a time, using an MP4 video, an SVGA file or the
 * plain GiftView for each gift. enqueue appends under queueLock and calls playNext. playNext drops
 * queue heads that canPlay rejects, and it starts the head only while busy is false. play sets
 * busy and starts one renderer. Completion comes back through the MP4 listener, ErrorConsumer or
 * onAction, and each of these clears busy and calls playNext again. The IdleListener is told
 * whenever the queue is found empty, and release tears down the subscription, the queue and the
 * views.
 */
package com.cydezo.biz.giftplay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.strategy.cache.GiftResourceCache;
import com.cydezo.biz.widget.gift.ActionCallback;
import com.cydezo.biz.widget.gift.GiftView;
import com.cydezo.biz.widget.svg.SvgPlayerCallback;
import com.cydezo.lib.util.FileUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.log.Logger;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.GiftConfig;

public class GiftAnimController implements ActionCallback {
  public static ChangeQuickRedirect patchRedirect;

  private final String logTag = getClass().getSimpleName();

  /**
   * Set by play and cleared by the completion and error callbacks, which write it outside
   * queueLock; while it is set, playNext leaves a playable head waiting.
   */
  private boolean busy = false;
  /**
   * Guards taskQueue. synchronized is reentrant, so playNext can recurse and play can call back
   * into playNext while the lock is held.
   */
  private final Object queueLock = new Object();
  /**
   * When true, canPlay rejects any task whose userId differs from UserInfoCache.getNickname().
   */
  private boolean ownGiftsOnly;
  /**
   * Applied to each renderer once it is shown; it is not reassigned in this class, so it stays
   * View.VISIBLE.
   */
  private int visibility = View.VISIBLE;

  private Context context;
  private GiftView giftView;
  private SVGAImageView svgaView;
  private ViewGroup parentView;

  private GiftAnimController.IdleListener idleListener;
  private SvgPlayerCallback svgaCallback;

  /**
   * Holds the MP4 view currently playing; its listener nulls this field on completion or error, so
   * release only handles a view that is still running.
   */
  private Mp4AnimView animView;
  private Mp4AnimView.PlayerListener animListener;

  /**
   * Holds the latest SVGA load so that release can dispose it.
   */
  private Disposable playSubscription;
  private List<GiftTask> taskQueue;

  public GiftAnimController(Context context, GiftView giftView, SVGAImageView svgaView, ViewGroup parentView) {
    this.context = context;
    this.giftView = giftView;
    this.svgaView = svgaView;
    this.parentView = parentView;
    // Used as FIFO: enqueue appends and playNext takes index 0.
    this.taskQueue = new LinkedList<>();
  }

  public boolean isBusy() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3212, new Class[0], boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    } else {
      Logger.log("event_tag_gift_anim", (Object) ("isBusy: " + busy));
      return busy;
    }
  }

  public void enqueue(GiftTask giftTask) {
    if (PatchProxy.proxy(new Object[]{giftTask}, this, patchRedirect, false, 3213, new Class[]{GiftTask.class}, Void.TYPE).isSupported) {
      return;
    }
    synchronized (queueLock) {
      // A null task or null config is only logged and still queued; playNext then drops a null
      // task because canPlay returns false, and play skips a null config.
      if (giftTask == null || giftTask.config == null) {
        Logger.log("event_tag_gift_anim", new NullPointerException("giftNotify contains null!"));
      } else {
        Logger.log("event_tag_gift_anim", (Object) ("putTask: " + giftTask.config.attrId + " " + giftTask.config.name));
      }
      taskQueue.add(giftTask);
      // Starts the task at once when nothing is running; otherwise it waits for the next
      // completion callback.
      playNext();
    }
  }

  private void playNext() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3214, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    synchronized (queueLock) {
      Logger.log("event_tag_gift_anim", (Object) ("checkNext tasks.size(): " + taskQueue.size()));
      if (!taskQueue.isEmpty()) {
        GiftTask next = taskQueue.get(0);
        // Example: a playable head with busy false is dequeued and played; a playable head with
        // busy true stays in place until a callback clears busy.
        if (canPlay(next) && !busy) {
          taskQueue.remove(next);
          play(next);
        } else if (!canPlay(next)) {
          taskQueue.remove(next);
          playNext();// 不能播放的出队，并触发播放队列中下一个元素
        }
      } else if (idleListener != null) {
        idleListener.onQueueEmpty();
      }
    }
  }

  private boolean canPlay(GiftTask next) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{next}, this, patchRedirect, false, 3215, new Class[]{GiftTask.class}, boolean.class);
    if (proxyResult.isSupported) {
      return (Boolean) proxyResult.result;
    } else if (next == null) {
      return false;
    } else if (TextUtils.isEmpty(next.userId)) {
      return false;
    } else {
      // && binds tighter than ?:, so the result is false only when ownGiftsOnly is set and userId
      // differs from the cached nickname; userId "a" with nickname "b" and ownGiftsOnly true gives
      // false.
      return !next.userId.equals(UserInfoCache.getNickname()) && ownGiftsOnly ? false : true;
    }
  }

  private void play(GiftTask giftTask) {
    if (PatchProxy.proxy(new Object[]{giftTask}, this, patchRedirect, false, 3216, new Class[]{GiftTask.class}, Void.TYPE).isSupported) {
      return;
    }
    GiftConfig conf = giftTask.config;
    // Reads as conf == null || (not big gift and not guard) || landscape. These cases clear busy
    // and call playNext before returning.
    if (conf == null || !conf.isBigGift() && !conf.isGuard() || ScreenUtils.isLandscape()) {
      Logger.log("event_tag_gift_anim", new NullPointerException("play error: GiftPlayNotify contains null"));
      busy = false;
      playNext();
      return;
    }
    Logger.log("event_tag_gift_anim", (Object) ("play: " + conf.attrId + " " + conf.name));
    // Stays set until the renderer chosen below reports back; the three branches start one
    // renderer.
    busy = true;

    // A cached MP4 for this attrId takes priority over SVGA data.
    String mp4Path = GiftResourceCache.getExistingMp4Path(context, conf.attrId);
    if (!TextUtils.isEmpty(mp4Path) && parentView != null) {
  /* 礼物动画资源类型是 MP4 */
      animView = new Mp4AnimView(context);
      // The new view starts GONE and becomes visible in onRenderStart, so nothing shows before the
      // first frame.
      animView.attachTo(parentView);
      animListener = new Mp4AnimView.PlayerListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onComplete() {
          if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3223, new Class[0], Void.TYPE).isSupported) {
            return;
          }
          // Also reached from Mp4AnimView's error path for non-type-1 video, which reports errors
          // as onComplete.
          animView = null;
          busy = false;
          playNext();
        }

        @Override
        public void onRenderStart() {
          if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3224, new Class[0], Void.TYPE).isSupported) {
            return;
          }
          if (animView != null) {
            animView.setVisibility(visibility);
          }
        }

        @Override
        public void onError() {
          if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3225, new Class[0], Void.TYPE).isSupported) {
            return;
          }
          animView = null;
          busy = false;
          playNext();
        }
      };
      animView.setIPlayerListener(animListener);
      // The path is set after the listener, so callbacks from this playback reach animListener.
      animView.setVideoPath(mp4Path);

    } else if (!TextUtils.isEmpty(conf.resourceSvga) && !TextUtils.isEmpty(conf.md5Svga)) {
  /* 礼物动画资源类型是 SVGA */
      playSubscription = Observable.just(conf.attrId)
          .map(new StreamLoader(this))
          .subscribe(new StreamConsumer(this, conf),
              new ErrorConsumer(this));

    } else {
      // Fallback when there is no MP4 and the SVGA resource or its md5 is empty; GiftView is given
      // this controller as callback, and onAction advances the queue.
      giftView.bringToFront();
      giftView.setGiftPlayCallback(this);
      giftView.playGift("" + conf.attrId, giftTask.userId, conf.desc);
      giftView.setVisibility(visibility);
    }
  }

  /**
   * Runs inside play through the SVGA chain, because no scheduler is set on Observable.just; a
   * null stream is turned into an exception so that ErrorConsumer clears busy.
   */
  final InputStream openSvgaStream(Integer id) throws Exception {
    FileInputStream is = GiftResourceCache.openSvgaStream(context, String.valueOf(id));
    if (is == null) {
      throw new NullPointerException("svaStream " + id + " is null");
    }
    return is;
  }

  /**
   * Reached from StreamConsumer; an exception here also goes to ErrorConsumer. The cache key is
   * derived from md5Svga, so md5 "ab12" gives "giftab12".
   */
  final void playSvga(GiftConfig conf, InputStream inputStream) throws Exception {
    svgaView.bringToFront();
    SVGAParser parser = new SVGAParser(svgaView.getContext());
    svgaCallback = new SvgPlayerCallback(svgaView, GiftResourceCache.getSoundFile(BaseApplication.getContext(), String.valueOf(conf.attrId)));
    // This controller is the callback's listener, so the queue advances when onAction is called.
    svgaCallback.setListener(this);
    parser.parse(
        inputStream,
        SVGACacheKeyHelp.joinKey(SVGACacheKeyHelp.TYPE_GIFT, String.valueOf(conf.md5Svga)),
        svgaCallback
    );
    // Visibility is set right after parsing is started, not when parsing finishes.
    svgaView.setVisibility(visibility);
  }

  /**
   * The throwable is ignored; only busy and the queue are affected.
   */
  final void onSvgaError(Throwable e) throws Exception {
    busy = false;
    playNext();
  }

  public void clearGiftAnim() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3217, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    FileUtils.clearCache();
  }

  public void release() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3218, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // The SVGA subscription is disposed before the views it drives are cleared.
    if (playSubscription != null && !playSubscription.isDisposed()) {
      playSubscription.dispose();
    }
    // The queue is emptied before the views are reset, so no remaining task reaches play.
    if (taskQueue != null) {
      taskQueue.clear();
    }
    if (giftView != null) {
      giftView.reset();
      giftView = null;
    }
    clearGiftAnim();
    if (svgaView != null) {
      svgaView.stopAnimation(true);
      svgaView = null;
    }
    if (animView != null) {
      animView.setDisplayEnabled(false);
      animView.stop();
      // parentView is non-null here because animView is only created when parentView was non-null.
      parentView.removeView(animView);
      animView = null;
    }
    idleListener = null;
    animListener = null;
  }

  @Override
  public void onAction() {
    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3219, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    busy = false;
    playNext();
  }

  public void setIdleListener(GiftAnimController.IdleListener idleListener) {
    this.idleListener = idleListener;
  }

  /**
   * Takes effect at the next canPlay check; a task that is already playing is not affected.
   */
  public void setOwnGiftsOnly(boolean ownGiftsOnly) {
    this.ownGiftsOnly = ownGiftsOnly;
  }

  public interface IdleListener {
    void onQueueEmpty();
  }
}
