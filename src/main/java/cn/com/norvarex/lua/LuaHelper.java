/*
 * Creates LuaView script views, downloads or reads Lua scripts, and renders them into
 * RelativeLayout targets placed inside one content view. The many download and loadFile overloads
 * fill in defaults (a fresh LuaView, a screen-sized render target, no callback) and all end in the
 * four-argument versions. download saves the script to the cache, and on success passes the saved
 * path to loadFile with the same view, target and callback. Every LuaView made here gets the same
 * native libraries registered before use.
 */
package cn.com.norvarex.lua;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.download.DownloadTask;
import cn.com.norvarex.common.download.DownloadTaskRunner;
import cn.com.norvarex.common.download.SingleDownloadListener;
import cn.com.norvarex.common.utils.NorvarexFileUtil;
import cn.com.norvarex.common.utils.NorvarexUIUtil;
import cn.com.norvarex.lua.binder.NativeBinderBuilder;
import cn.com.norvarex.lua.binder.NorvarexImageViewBinder;
import cn.com.norvarex.lua.binder.NorvarexWebViewBinder;
import cn.com.norvarex.lua.provider.GlideImageProvider;

import com.taobao.luaview.global.LuaView;

import java.io.File;

import org.luaj.vm2.LuaValue;

public class LuaHelper {

    private Context           mContext;
    private DownloadTaskRunner mDownloadTaskRunner;
    /**
     * Left null by the one-argument constructor, in which case the download runner is built with a
     * null platform.
     */
    private Platform mPlatform;

    /**
     * Screen size in pixels, refreshed by initRenderSize each time a render target is created.
     */
    private int renderViewWidth  = 0;
    private int renderViewHeight = 0;
    private ViewGroup mContentView;

    public LuaHelper(@NonNull ViewGroup contentView) {
        this.mContext = contentView.getContext();
        this.mContentView = contentView;
    }

    public LuaHelper(@NonNull Platform platform,@NonNull ViewGroup contentView) {
        this.mContext = contentView.getContext();
        this.mPlatform = platform;
        this.mContentView = contentView;
    }

    private void initRenderSize() {
        renderViewWidth = NorvarexUIUtil.getScreenWidth(mContext);
        renderViewHeight = NorvarexUIUtil.getScreenHeight(mContext);
    }

    public LuaView download(@NonNull LuaView lua, @NonNull String url) {
        return download(lua, url, null);
    }

    public LuaView download(@NonNull String url) {
        return download(createLuaView(), url);
    }

    public LuaView download(@NonNull LuaView lua, @NonNull String url, @Nullable RelativeLayout renderTarget) {
        return download(lua, url, renderTarget, null);
    }

    public LuaView download(@NonNull String url, @Nullable LuaCallback callback) {
        return download(url, null, callback);
    }

    public LuaView download(@NonNull String url, @Nullable RelativeLayout renderTarget) {
        return download(url, renderTarget, null);
    }

    public LuaView download(@NonNull String url, @Nullable RelativeLayout renderTarget, @Nullable final LuaCallback callback) {
        LuaView lua = createLuaView();
        return download(lua, url, renderTarget, callback);
    }

    /**
     * Returns lua at once; the script runs only after the asynchronous download succeeds. The
     * callback learns the outcome either through loadFile or, on failure, with the file name and
     * false.
     */
    public LuaView download(@NonNull final LuaView lua, @NonNull String url, @Nullable RelativeLayout renderTarget, @Nullable final LuaCallback callback) {
        // The file name is the text after the last slash: ".../scripts/main.lua" gives "main.lua".
        // With no slash, lastIndexOf gives -1, so the whole URL is used; a trailing slash gives an
        // empty name.
        int slashIndex = url.lastIndexOf("/") + 1;
        final String fileName = url.substring(slashIndex);
        final RelativeLayout finalRenderTarget;
        if (renderTarget == null) {
            finalRenderTarget = createRenderTarget();
        } else {
            finalRenderTarget = renderTarget;
        }
        // Both a passed-in target and a newly created one are tagged with the script's file name.
        finalRenderTarget.setTag(fileName);
        // the script is downloaded fresh into the cache's framework folder
        String parentPath = NorvarexFileUtil.getCachePath(mContext) + "/framework/";
        final String fileLocPath = parentPath + fileName;
        File fileLoc = new File(fileLocPath);
        // Any earlier copy with the same name is removed first, so scripts with the same file name
        // from different URLs share one cache path.
        if (fileLoc.exists()) {
            fileLoc.delete();
        }
        DownloadTask downloadTask = new DownloadTask(mContext, url, fileLocPath);
        // One runner is created lazily and reused for all later downloads of this helper.
        if (this.mDownloadTaskRunner == null) {
            mDownloadTaskRunner = new DownloadTaskRunner(mPlatform);
        }

        this.mDownloadTaskRunner.startTask(downloadTask, new SingleDownloadListener<DownloadTask, Boolean>(){

            @Override
            public void onTaskStart(DownloadTask task) {

            }

            @Override
            public void onTaskFailed(DownloadTask task, @Nullable Throwable throwable) {
                if (callback != null) {
                    callback.onScriptExecuted(fileName, false);
                }
            }

            @Override
            public void onTaskProgress(DownloadTask task, int percent) {

            }

            @Override
            public boolean isFinishing() {
                return false;
            }

            @Override
            public void onTaskSuccess(DownloadTask task, Boolean endData) {
                // Loads from the path the task reports as its download cache location.
                loadFile(lua, task.getDownloadCacheUrl(), finalRenderTarget, callback);
            }
        });
        return lua;
    }

