/*
 * Describes one noble opening animation package with its md5 and rank weight.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class NobleOpenAnimationBean
{
    public static ChangeQuickRedirect changeQuickRedirect;

    public String md5;
    public String nobleman_id;
    public String open_animation_pack;
    public String sort;
    public String update_time;
    public int weight;


    /**
     * Returns the int weight as decimal text, e.g. 300 gives "300", unless a Robust patch supplies
     * the result.
     */
    public String getWeight()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return weight + "";
        }
    }
}
