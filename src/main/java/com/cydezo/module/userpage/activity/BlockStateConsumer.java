/*
 * Passes a block or unblock response to UserPageActivity.onBlockToggled, together with the refresh
 * flag chosen when the consumer was created. The activity decides what to update from the two
 * values.
 */
package com.cydezo.module.userpage.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;
import tv.fennevel.api.impl.model.GeneralResponse;

public final class BlockStateConsumer implements Consumer {

   // Robust hot-fix hook; a loaded patch may take over the call below
   public static ChangeQuickRedirect patchRedirect;
   private final UserPageActivity activity;
   /**
    * Set once per consumer and handed unchanged to the activity with every response it receives.
    */
   private final boolean needRefresh;

   BlockStateConsumer(UserPageActivity activity, boolean needRefresh) {
      this.activity = activity;
      this.needRefresh = needRefresh;
   }

   @Override
   public void accept(Object response) throws Exception {
      if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 15718, new Class[]{Object.class}, Void.TYPE).isSupported) {
         return;
      } else {
         // The item must be a GeneralResponse; any other type throws ClassCastException before the
         // activity is reached.
         this.activity.onBlockToggled(this.needRefresh, (GeneralResponse)response);
      }
   }
}
