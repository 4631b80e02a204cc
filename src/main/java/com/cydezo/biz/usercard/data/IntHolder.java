/*
 * A mutable box for one int; callers read and overwrite the public count field directly.
 */
package com.cydezo.biz.usercard.data;

public class IntHolder {
    public int count;

    public IntHolder(int cnt) {
        this.count = cnt;
    }
}
