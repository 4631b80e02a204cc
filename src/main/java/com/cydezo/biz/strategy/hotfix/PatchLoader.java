/*
 * Chooses which patch record to apply and starts Robust's PatchExecutor with a
 * LocalPatchManipulator for it. With a connected network it asks PatchConfigApi for the patches of
 * the current version name, saves the first entry as JSON under "patch" in the "config"
 * preferences, and applies it; an empty answer saves an empty string instead. Without a network it
 * reads that saved JSON back and applies it only when its version equals the current version name.
 * Otherwise it deletes the cached file named by the saved record. Patch files are kept as
 * cacheDir/robust/<version>_<name>.
 */
package com.cydezo.biz.strategy.hotfix;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dalnolia.live.tv.model.PatchListModel;
import com.dalnolia.live.tv.model.PatchModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.Patch;
import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.strategy.PatchConfigApi;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.PreferenceHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;

import java.io.File;

public class PatchLoader {
    /**
     * Static proxy hook; each static method here returns early when PatchProxy marks its call
     * supported.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static void loadPatch(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 4886, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        if (NetworkUtils.isActiveNetworkConnected()) {
            // 从服务器拿补丁
            ApiFactory.create(PatchConfigApi.class)
                    .getHotRepair(AppUtilsAliases.getVersionName())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onSuccess(@NonNull Object obj) {
                            // Only the GeneralResponse part of this cast is checked at run time;
                            // the PatchListModel type argument is not checked until data is used
                            // as that type.
                            handlePatchList((GeneralResponse<PatchListModel>) obj);
                        }

                        public void handlePatchList(@NonNull GeneralResponse<PatchListModel> response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 4891, new Class[]{GeneralResponse.class}, void.class).isSupported) {
                                return;
                            }
                            PatchListModel result = response.data;
                            // Null data, a null list and an empty list all overwrite the saved
                            // record with an empty string, which the offline branch treats as no
                            // patch through TextUtils.isEmpty.
                            if (result == null || result.list == null || result.list.size() <= 0) {
                                savePatchJson("");
                                Log.d("robust", "" + AppUtilsAliases.getVersionName() + "" );
                                return;
                            }
                            // Only the first entry is used; any further entries in the list are
                            // ignored.
                            PatchModel patchModel = result.list.get(0);
                            if (patchModel != null) {
                                // The record is saved before the patch is built, so an offline
                                // start can reuse it even if this run never reaches the executor.
                                savePatchJson(JsonUtils.toJson(patchModel));
                                Patch patch = buildPatch(context, patchModel);
                                if (patch != null) {
                                    PatchExecutor patchExecutor = new PatchExecutor(context, new LocalPatchManipulator(context, patch), new ShareOnSubscribe());
                                    patchExecutor.start();
                                }
                            }
                        }
                    });
        } else {
            String patchJson = loadPatchJson();
            if (TextUtils.isEmpty(patchJson)) {
                return;
            }

            PatchModel patchModel = JsonUtils.fromJson(patchJson, PatchModel.class);
            if (patchModel == null) {
                return;
            }

            if (!TextUtils.equals(patchModel.version, AppUtilsAliases.getVersionName())) {
                // Only a patch of another app version is removed; the current one is loaded below.
                File localPatchFile = new File(patchPath(context, patchModel.version, patchModel.patchName));
                if (localPatchFile != null && localPatchFile.exists()) {
                    localPatchFile.delete();
                }
                return;
            }
            Patch patch = buildPatch(context, patchModel);
            if (patch != null) {
                PatchExecutor patchExecutor = new PatchExecutor(context, new LocalPatchManipulator(context, patch), new ShareOnSubscribe());
                patchExecutor.start();
            }
        }
    }

    public static void savePatchJson(String patchJson) {
        if (PatchProxy.proxy(new Object[]{patchJson}, null, patchRedirect, true, 4887, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // The store and key match loadPatchJson; the key string also equals PrefKeys.PATCH.
        PreferenceHelper.getInstance("config").putString("patch", patchJson);
    }

    public static String loadPatchJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4888, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return PreferenceHelper.getInstance("config").getString("patch");
    }

    private static Patch buildPatch(Context context, PatchModel patchModel) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, patchModel}, null, patchRedirect, true, 4889, new Class[]{Context.class, PatchModel.class}, Patch.class);
        if (proxyResult.isSupported) {
            return (Patch) proxyResult.result;
        }
        Patch patch = new Patch();
        patch.setName(patchModel.patchName);
        patch.setUrl(patchModel.patchUrl);
        // This expected MD5 string is what LocalPatchManipulator.verifyPatch compares with the
        // file's digest.
        patch.setMd5(patchModel.patchMd5);
        // The file is named after the app's current version name, so a later version looks for a
        // different file, and the offline branch can delete the old one.
        patch.setLocalPath(patchPath(context, AppUtilsAliases.getVersionName(), patch.getName()));
        patch.setPatchesInfoImplClassFullName("com.cydezo.robust.patch.PatchesInfoImpl");

        return patch;
    }

    private static String patchPath(Context context, String version, String patchName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, version, patchName}, null, patchRedirect, true, 4890, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // With a cache dir of /data/c, version 2.3 and name p, the result is /data/c/robust/2.3_p.
        return context.getCacheDir() + File.separator  + "robust" + File.separator  + version + "_" + patchName;
    }
}
