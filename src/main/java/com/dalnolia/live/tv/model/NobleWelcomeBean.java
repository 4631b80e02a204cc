/*
 * Describes one serializable noble welcome animation with its md5 and rank weight.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class NobleWelcomeBean implements Serializable
{
    public static ChangeQuickRedirect changeQuickRedirect;

    public String animation;
    public String md5;
    public String nobleman_id;
    public String sort;
    public String update_time;
    public int weight;

    /**
     * Returns the int weight as decimal text, e.g. 500 gives "500", unless a Robust patch supplies
     * the result.
     */
    public String getWeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return this.weight + "";
    }

}