    public LuaView loadFile(@NonNull String filePath) {
        return loadFile(createLuaView(), filePath);
    }

    public LuaView loadFile(@NonNull LuaView lua, @NonNull String filePath) {
        return loadFile(lua, filePath, null);
    }

    public LuaView loadFile(@NonNull String filePath, @Nullable RelativeLayout renderTarget) {
        return loadFile(filePath, renderTarget, null);
    }

    public LuaView loadFile(@NonNull String filePath, @Nullable LuaCallback callback) {
        return loadFile(filePath, null, callback);
    }

    public LuaView loadFile(@NonNull String filePath, @Nullable RelativeLayout renderTarget, @Nullable LuaCallback callback) {
        LuaView lua = createLuaView();
        return loadFile(lua, filePath, renderTarget, callback);
    }

    public LuaView loadFile(@NonNull LuaView lua, @NonNull String filePath, @Nullable RelativeLayout renderTarget) {
        return loadFile(lua, filePath, renderTarget, null);
    }

    /**
     * The render target is attached to mContentView before the script loads. A target under
     * another parent is moved, one already in mContentView is left in place, and a new one is
     * simply added. Android throws if a view that has a parent is added again, so the detach is
     * needed.
     */
    public LuaView loadFile(@NonNull LuaView lua, @NonNull String filePath, @Nullable RelativeLayout renderTarget, @Nullable final LuaCallback callback) {
        final RelativeLayout finalRenderTarget;
        if (renderTarget == null) {
            finalRenderTarget = createRenderTarget();
        } else {
            finalRenderTarget = renderTarget;
        }
        lua.setRenderTarget(finalRenderTarget);
        ViewGroup remove = (ViewGroup) finalRenderTarget.getParent();
        if (remove != mContentView) {
            if (remove != null) {
                remove.removeView(finalRenderTarget);
            }
            mContentView.addView(finalRenderTarget);
        }
        // The wrapper keeps LuaCallback's own handling through super and then forwards the name
        // and result to the caller's callback, if any.
        lua.load(filePath, new LuaCallback() {
            @Override
            public void onScriptExecuted(String scriptName, boolean success) {
                super.onScriptExecuted(scriptName, success);
                if (callback != null) {
                    callback.onScriptExecuted(scriptName, success);
                }
            }
        });
        return lua;
    }

    /**
     * Native libraries are registered before the client callback runs, so the client never
     * receives a view without them.
     */
    public void createLuaViewAsync(@Nullable final NativeBinderBuilder nativeBinder, @Nullable final LuaView.CreatedCallback clientCallback) {
        LuaView.createAsync(mContext, new LuaView.CreatedCallback() {
            @Override
            public void onCreated(LuaView luaView) {
                registerNativeLibs(luaView, nativeBinder);
                if (clientCallback != null) {
                    clientCallback.onCreated(luaView);
                }
            }
        });
    }

    public void createLuaViewAsync(@Nullable LuaView.CreatedCallback clientCallback) {
        createLuaViewAsync(null, clientCallback);
    }

    public LuaView createLuaView(@Nullable NativeBinderBuilder nativeBinder) {
        LuaView luaView = LuaView.create(mContext);
        registerNativeLibs(luaView, nativeBinder);
        return luaView;
    }

    public LuaView createLuaView() {
        return createLuaView(null);
    }

    /**
     * A caller-supplied binder is registered first and must build a LuaValue, or the cast throws
     * ClassCastException. Then the Glide image provider is set through a static LuaView call,
     * standard syntax is turned on, and the web view and image view binders are added.
     */
    private void registerNativeLibs(@NonNull LuaView view, @Nullable NativeBinderBuilder nativeBinderBuilder) {
        if (nativeBinderBuilder != null) {
            LuaValue luaValue = (LuaValue) nativeBinderBuilder.build();
            view.registerLibs(luaValue);
        }
        LuaView.registerImageProvider(GlideImageProvider.class);
        view.setUseStandardSyntax(true);
        view.registerLibs(new NorvarexWebViewBinder());
        view.registerLibs(new NorvarexImageViewBinder());
    }

    /**
     * Every call makes a new full-screen RelativeLayout with a green background, sized from the
     * screen at that moment.
     */
    private RelativeLayout createRenderTarget() {
        RelativeLayout renderTarget = new RelativeLayout(mContext);
        initRenderSize();
        RelativeLayout.LayoutParams renderTargetParam = new RelativeLayout.LayoutParams(renderViewWidth, renderViewHeight);
        renderTarget.setLayoutParams(renderTargetParam);
        renderTarget.setBackgroundColor(Color.GREEN);
        return renderTarget;
    }

}
