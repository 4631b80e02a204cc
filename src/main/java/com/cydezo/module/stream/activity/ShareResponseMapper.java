/*
 * Maps each GeneralResponse in an RxJava stream through TakeStartCallback.handleStreamResponse.
 * Before the response it passes the share platform, the two strings and the list captured when the
 * mapper was built. Whatever handleStreamResponse returns becomes the next value downstream, and
 * any exception it throws becomes the stream's error.
 */
package com.cydezo.module.stream.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import tv.fennevel.api.impl.model.GeneralResponse;

/**
 * Maps a stream response through {@code TakeStartCallback}.
 */
public final class ShareResponseMapper implements io.reactivex.functions.Function {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An instance target, unlike BooleanResponseMapper, which calls a static TakeStartCallback
     * method.
     */
    private final TakeStartCallback owner;
    private final SHARE_MEDIA shareMedia;
    private final String stringOne;
    private final String stringTwo;
    private final List items;

    /**
     * The fields are stored in the order handleStreamResponse receives them, with the response
     * appended last.
     */
    ShareResponseMapper(TakeStartCallback owner, SHARE_MEDIA shareMedia, String stringOne, String stringTwo, List items) {
        this.owner = owner;
        this.shareMedia = shareMedia;
        this.stringOne = stringOne;
        this.stringTwo = stringTwo;
        this.items = items;
    }

    @Override
    public Object apply(Object response) throws Exception {
        // Lets a Robust patch take over this call
       PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14115, new Class[]{Object.class}, Object.class);
        if (proxyResult.isSupported) {
            // A patch's result replaces the mapped value for this emission.
            return proxyResult.result;
        }
        // A value that is not a GeneralResponse throws ClassCastException here, which ends the
        // stream with an error.
        return owner.handleStreamResponse(shareMedia, stringOne, stringTwo, items, (GeneralResponse) response);
    }

}
