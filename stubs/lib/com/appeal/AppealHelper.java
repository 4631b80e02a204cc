// Stand-in for the appeal helper library (com.appeal.AppealHelper): no appeal service here; keeps the appeals it is given.
package com.appeal;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppealHelper {
    private static final List<Object[]> submitted = new ArrayList<>();

    public static synchronized void submit(Activity activity, int reasonId, String reason, String orderId) {
        submitted.add(new Object[]{reasonId, reason, orderId});
    }
}
