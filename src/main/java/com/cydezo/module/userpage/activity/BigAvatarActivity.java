/*
 * Shows a user's avatar full screen and lets the user replace it from the camera or the gallery.
 * onCreate injects the router extras, parses uri into avatarUri and loads it into the bound image
 * view. requestCamera and requestGallery first ask for permissions and then start an external
 * activity. onActivityResult passes the shot or picked image through an optional crop step into
 * showAvatar, which displays the local file and starts uploadAvatar. The upload chain gets an
 * upload token, uploads the file and sends the returned path to modifyUserInfo, keeping canUpload
 * false until 5 seconds after the chain ends.
 */
package com.cydezo.module.userpage.activity;

import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.strategy.image.ImageSaver;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.image.ImageOptions;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.PhotoUtils;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.databinding.BigAvatarActivityBinding;
import com.cydezo.module.login.model.UploadTokenData;
import com.cydezo.module.userpage.util.QiniuUploader;

import java.io.File;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/userpage/big/avatar")
public class BigAvatarActivity extends BindableActivity<BigAvatarActivityBinding> {
    /**
     * When a redirect object is installed here, each guarded method below may hand its call to it
     * and return without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "BigAvatarActivity";

    /**
     * Observable upload flag, exposed to the layout through the bound activity variable. It is set
     * false when an upload starts and set back to true 5 seconds after success or failure.
     */
    public ObservableBoolean canUpload = new ObservableBoolean(true);

    /**
     * Filled from the "BigAvatar:edit" extra by the generated injector. It stays false when the
     * extra is absent and is read through isEdit.
     */
    @Autowired(name = "BigAvatar:edit")
    boolean edit = false;

    @Autowired(name = "BigAvatar:uri")
    String uri;

    /**
     * Parsed from uri in onCreate and replaced by a file Uri in showAvatar. It stays null when no
     * uri was passed and nothing has been chosen.
     */
    Uri avatarUri;

