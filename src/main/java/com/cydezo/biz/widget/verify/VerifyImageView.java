/*
 * Shows one icon for an integer verify value: 0 hides the view, a value with a bundled drawable
 * uses that drawable, and any other value is loaded as a network image whose address is built from
 * the number. The drawable table is a static map shared by every instance and filled once when the
 * class loads.
 */
package com.cydezo.biz.widget.verify;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.widget.R;
import com.cydezo.lib.image.ImageLoaders;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the icon for a verify value.
 */

public class VerifyImageView extends AppCompatImageView {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys are verify values and values are drawable ids; setVerify reads it after the static
     * block has filled it.
     */
    private static final Map<Integer, Integer> iconResMap = new HashMap<>();



    public VerifyImageView(Context context) {
        super(context);
        init(context);
    }

    public VerifyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerifyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5747, new Class[]{Context.class}, Void.TYPE).isSupported) return;

        // CENTER_INSIDE keeps the whole icon visible and never scales it above its own size.
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public void setVerify(int verify) {
        if (PatchProxy.proxy(new Object[]{new Integer(verify)}, this, changeQuickRedirect, false, 5748, new Class[]{int.class}, Void.TYPE).isSupported) return;

        // Only 0 hides the view; no other value sets it visible again, so a view hidden by an
        // earlier 0 stays hidden.
        if (verify == 0) {
            setVisibility(View.GONE);
            return;
        }
        // For example, 3 finds resource_v_3 and is set at once, while 6 has no entry and goes to
        // ImageLoaders with the URI from buildImageUri.
        Integer resId = iconResMap.get(verify);
        if (resId != null) {
            setImageResource(resId);
        } else {
            ImageLoaders.loadUriWithContext(getContext(), buildImageUri(verify), this);
        }
    }

    private Uri buildImageUri(int verify) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(verify)}, this, changeQuickRedirect, false, 5749, new Class[]{int.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }

        // The number is written in decimal, so -2 gives a file name ending in v_-2.png.
        return Uri.parse("http://standard.img.example/v_" + Integer.toString(verify) + ".png");
    }

    private Uri buildResUri(int verify) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(verify)}, this, changeQuickRedirect, false, 5750, new Class[]{int.class}, Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }

        // Builds a res-scheme URI whose path is the number in decimal, so 7 gives the path 7.
        return new Uri.Builder()
                .scheme("res")
                .path(Integer.toString(verify))
                .build();
    }

    static {
        // Holds 21 entries, 1 to 5 and 101 to 116; values in between, such as 6 or 100, fall
        // through to the network image.
        iconResMap.put(1, R.drawable.resource_v_1);
        iconResMap.put(2, R.drawable.resource_v_2);
        iconResMap.put(3, R.drawable.resource_v_3);
        iconResMap.put(4, R.drawable.resource_v_4);
        iconResMap.put(5, R.drawable.resource_v_5);

        iconResMap.put(101, R.drawable.resource_v_101);
        iconResMap.put(102, R.drawable.resource_v_102);
        iconResMap.put(103, R.drawable.resource_v_103);
        iconResMap.put(104, R.drawable.resource_v_104);
        iconResMap.put(105, R.drawable.resource_v_105);
        iconResMap.put(106, R.drawable.resource_v_106);
        iconResMap.put(107, R.drawable.resource_v_107);
        iconResMap.put(108, R.drawable.resource_v_108);
        iconResMap.put(109, R.drawable.resource_v_109);
        iconResMap.put(110, R.drawable.resource_v_110);
        iconResMap.put(111, R.drawable.resource_v_111);
        iconResMap.put(112, R.drawable.resource_v_112);
        iconResMap.put(113, R.drawable.resource_v_113);
        iconResMap.put(114, R.drawable.resource_v_114);
        iconResMap.put(115, R.drawable.resource_v_115);
        iconResMap.put(116, R.drawable.resource_v_116);
    }
}
