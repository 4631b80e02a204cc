/*
 * Holds one switch entry as five public strings and renders all of them as text in toString.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SwitchGroupBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String switch_title;
    public String switch_id;
    public String switch_value;
    public String switch_call_config;
    public String switch_doc;

    /**
     * Builds text such as SwitchGroupBean{switch_title='a', switch_id='b', ...} with each value in
     * single quotes. A null field prints as null inside the quotes, because string concatenation
     * turns null into that word. A patch result with isSupported set is returned instead.
     */
    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "SwitchGroupBean{" +
                "switch_title='" + switch_title + '\'' +
                ", switch_id='" + switch_id + '\'' +
                ", switch_value='" + switch_value + '\'' +
                ", switch_call_config='" + switch_call_config + '\'' +
                ", switch_doc='" + switch_doc + '\'' +
                '}';
    }
}
