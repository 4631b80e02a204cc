/*
 * Turns the room's "already joined" flag into the pre-danmu request Observable. It does this by
 * passing the flag, with the room id captured at construction, to DanmuManager.checkAndRequest,
 * and it serves as the flatMap function in fetchPreDanmu.
 */
package com.cydezo.module.live_room.controller.other_event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class DanmuJoinMapper implements io.reactivex.functions.Function {

	public static ChangeQuickRedirect changeQuickRedirect;
	private final DanmuManager danmuManager;
	private final String roomId;

	DanmuJoinMapper(DanmuManager danmuManager, String str) {
		this.danmuManager = danmuManager;
		this.roomId = str;
	}

	@Override public Object apply(Object object) throws Exception {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 11100, new Class[]{Object.class}, Object.class);
		if (result.isSupported) {
			return result.result;
		}
		// An exception thrown inside checkAndRequest surfaces as an onError of the flatMapped
		// stream rather than escaping to the caller.
		return danmuManager.checkAndRequest(this.roomId, (Boolean) object);
	}
}