    /**
     * These three codes tell onActivityResult which step a result belongs to: gallery pick, camera
     * shot or crop.
     */
    private static final int REQUEST_PICK_IMAGE = 3001;
    private static final int REQUEST_TAKE_PHOTO = 3002;
    private static final int REQUEST_CROP = 3003;
    /**
     * Both files keep fixed names in the app temp dir, so each new photo or crop overwrites the
     * previous one.
     */
    private File cropFile;
    private File tempFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15436, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Injection must run before uri is read below; otherwise uri is still null and no avatar
        // loads.
        ARouter.getInstance().inject(this);
        StatusBarUtil.setColor(this, 536870912);
        // super.onCreate inflates the layout and sets binding, so the image load below has to come
        // after it.
        super.onCreate(savedInstanceState);
        if (this.uri != null) {
            this.avatarUri = Uri.parse(this.uri);
        }
        // The load is skipped when either the binding or the parsed Uri is missing.
        if (!(this.binding == null || this.avatarUri == null)) {
            ImageLoaders.load(this.avatarUri.toString(), R.drawable.img_default_avatar, this.binding.avatarImage);
        }
        // new File only builds path objects; nothing is created on disk until the camera or the
        // crop writes to these paths.
        this.tempFile = new File(PathUtils.getTempDir(this), "pic_temp.png");
        this.cropFile = new File(PathUtils.getTempDir(this), "pic_temp_crop.png");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Event id 3326 is shared with onPause. applyViewEvent fills the model as category "page"
        // and event "view".
        AnalyticsClient.getInstance().trackEvent(3326, BigAvatarActivity::applyViewEvent);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15438, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The leave event is sent before super.onPause, the reverse of onResume's order.
        AnalyticsClient.getInstance().trackEvent(3326, BigAvatarActivity::applyLeaveEvent);
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_userpage_activity_big_avatar;
    }

    public boolean isEdit() {
        return this.edit;
    }

    public Uri getAvatarUri() {
        return this.avatarUri;
    }

    public void previewImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hands the current avatarUri to ImageSaver.saveImage. That Uri may be the remote one from
        // the extra or a local file set by showAvatar.
        ImageSaver.saveImage(this, this.avatarUri);
    }

    public void requestCamera() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both permissions are requested together. The observer receives one Boolean telling
        // whether the request was granted.
        getPermissionHelper().request("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new ApiObserver(BaseViewModel.get(this)) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNext(Object o) {
                onCameraPermission((Boolean) o);
            }

            public void onCameraPermission(Boolean grant) {
                if (PatchProxy.proxy(new Object[]{grant}, this, changeQuickRedirect, false, 15450, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 获取相机权限
                if (!grant) {
                    ToastUtils.show(BigAvatarActivity.this.getApplicationContext(), "没有相机权限, 请在设置中打开");
                } else {
                    // The camera writes into tempFile, and the result comes back to
                    // onActivityResult as REQUEST_TAKE_PHOTO.
                    PhotoUtils.takePhoto(BigAvatarActivity.this, BigAvatarActivity.REQUEST_TAKE_PHOTO, BigAvatarActivity.this.tempFile);
                }
            }
        });
    }

    public void requestGallery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The gallery only needs storage permission. Its result comes back as REQUEST_PICK_IMAGE.
        getPermissionHelper().request("android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new ApiObserver(BaseViewModel.get(this)) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onNext(Object o) {
                onStoragePermission((Boolean) o);
            }

            public void onStoragePermission(Boolean grant) {
                if (PatchProxy.proxy(new Object[]{grant}, this, changeQuickRedirect, false, 15451, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 获取文件读写权限
                if (!grant) {
                    ToastUtils.show(BigAvatarActivity.this.getApplicationContext(), "没有读写外部存储权限, 请在设置中打开");
                } else {
                    PhotoUtils.pickImage(BigAvatarActivity.this, BigAvatarActivity.REQUEST_PICK_IMAGE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 15442, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // super runs first so the base activity still sees every result, including the ones
        // ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and so is a null path.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // 图库选择完成
                    String fileName = PhotoUtils.getImagePath(this, data);
                    Logger.i(TAG, "choose file: " + fileName, new Object[0]);
                    if (fileName != null) {
                        File file = new File(fileName);
                        // When cropImage returns false, the uncropped file is shown and uploaded
                        // at once. When it returns true, the image arrives later under
                        // REQUEST_CROP.
                        if (!PhotoUtils.cropImage(this, file, this.cropFile, REQUEST_CROP)) {
                            showAvatar(file);
                            return;
                        }
                        return;
                    }
                    return;
                case REQUEST_TAKE_PHOTO:
                    // 相机拍摄完成
                    Logger.i(TAG, "choose camera: " + this.tempFile.getAbsolutePath(), new Object[0]);
                    if (!PhotoUtils.cropImage(this, this.tempFile, this.cropFile, REQUEST_CROP)) {
                        showAvatar(this.tempFile);
                        return;
                    }
                    return;
                case REQUEST_CROP:
                    // 裁切完成
                    Logger.i(TAG, "choose cropped: " + this.cropFile.getAbsolutePath(), new Object[0]);
                    // The crop result is always read from cropFile, not from data.
                    showAvatar(this.cropFile);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Displays the chosen file, then uploads it. Because tempFile and cropFile reuse the same
     * paths, both memory and disk caches are skipped so the earlier image is not shown again.
     */
    private void showAvatar(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 15443, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.i(TAG, "onImageReady: " + file.getAbsolutePath(), new Object[0]);
        this.avatarUri = Uri.fromFile(file);
        ImageLoaders.load(this, this.avatarUri, this.binding.avatarImage, new ImageOptions().placeholder(R.drawable.img_default_avatar).skipMemoryCache(true).skipDiskCache(true));
        uploadAvatar(file);
    }

    private void uploadAvatar(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 15444, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Set before the request so the flag is already false while the chain runs.
        this.canUpload.set(false);
        // getUploadToken's response goes to buildUploadRequest, which uploads the file and emits
        // its path. fetchUploadToken then posts that path through modifyUserInfo, and an error at
        // any step reaches onFail.
        ApiFactory.create(ApiServiceSY.class).getUploadToken().flatMap(response -> buildUploadRequest(file, response)).flatMap(BigAvatarActivity::fetchUploadToken).subscribe(new ApiSubscriber(BaseViewModel.get(this)) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(Object o) {
                handleResponse((GeneralResponse) o);
            }

            @Override
            public void onFail(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 15453, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Shows the modify_avatar_fail message through ErrorHandler before logging the
                // trace.
                ErrorHandler.handleError(e, R.string.modify_avatar_fail);
                e.printStackTrace();
                // Upload is allowed again 5000 ms after a failure, the same delay used after
                // success.
                ThreadUtils.postDelayed(() -> allowUpload(), 5000L);
            }

            public void handleResponse(GeneralResponse<Object> response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15452, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The final modifyUserInfo response is checked before the success toast is shown.
                ApiMigrater.checkResponse(response);
                BigAvatarActivity.this.showToast((CharSequence) "上传头像成功，请等待审核");
                ThreadUtils.postDelayed(() -> enableUpload(), 5000L);
            }

            // Runs 5 seconds after a successful upload to set canUpload back to true.
            final void enableUpload() {
                BigAvatarActivity.this.canUpload.set(true);
            }

            // Failure-side counterpart of enableUpload, posted from onFail with the same 5 second
            // delay.
            final void allowUpload() {
                BigAvatarActivity.this.canUpload.set(true);
            }
        });
    }

    /**
     * Fills the shared model in place with category "page" and event "view" and returns the same
     * object to trackEvent.
     */
    static final LogEventModel applyViewEvent(LogEventModel model) {
        model.category = "page";
        model.eventId = "view";
        return model;
    }

    static final LogEventModel applyLeaveEvent(LogEventModel model) {
        model.category = "page";
        model.eventId = "leave";
        return model;
    }

    /**
     * Checks the token response, then uploads file with the token and key from its UploadTokenData
     * payload. The resulting source emits the uploaded path string.
     */
    static final io.reactivex.ObservableSource<String> buildUploadRequest(File file, GeneralResponse response) throws Exception {
        ApiMigrater.checkResponse(response);
        return QiniuUploader.upload(((UploadTokenData) response.data).token, ((UploadTokenData) response.data).key, file);
    }

    static final io.reactivex.ObservableSource fetchUploadToken(String path) throws Exception {
        // Only the second argument is set, to "a:" followed by the path, so a path "x/1.png"
        // becomes "a:x/1.png". Every other field is passed as null.
        return ApiFactory.create(ApiServiceSY.class).modifyUserInfo((String) null, "a:" + path, (Integer) null, (String) null, (Integer) null, (String) null, (String) null, (String) null);
    }
}
