/*
 * Carries one trumpet entry made of a Horn, a NoblemanRecommendNotify and a position, and can only
 * be made through Builder, since both constructors are private.
 */
package com.cydezo.biz.widget.trumpet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.proto.gateway.Horn;
import la.ixlevel.live.proto.gateway.NoblemanRecommendNotify;

/**
 * 数据Bean
 */

public class TrumpetMessage {

    /**
     * Stays 0 unless the builder's setPosition was called, because the builder's int field also
     * defaults to 0.
     */
    public int position = 0;

    public Horn horn;
    public NoblemanRecommendNotify nobleNotify;

    private TrumpetMessage() {
    }

    /**
     * Copies the builder's three fields as they are, so any field never set stays null.
     */
    private TrumpetMessage(Builder builder) {
        position = builder.position;
        horn = builder.horn;
        nobleNotify = builder.nobleNotify;
    }

    // ----------------------------------------- builder -----------------------------------------
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int position;
        private Horn horn;
        private NoblemanRecommendNotify nobleNotify;

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setHorn(Horn horn) {
            this.horn = horn;
            return this;
        }


        public Builder setNobleNotify(NoblemanRecommendNotify nobleNotify) {
            this.nobleNotify = nobleNotify;
            return this;
        }

        /**
         * Each call returns a new message from the builder's current values, so one builder can
         * produce several; when a patch handles the call, its result is returned instead.
         */
        public TrumpetMessage build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5734, new Class[0], TrumpetMessage.class);
            if (result.isSupported) {
                return (TrumpetMessage) result.result;
            }
            return new TrumpetMessage(this);
        }


    }
}
