// Stand-in for LuaView's LuaView: a view group that owns a luaj Globals, runs scripts in it and holds the views they create.
package com.taobao.luaview.global;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.taobao.luaview.scriptbundle.LuaScriptLoader;
import com.taobao.luaview.util.LuaViewUtil;
import com.taobao.luaview.view.LVViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.JsePlatform;

public class LuaView extends LVViewGroup {

    public interface CreatedCallback {
        void onCreated(LuaView luaView);
    }

    private static final Map<Globals, LuaView> OWNERS = new WeakHashMap<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Class<?> imageProviderClass;
    private final Globals globals;
    private boolean useStandardSyntax;

    private LuaView(Context context, Globals globals) {
        super(context, globals, null, null);
        this.globals = globals;
        synchronized (OWNERS) {
            OWNERS.put(globals, this);
        }
    }

    public static LuaView create(Context context) {
        return new LuaView(context, JsePlatform.standardGlobals());
    }

    /** Creates the view on the main thread and hands it to the callback there. */
    public static void createAsync(final Context context, final CreatedCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                LuaView view = create(context);
                if (callback != null) {
                    callback.onCreated(view);
                }
            }
        });
    }

    /** The LuaView whose scripts run in these Globals, or null. */
    public static LuaView of(Globals globals) {
        synchronized (OWNERS) {
            return OWNERS.get(globals);
        }
    }

    /** The Android context of the LuaView that owns these Globals. */
    public static Context getContext(Globals globals) {
        LuaView view = of(globals);
        if (view == null) {
            throw new IllegalStateException("these Globals belong to no LuaView");
        }
        return view.getContext();
    }

    public static void registerImageProvider(Class<?> providerClass) {
        imageProviderClass = providerClass;
    }

    public Globals getGlobals() {
        return globals;
    }

    public void setUseStandardSyntax(boolean useStandardSyntax) {
        this.useStandardSyntax = useStandardSyntax;
    }

    /** Binders (view constructors) are loaded into the Globals; other libraries are ignored. */
    public LuaView registerLibs(LuaValue... binders) {
        if (binders != null) {
            for (LuaValue binder : binders) {
                if (binder != null && binder.isfunction()) {
                    globals.load(binder);
                }
            }
        }
        return this;
    }

    /** Shows this view inside target, filling it. */
    public void setRenderTarget(ViewGroup target) {
        if (target == null || getParent() == target) {
            return;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        target.addView(this, LuaViewUtil.createRelativeLayoutParamsMM());
    }

    /** Runs the script file (or script text) on the main thread and reports the outcome. */
    public LuaView load(final String fileOrScript, final LuaScriptLoader.ScriptExecuteCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    File file = new File(fileOrScript);
                    if (file.isFile()) {
                        InputStream in = new FileInputStream(file);
                        try {
                            globals.load(in, "@" + file.getName(), "bt", globals).call();
                        } finally {
                            in.close();
                        }
                    } else {
                        globals.load(fileOrScript, "script").call();
                    }
                    ok = true;
                } catch (LuaError | IOException e) {
                    ok = false;
                }
                if (callback != null) {
                    callback.onScriptExecuted(fileOrScript, ok);
                }
            }
        });
        return this;
    }
}
