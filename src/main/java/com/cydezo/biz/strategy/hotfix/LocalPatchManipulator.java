/*
 * Feeds one patch to Robust's PatchExecutor, checks the patch file against the expected MD5
 * string, and fetches the file when it is absent. When the local file already exists,
 * ensurePatchExist reports true. Otherwise it starts a download and returns false, and on
 * completion it runs a new executor with a fresh manipulator for the same patch. Apart from the
 * constructor and the empty callbacks, each method first asks PatchProxy with the static
 * patchRedirect and returns the proxied result when that result is marked supported.
 */
package com.cydezo.biz.strategy.hotfix;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.meituan.robust.patch.RobustModify;
import com.cydezo.biz.strategy.cache.preload.FileDownloader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalPatchManipulator extends PatchManipulate {

    private Patch       patch;
    private Context     context;
    /**
     * Static hook shared by every instance and by the download listener; the method bodies below
     * run only while the proxy marks the call unsupported.
     */
    public static ChangeQuickRedirect patchRedirect;

    public LocalPatchManipulator(Context context, Patch patch) {
        this.patch = patch;
        this.context = context;
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 4892, new Class[]{Context.class}, List.class);
        if (proxyResult.isSupported) {
            return (List<Patch>) proxyResult.result;
        }
        // The list holds one element, or none when the constructor was given a null patch.
        List<Patch> patches = new ArrayList<>();
        if (patch != null)
            patches.add(patch);
        return patches;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, patch}, this, patchRedirect, false, 4893, new Class[]{Context.class, Patch.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // The digest covers the whole file at getLocalPath, the same path that ensurePatchExist
        // checks and downloads to.
        String patchDigest = PatchFiles.hexDigestOfPath(patch.getLocalPath());
        Log.d("robust", "" + patchDigest);
        Log.d("robust", "" + patch.getMd5());
        // A mismatch returns false, so the executor does not go on to apply this patch.
        if (!TextUtils.equals(patchDigest, patch.getMd5())) {
            Log.d("robust", "当前补丁MD5与服务器不匹配,有贼！！！");
            return false;
        }
        patch.setTempPath(patch.getLocalPath());

        try {
            PatchFiles.copyFile(patch.getLocalPath(),patch.getTempPath());
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // A failed copy is rethrown unchecked with the temp path in its message, so callers
            // get an exception rather than a false return.
            throw new RuntimeException("copy source patch to local patch error, no patch execute in path " + patch.getTempPath());
        }

        return true;
    }

    @Override
    public boolean ensurePatchExist(final Patch patch) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{patch}, this, patchRedirect, false, 4894, new Class[]{Patch.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        final File file = new File(patch.getLocalPath());
        if (file.exists()) {
            Log.d("robust", "");
            return true;
        } else {
            FileDownloader.download(patch.getUrl(), patch.getLocalPath(), new FileDownloader.DownloadListener2() {
                @Override
                public void onStart() {

                }

                @Override
                public void onProgress(long progress, long total) {

                }

                @Override
                public void onComplete() {
                    // Inside the listener, this is the anonymous listener, so the proxy receives
                    // the listener rather than the manipulator as its target.
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4895, new Class[0], void.class).isSupported) {
                        return;
                    }
                    Log.d("robust", "补丁下载成功");
                    RobustModify.modify();
                    // A new executor and manipulator are built for the same patch, so the patch
                    // flow runs again with the downloaded file now present.
                    PatchExecutor patchExecutor = new PatchExecutor(context,
                            new LocalPatchManipulator(context, patch),
                            new ShareOnSubscribe());
                    patchExecutor.start();
                }

                @Override
                public void onError(Throwable e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 4896, new Class[]{Throwable.class}, void.class).isSupported) {
                        return;
                    }
                    Log.d("robust", "补丁下载失败:" + e.getMessage());
                    // Removing what was written keeps a partial file from passing the exists check
                    // on a later run and skipping the download.
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                }
            });
        }

        // Reached on the download path whatever its outcome; the patch is applied only later, from
        // onComplete.
        return false;
    }
}
