/*
 * Immutable payload naming one box by id, together with owid and key. toJson serializes it through
 * JsonUtils, but first asks PatchProxy whether a patch supplies the String result instead.
 */
package com.cydezo.biz.widget.box;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.JsonUtils;

@Keep
public class BaoxiangData {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** 宝箱Id*/
    @Keep
    public final int id;
    @Keep
    public final int owid;
    @Keep
    public final int key;

    public BaoxiangData(int id, int owid, int key) {
        this.id = id;
        this.owid = owid;
        this.key = key;
    }

    public String toJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5210, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return JsonUtils.toJson(this);
    }
}
