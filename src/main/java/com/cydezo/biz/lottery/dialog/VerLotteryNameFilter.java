/*
 * Stateless InputFilter that passes each edit, with all six arguments unchanged, to the static
 * VerLotteryLightFragment.spaceFilter. The private constructor and the single static instance mean
 * one shared object serves every text field it is attached to.
 */
package com.cydezo.biz.lottery.dialog;

import android.text.InputFilter;
import android.text.Spanned;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class VerLotteryNameFilter implements InputFilter {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final InputFilter instance = new VerLotteryNameFilter();

    private VerLotteryNameFilter() {
        
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{source, new Integer(start), new Integer(end), dest, new Integer(dstart), new Integer(dend)}, this, changeQuickRedirect, false, 3537, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Spanned.class, Integer.TYPE, Integer.TYPE}, CharSequence.class);
        if (result.isSupported) {
            return (CharSequence) result.result;
        }
        // Under the InputFilter contract, a null result keeps the typed text, and any other
        // CharSequence replaces source between start and end.
        return VerLotteryLightFragment.spaceFilter(source, start, end, dest, dstart, dend);
    }
}
