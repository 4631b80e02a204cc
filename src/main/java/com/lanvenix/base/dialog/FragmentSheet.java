package com.lanvenix.base.dialog;

import android.support.annotation.StyleRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows a fragment as a sheet (a CommonDialogFragment with the given style and gravity), and
 * closes the sheet a fragment is shown in.
 */
public final class FragmentSheet {
    private FragmentSheet() {
    }

    public static CommonDialogFragment show(FragmentManager fragmentManager, Fragment content, @StyleRes int styleRes, int gravity) {
        CommonDialogFragment dialog = CommonDialogFragment.newInstance(styleRes, gravity);
        dialog.setContentFragment(content);
        dialog.show(fragmentManager, content.getClass().getSimpleName());
        return dialog;
    }

    /**
     * Closes the sheet that shows content; does nothing when content is not in one.
     */
    public static void dismiss(Fragment content) {
        Fragment parent = content.getParentFragment();
        while (parent != null) {
            if (parent instanceof CommonDialogFragment) {
                ((CommonDialogFragment) parent).dismiss();
                return;
            }
            parent = parent.getParentFragment();
        }
    }
}
