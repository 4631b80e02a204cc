package com.cydezo.biz.strategy.hotfix;

import android.util.Log;

import com.meituan.robust.Patch;
import com.meituan.robust.RobustCallBack;

/**
 * The app's Robust callback: logs what PatchExecutor reports while it fetches, verifies and
 * applies a patch.
 */
public class ShareOnSubscribe implements RobustCallBack {

    @Override
    public void onPatchApplied(boolean result, Patch patch) {
        Log.d("robust", "onPatchApplied: " + result + ", " + (patch == null ? null : patch.getName()));
    }

    @Override
    public void logNotify(String log, String where) {
        Log.d("robust", "logNotify: " + log + " (" + where + ")");
    }
}
