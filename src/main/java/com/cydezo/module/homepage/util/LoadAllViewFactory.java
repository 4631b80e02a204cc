/*
 * Inflates the end-of-list layout as a detached view. With a null root, the layout_ attributes on
 * the XML's top element are not applied.
 */
package com.cydezo.module.homepage.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cydezo.module.homepage.R;

public class LoadAllViewFactory {
    public static View createLoadAllView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.module_homepage_load_all_adapter, null, false);
        return view;
    }
}
