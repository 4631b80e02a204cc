/*
 * Click listener built around three TextViews. On click it passes all three, plus the clicked
 * view, to the activity's selectBeautyCommon, so one tap can update the whole group of options
 * together.
 */
package com.cydezo.module.stream.activity;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThreeTextClickForwarderB implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HorPushStreamActivity activity;
    private final TextView firstText;
    private final TextView secondText;
    private final TextView thirdText;

    ThreeTextClickForwarderB(HorPushStreamActivity activity, TextView first, TextView second, TextView third) {
        this.activity = activity;
        this.firstText = first;
        this.secondText = second;
        this.thirdText = third;
    }

    @Override
    public void onClick(View view) {
        // The TextViews are left out of PatchProxy's arguments because they are fields; a patch
        // reaches them through this object.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 13746, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        this.activity.selectBeautyCommon(firstText, secondText, thirdText, view);
    }
}
