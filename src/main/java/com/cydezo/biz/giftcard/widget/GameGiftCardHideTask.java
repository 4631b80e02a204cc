/*
 * Runnable that makes its GameGiftCardView slide out at once when run, unless a loaded Robust
 * patch reports it handled the call first.
 */
package com.cydezo.biz.giftcard.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GameGiftCardHideTask implements Runnable{
	public static ChangeQuickRedirect patchRedirect;

	private final GameGiftCardView giftCard;

	GameGiftCardHideTask(GameGiftCardView giftCard) {
		this.giftCard = giftCard;
	}

	@Override
	public void run() {
		if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3039, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		giftCard.slideOutNow();
	}
}
