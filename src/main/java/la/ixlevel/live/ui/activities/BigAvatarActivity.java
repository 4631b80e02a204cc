/*
 * Shows an avatar image full screen and, in edit mode, replaces it with a new photo from the
 * camera or the gallery. The image URI and the edit flag come from the launching intent and are
 * exposed to the bound layout. The camera and gallery actions each check permissions first. Their
 * results go through a crop step when one can start, then setImage shows the local file.
 * uploadAvatar then fetches an upload token, uploads the file and saves the returned key as the
 * user's avatar.
 */
package la.ixlevel.live.ui.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.ActivityBigAvatarBinding;
import com.cydezo.lib.util.AppDirUtils;
import com.cydezo.lib.util.PhotoUtils;
import com.cydezo.lib.util.StatusBarUtil;

import java.io.File;

import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.http.UploadClient;
import com.cydezo.biz.strategy.image.ImageSaver;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.ToastUtils;

public class BigAvatarActivity extends BindableActivity<ActivityBigAvatarBinding> {

    private static final String EXTRA_URI = "BigAvatar:uri";
    private static final String EXTRA_EDIT = "BigAvatar:edit";

    /**
     * View-only intent; createEditIntent adds the edit flag on top of it.
     */
    public static Intent createIntent(Context context, String uri) {
        final Intent intent = new Intent(context, BigAvatarActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        return intent;
    }

    public static Intent createEditIntent(Context context, String uri) {
        final Intent intent = createIntent(context, uri);
        intent.putExtra(EXTRA_EDIT, true);
        return intent;
    }

    private Uri imageUri;
    /**
     * Fixed names in the app temp dir, so every capture or crop overwrites the previous file.
     */
    private File tempFile;
    private File cropFile;

    private static final int REQUEST_CHOOSE_FILE = 3001;
    private static final int REQUEST_CAMERA = 3002;
    private static final int REQUEST_CROP = 3003;

    private boolean editMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        // The URI extra is required, since Uri.parse fails on a null string.
        imageUri = Uri.parse(intent.getStringExtra(EXTRA_URI));
        editMode = intent.getBooleanExtra(EXTRA_EDIT, false);
        // Applied before super.onCreate, which is where the content view and binding are set up.
        StatusBarUtil.setWindowFlag(this, 536870912);
        super.onCreate(savedInstanceState);

        // Both files are set here, before any camera, gallery or crop request can be started.
        tempFile = new File(AppDirUtils.getTempDir(this), "pic_temp.png");
        cropFile = new File(AppDirUtils.getTempDir(this), "pic_temp_crop.png");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_avatar;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void viewImage() {
        ImageSaver.saveImage(this, imageUri);
    }

    public void requestCamera() {
        // All three permissions are requested together, and granted is true only if each one is
        // given.
        subscribe(requestPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
                ), granted -> {
                    if (granted) {
                        // The camera writes to tempFile, which the REQUEST_CAMERA branch reads
                        // back.
                        PhotoUtils.takePhoto(this, REQUEST_CAMERA, tempFile);
                    } else {
                        ToastUtils.show(BigAvatarActivity.this, "没有相机权限, 请在设置中打开");
                    }
        });
    }

    public void pickFromGallery() {
        subscribe(requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE), granted -> {
            if (granted) {
                PhotoUtils.pickImage(this, REQUEST_CHOOSE_FILE);
            } else {
                ToastUtils.show(BigAvatarActivity.this, "没有读写外部存储权限, 请在设置中打开");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results of any request are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CHOOSE_FILE:
                String path = PhotoUtils.getPickedPath(this, data);
                Logger.d(className, "choose file: " + path);
                // A null path means nothing usable was picked.
                if (path == null) {
                    break;
                }
                File file = new File(path);
                // When cropImage returns false the crop could not start, so the uncropped file is
                // used; otherwise the result comes back under REQUEST_CROP.
                if (!PhotoUtils.cropImage(this, file, cropFile, REQUEST_CROP))
                    setImage(file);
                break;

            case REQUEST_CAMERA:
                Logger.d(className, "choose camera: " + tempFile.getAbsolutePath());
                if (!PhotoUtils.cropImage(this, tempFile, cropFile, REQUEST_CROP))
                    setImage(tempFile);
                break;

            case REQUEST_CROP:
                Logger.d(className, "choose cropped: " + cropFile.getAbsolutePath());
                // The crop step writes its output to cropFile.
                setImage(cropFile);
                break;
        }
    }

    private void setImage(File file) {
        Logger.d(className, "onImageReady: " + file.getAbsolutePath());
        Uri uri = Uri.fromFile(file);
        imageUri = uri;
        // refresh view
        binding.avatar.setImageURI((Uri) null);
        Fresco.getImagePipeline().evictFromCache(uri);
        binding.avatar.setImageURI(uri);

        // upload
        uploadAvatar(file);
    }

    private void uploadAvatar(File file) {
        // Each step runs only after the previous one succeeds: token, upload, then modifyUserInfo
        // with the uploaded key, prefixed by "a:", as the second argument.
        ApiClient.getInstance().fetchAuthUploadToken()
                .flatMap(response -> {
                    response.assertSuccessful();
                    return UploadClient
                            .upload(response.data.token, response.data.key, file);
                })
                .flatMap(key -> ApiClient.getInstance()
                        .modifyUserInfo(null, "a:" + key, null, null, null, null, null, null))
                .subscribe(response -> {
                    response.assertSuccessful();
                    showToast("上传头像成功，请等待审核");
                }, throwable -> {
                    showToast("头像上传失败");
                    ThrowableExtension.printStackTrace(throwable);
                });
    }
}
