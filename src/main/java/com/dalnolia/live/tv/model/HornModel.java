/*
 * Horn holder carrying a Horn message, a NoblemanRecommendNotify and an int type that defaults to
 * 0. Both constructors are private, so outside this class instances come only from Builder. Set
 * the builder's values in any order, then call build, which copies type, horn and notify into a
 * new HornModel. The resulting fields remain public and mutable.
 */
package com.dalnolia.live.tv.model;

import la.ixlevel.live.proto.gateway.Horn;
import la.ixlevel.live.proto.gateway.NoblemanRecommendNotify;

/**
 * 功能:喇叭model
 */

public class HornModel {
    public Horn horn;
    public NoblemanRecommendNotify noblemanRecommendNotify;
    public int type = 0;

    private HornModel() {
    }

    private HornModel(Builder builder) {
        type = builder.type;
        horn = builder.horn;
        noblemanRecommendNotify = builder.noblemanRecommendNotify;
    }


    public static class Builder {
        private Horn horn;

        private int type = 0;

        private NoblemanRecommendNotify noblemanRecommendNotify;

        public Builder() {
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setHorn(Horn horn) {
            this.horn = horn;
            return this;
        }

        public Builder setNoblemanRecommendNotify(NoblemanRecommendNotify noblemanRecommendNotify) {
            this.noblemanRecommendNotify = noblemanRecommendNotify;
            return this;
        }

        public HornModel build() {
            return new HornModel(this);
        }
    }
}
