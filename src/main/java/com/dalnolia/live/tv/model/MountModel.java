/*
 * Response holder: errno, error text, fingerprint and a list of MountAnimationBean entries.
 */
package com.dalnolia.live.tv.model;

import java.util.List;

public class MountModel {
        public int errno    ;
        public String fingerprint    ;
        public String error    ;
        public List<MountAnimationBean> data    ;
}
