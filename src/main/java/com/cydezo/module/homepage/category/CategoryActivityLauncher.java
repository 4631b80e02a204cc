/*
 * Opens CategoryActivity through an explicit Intent that carries two extras: a home flag and a
 * parent-tab string. Both are stored under the key constants declared here, so any code reading
 * them back must use the same strings.
 */
package com.cydezo.module.homepage.category;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CategoryActivityLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String extraParentTab = "extra_parent_tab";
    public static final String extraIsHome = "extra_isHome";

    public static void startCategoryActivity(Context context, boolean isHome, String parentTab) {
        // The boolean is boxed as a Byte (1 for true, 0 for false) for the proxy's object array.
        // The receiver is null because the method is static.
        if (PatchProxy.proxy(new Object[]{context, new Byte(isHome ? (byte) 1 : (byte) 0), parentTab}, null, changeQuickRedirect, true, 7397, new Class[]{Context.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra(extraIsHome, isHome);
        intent.putExtra(extraParentTab, parentTab);
        context.startActivity(intent);
    }
}
