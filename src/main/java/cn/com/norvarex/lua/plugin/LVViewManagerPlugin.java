package cn.com.norvarex.lua.plugin;

import android.view.View;
import android.view.ViewGroup;

import cn.com.norvarex.lua.binder.NorvarexLVLib;

import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * Lets a script show, hide or close its own view: the view tagged with its tag inside the root
 * view (Native.showView(), Native.hideView(), Native.closeView()).
 */
public class LVViewManagerPlugin extends BasePlugin {
    private ViewGroup rootView;
    private String tag;

    public LVViewManagerPlugin(NorvarexLVLib norvarexLVLib) {
        super(norvarexLVLib);
    }

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    private View target() {
        return rootView == null || tag == null ? null : rootView.findViewWithTag(tag);
    }

    @Override
    public void install() {
        set("showView", new Visibility(View.VISIBLE));
        set("hideView", new Visibility(View.GONE));
        set("closeView", new Close());
    }

    private class Visibility extends VarArgFunction {
        private final int visibility;

        Visibility(int visibility) {
            this.visibility = visibility;
        }

        @Override
        public Varargs invoke(Varargs args) {
            View view = target();
            if (view == null) {
                return FALSE;
            }
            view.setVisibility(visibility);
            return TRUE;
        }
    }

    private class Close extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            View view = target();
            if (view == null || !(view.getParent() instanceof ViewGroup)) {
                return FALSE;
            }
            ((ViewGroup) view.getParent()).removeView(view);
            return TRUE;
        }
    }
}
