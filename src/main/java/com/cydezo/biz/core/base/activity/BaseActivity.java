/*
 * Base for app activities. It records the subclass name on create and tracks foreground state from
 * onResume until onStop. It reports resume and pause to AnalyticsClient. It feeds each touch to a
 * lazily built TouchHighlighter before normal dispatch. Every method except isForeground first
 * asks PatchProxy with patchRedirect34; if a patch reports isSupported, the method returns at
 * once, with the patch's result where one is expected, and skips its own body.
 */
package com.cydezo.biz.core.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.tbruyelle.rxpermissions2.RxPermissions;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.engine.TouchDispatcher;
import tv.fennevel.analytics.engine.TouchHighlighter;

@Deprecated
public abstract class BaseActivity extends AppCompatActivity implements TouchDispatcher {
    public static ChangeQuickRedirect patchRedirect34;
    /* activity 名称 */
    protected String activityName;
    private RxPermissions permissionHelper;
    private boolean resumed = false;
    TouchHighlighter touchHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect34, false, 2456, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
        // Simple name of the runtime subclass: a subclass named LoginActivity yields
        // "LoginActivity", not "BaseActivity".
        this.activityName = this.getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect34, false, 2457, new Class[0], Void.TYPE).isSupported) return;
        // Set before super.onResume, so code reached from super.onResume already sees
        // isForeground() as true.
        resumed = true;
        super.onResume();
        AnalyticsClient.onResume(this);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect34, false, 2458, new Class[0], Void.TYPE).isSupported) return;
        super.onPause();
        AnalyticsClient.onPause(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect34, false, 2459, new Class[0], Void.TYPE).isSupported) return;
        // Cleared in onStop rather than onPause, so a paused but still visible activity still
        // counts as foreground.
        resumed = false;
        super.onStop();
    }

    /**
     * True from onResume until onStop; false before the first resume.
     */
    public boolean isForeground() {
        return resumed;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, patchRedirect34, false, 2460, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) return ((Boolean) result.result).booleanValue();
        // The highlighter sees the event first, even when normal dispatch below then throws.
        dispatchTouch(event);

        try {

            return super.dispatchTouchEvent(event);
        } catch (Exception e) {
            // 分发触摸事件时的异常被吞掉, 视为已消费
            Logger.error("BaseActivity", e);
            return true;
        }
    }

    @Override
    public void dispatchTouch(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect34, false, 2461, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) return;
        // Built on the first touch and reused for the rest of the activity's life.
        if (touchHelper == null) {
            touchHelper = new TouchHighlighter(this);
        }
        touchHelper.handleTouchEvent(event);
    }

    /* findViewById 的简便写法 */
    public final <T extends View> T findView(int viewId) {
        // T is fixed by the caller's assignment; a wrong T surfaces as a ClassCastException at
        // that assignment, not here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, patchRedirect34, false, 2462, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) return (T) result.result;
        return findViewById(viewId);
    }

    public final void showToast(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect34, false, 2463, new Class[]{CharSequence.class}, Void.TYPE).isSupported) return;
        ToastUtils.show(this, text);
    }

    public RxPermissions getPermissionHelper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect34, false, 2464, new Class[0], RxPermissions.class);
        if (result.isSupported) return (RxPermissions) result.result;
        // Double-checked creation on this activity's monitor: the first caller builds the
        // RxPermissions, and later calls return that same instance.
        if (permissionHelper == null) {
            synchronized (this) {
                if (permissionHelper == null) {
                    permissionHelper = new RxPermissions(this);
                }
            }
        }
        return permissionHelper;
    }
}
