/*
 * Map step of the SVGA chain that turns the attrId emitted by Observable.just into an open
 * InputStream.
 */
package com.cydezo.biz.giftplay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.functions.Function;

public final class StreamLoader implements Function {
  public static ChangeQuickRedirect patchRedirect;
  private final GiftAnimController player;

  StreamLoader(GiftAnimController player) {
    this.player = player;
  }

  @Override
  public Object apply(Object o) throws Exception {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{o}, this, patchRedirect, false, 3220, new Class[]{Object.class}, Object.class);
    if (proxyResult.isSupported) {
      return proxyResult.result;
    } else {
      // A missing file makes openSvgaStream throw, and RxJava routes that to ErrorConsumer instead
      // of StreamConsumer.
      return this.player.openSvgaStream((Integer)o);
    }
  }
}
