/*
 * Source for an RxJava Observable. When subscribe is called, it runs UserPageActivity.doShare with
 * the bound share content, the target medium and that subscriber's emitter, so the activity
 * decides what to emit and when.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.tellenex.ShareContent;
import com.umeng.socialize.bean.SHARE_MEDIA;

public final class ShareEmitterSubscriber implements io.reactivex.ObservableOnSubscribe {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   private final UserPageActivity activity;
   /**
    * Holds the ShareContent passed to the constructor, to be handed to doShare unchanged.
    */
   private final ShareContent shareHelper;
   /**
    * The medium to share to, fixed for this subscriber.
    */
   private final SHARE_MEDIA shareMedia;

   ShareEmitterSubscriber(UserPageActivity activity, ShareContent shareContent, SHARE_MEDIA shareMedia) {
      this.activity = activity;
      this.shareHelper = shareContent;
      this.shareMedia = shareMedia;
   }

   @Override
   public void subscribe(io.reactivex.ObservableEmitter emitter) throws Exception {
      if (PatchProxy.proxy(new Object[]{emitter}, this, patchRedirect, false, 15708, new Class[]{io.reactivex.ObservableEmitter.class}, Void.TYPE).isSupported) {
         return;
      } else {
         // The emitter is passed on without being completed here, so signalling items, errors and
         // completion is left entirely to doShare.
         this.activity.doShare(this.shareHelper, this.shareMedia, emitter);
      }
   }
}
