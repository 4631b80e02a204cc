/*
 * Image view that shows a verification badge chosen by an integer type. The badges come from a
 * static table of 21 entries: types 1 to 5 and 101 to 116. The table is filled once when the class
 * loads and is shared by all instances. setVerify looks the type up and either shows that drawable
 * or clears the image, so an unknown type never leaves an old badge showing. All constructors only
 * set centered-inside scaling, keeping the badge unscaled when it fits and shrinking it otherwise.
 */
package com.netease.nim.uikit.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cydezo.module.nim.R;

import java.util.HashMap;
import java.util.Map;

public class VerifyImageView extends ImageView {

    // verification type -> badge drawable
    private static final Map<Integer, Integer> ids = new HashMap<>();
    static {
        ids.put(1, R.drawable.resource_v_1);
        ids.put(2, R.drawable.resource_v_2);
        ids.put(3, R.drawable.resource_v_3);
        ids.put(4, R.drawable.resource_v_4);
        ids.put(5, R.drawable.resource_v_5);
        ids.put(101, R.drawable.resource_v_101);
        ids.put(102, R.drawable.resource_v_102);
        ids.put(103, R.drawable.resource_v_103);
        ids.put(104, R.drawable.resource_v_104);
        ids.put(105, R.drawable.resource_v_105);
        ids.put(106, R.drawable.resource_v_106);
        ids.put(107, R.drawable.resource_v_107);
        ids.put(108, R.drawable.resource_v_108);
        ids.put(109, R.drawable.resource_v_109);
        ids.put(110, R.drawable.resource_v_110);
        ids.put(111, R.drawable.resource_v_111);
        ids.put(112, R.drawable.resource_v_112);
        ids.put(113, R.drawable.resource_v_113);
        ids.put(114, R.drawable.resource_v_114);
        ids.put(115, R.drawable.resource_v_115);
        ids.put(116, R.drawable.resource_v_116);
    }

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

    @TargetApi(21)
    public VerifyImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /**
     * For example, 102 shows resource_v_102, while 6 or 0 finds no entry and sets a null drawable,
     * leaving the view blank.
     */
    public void setVerify(int type) {
        Integer resId = ids.get(type);
        if (resId != null) {
            setImageResource(resId);
        } else {
            setImageDrawable(null);
        }
    }
}
