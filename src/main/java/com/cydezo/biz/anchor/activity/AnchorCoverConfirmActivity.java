/*
 * Screen where a user prepares a square cover and a rectangle cover from one source image and
 * uploads both. The launch extras decide the start: with a state extra, a saved cover state is
 * shown, and one status makes it read-only; otherwise the given file is compressed into both
 * covers by two independent Rx chains on the IO scheduler. Tapping a cover starts a crop, and the
 * crop and pick results come back through onActivityResult, which re-enables editing and refreshes
 * the matching cover. squareFile and rectangleFile hold the current covers; the Rx callbacks and
 * crop results write them, and the upload reads them after storage permission is granted. Tapping
 * a standard text overlays a dimming popup, and for the first text a description popup, under a
 * guide popup anchored above that text.
 */
package com.cydezo.biz.anchor.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.anchor.AnchorCoverApi;
import com.cydezo.biz.anchor.dialog.AnchorCoverLoadingDialog;
import com.cydezo.biz.anchor.cover.ImageCropUtil;
import com.cydezo.biz.core.model.AnchorCoverState;
import com.cydezo.biz.live.R;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.StatusBarUtil;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.ImagePickerUtils;

import java.io.File;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import la.ixlevel.live.models.data.AnchorCoverUrl;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import tv.fennevel.api.impl.ApiException;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseCleanActivity;
import tv.fennevel.arch.BaseViewModel;

/**
 * 封面选择
 */
@Route(path = "/anchor/cover/confirm")
public class AnchorCoverConfirmActivity extends BaseCleanActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Request codes that tell the picker result and the crop results apart in onActivityResult, so
     * each value must be distinct.
     */
    private static final int REQUEST_PICK_IMAGE = 3001;
    private static final int REQUEST_CROP_ORIGINAL = 3002;
    private static final int REQUEST_CROP_SQUARE = 3003;
    private static final int REQUEST_CROP_RECTANGLE = 3004;

    /**
     * Path of the source image given at launch; loadCoverState uses it only when no state extra is
     * present, and a pick result replaces it.
     */
    @Autowired(name = "AnchorCoverConfirmActivity:extra_file")
    String filePath = "";
    /**
     * JSON of an AnchorCoverState, parsed in loadCoverState only when this extra is present.
     */
    @Autowired(name = "AnchorCoverConfirmActivity:extra_state")
    String extraState;

    private Button uploadButton;

    private ImageView squareImageView;
    private TextView squareLabel;
    private TextView standard1Text;
    private TextView standard9Text;
    private ImageView rectangleImageView;
    private TextView rectangleLabel;

    private TextView failDescription;
    private View standardDesView;
    private TextView backgroundView;
    private FrameLayout rootLayout;

    /**
     * Each tap builds new popup windows; these fields keep the latest ones so dismissPopups can
     * close the overlay and the description when the guide is dismissed.
     */
    private PopupWindow standardPopup;
    private PopupWindow backgroundPopup;
    private PopupWindow standardDesPopup;

    private AnchorCoverLoadingDialog loadingDialog;
    private AnchorCoverState coverState;

    /**
     * Image that both crop actions start from; it is set from filePath at launch or after a pick.
     */
    private File sourceFile;
    /**
     * Crop destinations, created fresh on each cover tap and copied into squareFile or
     * rectangleFile when the crop returns OK.
     */
    private File squareCropFile;
    private File rectangleCropFile;

    /**
     * Current cover files sent by the upload. They stay null until a compress or crop result
     * lands, and uploadCovers refuses to send while either is null.
     */
    private File squareFile;
    private File rectangleFile;
    private String squarePath;
    private String rectanglePath;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the original body is skipped; every
        // PatchProxy guard in this file follows this early-return pattern, and dpToPx returns the
        // reported result instead.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2351, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        initStatusBar();
        // inject has to run before anything reads filePath or extraState.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.biz_anchor_activity_anchor_cover_confirm;
    }

    final void onSelectImageClick(View view) {
        requestPickImage();
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The toolbar action text triggers CoverConfirmClickListener, which leads through
        // onSelectImageClick to requestPickImage.
        tv.fennevel.arch.ToolbarHelper.setupToolbarWithAction(this,
                (Toolbar) findViewById(R.id.toolbar),
                "封面详情",
                "选择图片",
                new CoverConfirmClickListener(this));
        loadingDialog = new AnchorCoverLoadingDialog(this);
        rootLayout = (FrameLayout) findViewById(R.id.flRootView);
        squareLabel = (TextView) findViewById(R.id.tvAnchorSquare);
        rectangleLabel = (TextView) findViewById(R.id.tvAnchorRectangle);
        standard1Text = (TextView) findViewById(R.id.tvAnchorCoverStandard1);
        standard9Text = (TextView) findViewById(R.id.tvAnchorCoverStandard9);
        standard1Text.setOnClickListener(this);
        standard9Text.setOnClickListener(this);
        // The same string template is filled with a different usage label for each standard text
        // and rendered as HTML.
        standard1Text.setText(Html.fromHtml(getResources().getString(R.string.anchor_cover_showing, "showing版块使用")));
        standard9Text.setText(Html.fromHtml(getResources().getString(R.string.anchor_cover_showing, "推广图、星秀封面")));
        squareImageView = (ImageView) findViewById(R.id.ivSquareView);
        squareImageView.setOnClickListener(this);

        rectangleImageView = (ImageView) findViewById(R.id.ivRectangleView);
        rectangleImageView.setOnClickListener(this);
        failDescription = (TextView) findViewById(R.id.tvAnchorCoverFailDes);

        uploadButton = (Button) findViewById(R.id.btnAnchorCoverUpload);
        uploadButton.setOnClickListener(this);
        uploadButton.setClickable(true);
        // Runs last because it writes into the views looked up above.
        loadCoverState();
    }

    private void loadCoverState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 状态为 3 时直接显示封面和失败说明，且置为不可修改状态
        if (getIntent().hasExtra("AnchorCoverConfirmActivity:extra_state")) {
            coverState = JsonUtils.fromJson(extraState, AnchorCoverState.class);
            // For any other status nothing is loaded, so both cover files remain null and the
            // upload refuses until the user picks an image.
            if (3 == coverState.status) {
                Glide.with(this).load(coverState.square).into(squareImageView);
                Glide.with(this).load(coverState.rectangle).into(rectangleImageView);
                failDescription.setVisibility(View.VISIBLE);
                failDescription.setText(coverState.info);
                squareImageView.setEnabled(false);
                rectangleImageView.setEnabled(false);
                squareLabel.setVisibility(View.GONE);
                rectangleLabel.setVisibility(View.GONE);
                uploadButton.setEnabled(false);
            }
        } else {
            // Without a state extra the screen is in edit mode: the launch file becomes the crop
            // source and both covers are produced from it.
            sourceFile = new File(filePath);
            compressBothCovers(filePath);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 2354, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result clears the failure state that loadCoverState may have set and re-enables
        // editing and upload; a cancelled result changes nothing.
        if (resultCode == RESULT_OK) {
            failDescription.setText("");
            failDescription.setVisibility(View.GONE);
            squareLabel.setVisibility(View.VISIBLE);
            rectangleLabel.setVisibility(View.VISIBLE);
            squareImageView.setEnabled(true);
            rectangleImageView.setEnabled(true);
            uploadButton.setEnabled(true);
            uploadButton.setClickable(true);
            if (REQUEST_PICK_IMAGE == requestCode) {
                // The picked image becomes the new source and both covers are regenerated from it,
                // replacing any earlier crops.
                filePath = ImagePickerUtils.getPathFromResult(this, data);
                sourceFile = new File(filePath);
                compressBothCovers(filePath);
            } else if (REQUEST_CROP_ORIGINAL == requestCode) {
                filePath = sourceFile.getAbsolutePath();
                sourceFile = new File(filePath);
                // Reopens this same route with the source file as its file extra and request code
                // 2000; the new instance has no state extra, so it starts by compressing both
                // covers from that file.
                ARouter.getInstance().build("/anchor/cover/confirm")
                        .withString("AnchorCoverConfirmActivity:extra_file", sourceFile.getAbsolutePath())
                        .navigation(this, 2000);
            } else if (REQUEST_CROP_SQUARE == requestCode) {
                // The crop wrote into the file chosen at tap time; compressAndShow then
                // recompresses it and replaces squareFile with the compressed copy.
                squareFile = squareCropFile;
                compressAndShow(1, squareFile);
            } else if (REQUEST_CROP_RECTANGLE == requestCode) {
                rectangleFile = rectangleCropFile;
                // Same flow for the rectangle: the crop output is recompressed and the result
                // replaces rectangleFile.
                compressAndShow(9, rectangleFile);
            }
        }
    }

    private void compressAndShow(final int type, File file) {
        if (PatchProxy.proxy(new Object[]{type, file}, this, changeQuickRedirect, false, 2355, new Class[]{Integer.TYPE, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Compression runs on the IO scheduler and the view update on the main thread; errors are
        // only logged, so after a failure the previous cover file stays in place.
        io.reactivex.Observable.just(file)
                .map(new CropFileMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImageSetConsumer(this, type), ErrorLogConsumer.ERROR_HANDLER);
    }

    /**
     * Decodes the whole file into a bitmap and saves a copy through ImageCropUtil.saveCoverBitmap. Runs
     * on the subscribeOn scheduler, not the main thread.
     */
    final File compressImage(File file) throws Exception {
        String path = ImageCropUtil.saveCoverBitmap(this, BitmapFactory.decodeFile(file.getAbsolutePath()));
        // The path that saveCoverBitmap reports is wrapped in a File, which ImageSetConsumer then
        // passes to setCoverImage.
        return new File(path);
    }

    final void setCoverImage(int type, File file) throws Exception {
        // Only type 1 selects the square; any other value, including the 9 that the callers pass,
        // updates the rectangle.
        if (type == 1) {
            squareFile = file;
            Glide.with(this).load(squareFile).into(squareImageView);
        } else {
            rectangleFile = file;
            Glide.with(this).load(rectangleFile).into(rectangleImageView);
        }
    }

    /**
     * Error handler behind ErrorLogConsumer for the compressAndShow chains; it only prints the
     * stack trace, so the user sees no message.
     */
    static final void logError(Throwable throwable) throws Exception {
        ThrowableExtension.printStackTrace(throwable);
    }


    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2356, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ivSquareView) {
            // A timestamped name gives each tap its own crop file; for example, a tap at time 1234
            // ms writes anchor_square_crop_1234.jpg.
            squareCropFile = new File(PathUtils.getImageDir(this), "anchor_square_crop_" + System.currentTimeMillis() + ".jpg");
            // When startCropSquare returns false, the source image is compressed and shown uncropped as
            // the square cover.
            if (!ImageCropUtil.startCropSquare(this, sourceFile, squareCropFile, REQUEST_CROP_SQUARE)) {
                compressAndShow(1, sourceFile);
            }
        } else if (id == R.id.ivRectangleView) {
            rectangleCropFile = new File(PathUtils.getImageDir(this), "anchor_rectangle_crop_" + System.currentTimeMillis() + ".jpg");
            // Same fallback for the rectangle cover when startCrop16x9 returns false.
            if (!ImageCropUtil.startCrop16x9(this, sourceFile, rectangleCropFile, REQUEST_CROP_RECTANGLE)) {
                compressAndShow(9, sourceFile);
            }
        } else if (id == R.id.btnAnchorCoverUpload) {
            // The cover fields are read at tap time, so a compression still running is not waited
            // for, and a cover that is still null stops the upload.
            requestStoragePermissionAndUpload(squareFile, rectangleFile);
        } else if (id == R.id.tvAnchorCoverStandard1) {
            View shining = LayoutInflater.from(this).inflate(R.layout.biz_anchor_popwin_anchor_standard, null, false);
            ImageView ivTop = (ImageView) shining.findViewById(R.id.ivAnchorTop);
            ivTop.setVisibility(View.INVISIBLE);
            ImageView anchor_cover_showing = (ImageView) shining.findViewById(R.id.ivCoverguideStarshow);
            anchor_cover_showing.setImageResource(R.drawable.biz_anchor_img_coverguide_showing);
            // The overlay and description are shown before the guide popup, whose dismissal closes
            // the other two.
            showBackgroundPopup(rootLayout);
            showStandardDesPopup(rootLayout);
            showStandardPopup(standard1Text, shining, 270);
        } else if (id == R.id.tvAnchorCoverStandard9) {
            View promote = LayoutInflater.from(this).inflate(R.layout.biz_anchor_popwin_anchor_standard, null, false);
            ImageView anchor_cover_promote = (ImageView) promote.findViewById(R.id.ivCoverguideStarshow);
            anchor_cover_promote.setImageResource(R.drawable.biz_anchor_img_coverguide_starshow);
            showBackgroundPopup(rootLayout);
            // This branch shows no description popup, and its guide is 210 dp tall instead of 270.
            showStandardPopup(standard9Text, promote, 210);
        }
    }

    private void requestStoragePermissionAndUpload(final File square, final File rectangle) {
        if (PatchProxy.proxy(new Object[]{square, rectangle}, this, changeQuickRedirect, false, 2357, new Class[]{File.class, File.class}, Void.TYPE).isSupported) {
            return;
        }
        // The observer gets a single granted flag for the two storage permissions; only true goes
        // on to the upload, and the files captured at call time are the ones sent.
        getRxPermissions()
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new ApiObserver<Boolean>(BaseViewModel.get(AnchorCoverConfirmActivity.this)) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNext(Boolean granted) {
                        onPermissionResult(granted);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (PatchProxy.proxy(new Object[]{granted}, this, changeQuickRedirect, false, 2378, new Class[]{Boolean.class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        if (granted) {
                            uploadCovers(square, rectangle);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "没有权限, 请在设置中打开");
                        }
                    }
                });

    }

    /**
     * When either cover is not set yet, a toast is shown and nothing is sent. The
     * loading dialog is closed on both success and failure.
     */
    private void uploadCovers(File square, File rectangle) {
        if (PatchProxy.proxy(new Object[]{square, rectangle}, this, changeQuickRedirect, false, 2358, new Class[]{File.class, File.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (square == null || rectangle == null) {
            ToastUtils.show("封面尚未准备好，请稍后重试");
            return;
        }
        // The dialog is shown only after the null check, so the early return never leaves it open.
        loadingDialog.show();
        // Form fields are named square and rectangle, carry each file's own name and an image/jpg
        // type, and go to the API together in one multipart call.
        MultipartBody.Part squarePart = MultipartBody.Part.createFormData("square", square.getName(),
                RequestBody.create(MediaType.parse("image/jpg"), square));
        MultipartBody.Part rectanglePart = MultipartBody.Part.createFormData("rectangle", rectangle.getName(),
                RequestBody.create(MediaType.parse("image/jpg"), rectangle));

        ApiFactory.create(AnchorCoverApi.class).uploadCoverImage(new MultipartBody.Part[]{squarePart, rectanglePart})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<AnchorCoverUrl>>(BaseViewModel.get(AnchorCoverConfirmActivity.this)) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<AnchorCoverUrl> anchorCoverUrlGeneralResponse) {
                        handleUploadResponse(anchorCoverUrlGeneralResponse);
                    }

                    public void handleUploadResponse(@NonNull GeneralResponse<AnchorCoverUrl> anchorCoverUrlGeneralResponse) {
                        if (PatchProxy.proxy(new Object[]{anchorCoverUrlGeneralResponse}, this, changeQuickRedirect, false, 2379, new Class[]{GeneralResponse.class},
                                Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // On success the server's message is shown, RESULT_OK goes back to the
                        // caller and this screen closes.
                        ToastUtils.show(anchorCoverUrlGeneralResponse.message);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 2380, new Class[]{Throwable.class},
                                Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // ApiException messages are shown as they are; any other failure gets a
                        // generic retry message, and the screen stays open so the user can upload
                        // again.
                        if (e instanceof ApiException) {
                            ToastUtils.show(e.getMessage());
                        } else {
                            ToastUtils.show("上传失败，请重新上传");
                        }
                    }
                });
    }

    /**
     * 请求存储权限后选择图片
     */
    private void requestPickImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2359, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only write permission is requested here, while the upload asks for both read and write.
        getRxPermissions()
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new ApiObserver<Boolean>(BaseViewModel.get(AnchorCoverConfirmActivity.this)) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNext(Boolean granted) {
                        onPermissionResult(granted);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (PatchProxy.proxy(new Object[]{granted}, this, changeQuickRedirect, false, 2381, new Class[]{Boolean.class}, Void.TYPE)
                                .isSupported) {
                            return;
                        }
                        if (granted) {
                            // The picker's result comes back to onActivityResult under
                            // REQUEST_PICK_IMAGE.
                            ImagePickerUtils.pickImage(AnchorCoverConfirmActivity.this, REQUEST_PICK_IMAGE);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "没有读写外部存储权限, 请在设置中打开");
                        }
                    }
                });

    }

    private void compressBothCovers(String filePath) {
        if (PatchProxy.proxy(new Object[]{filePath}, this, changeQuickRedirect, false, 2360, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Two independent chains, one per cover, so the square and the rectangle can finish in
        // either order; each result is observed on the main thread.
        io.reactivex.Observable.just(filePath)
                .map(new PathCompressMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AnchorCoverConfirmStringConsumer(this), AnchorCoverConfirmErrorConsumer.errorConsumer);
        io.reactivex.Observable.just(filePath)
                .map(new AnchorCoverConfirmMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AnchorCoverConfirmSuccessConsumer(this), AnchorCoverConfirmThrowableConsumer.throwableConsumer);
    }

    final String compressSquareImage(String filePath) throws Exception {
        // Passes 1 to saveCroppedFile for the square, and compressRectangleImage passes 9;
        // PathCompressMapper calls this on the IO scheduler.
        return ImageCropUtil.saveCroppedFile(this, new File(filePath), 1);
    }

    final void setSquareImage(String response) throws Exception {
        squarePath = response;
        // squareFile is what the upload sends, so it is kept in step with the path shown in the
        // view.
        squareFile = new File(squarePath);
        squareImageView.setImageURI(Uri.parse(this.squarePath));
        // The view is invalidated and asked to lay out again after its image URI changes.
        squareImageView.invalidate();
        squareImageView.forceLayout();
    }

    static final void reportError(Throwable throwable) throws Exception {
        ThrowableExtension.printStackTrace(throwable);
    }

    final String compressRectangleImage(String filePath) throws Exception {
        // Rectangle counterpart of compressSquareImage, run off the main thread by its own chain.
        return ImageCropUtil.saveCroppedFile(this, new File(filePath), 9);
    }

    final void setRectangleImage(String response) throws Exception {
        rectanglePath = response;
        // rectangleFile is what the upload sends, so it is kept in step with the path shown in the
        // view.
        rectangleFile = new File(rectanglePath);
        rectangleImageView.setImageURI(Uri.parse(this.rectanglePath));
        rectangleImageView.invalidate();
        rectangleImageView.forceLayout();
    }

    private void showStandardPopup(View anchorView, View contentView, int height) {
        if (PatchProxy.proxy(new Object[]{anchorView, contentView, new Integer(height)}, this, changeQuickRedirect, false, 2361, new Class[]{View.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Width is fixed at 330 dp, and the height comes from the caller in dp; both are converted
        // to pixels before the window is built.
        int width = DensityUtilsAliases.dp2px(330.0F);
        height = DensityUtilsAliases.dp2px(height);
        standardPopup = new PopupWindow(contentView, width, height);
        // A transparent background together with focusable and outside-touchable lets a touch
        // outside the window dismiss it.
        standardPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        standardPopup.setFocusable(true);
        standardPopup.setAnimationStyle(R.style.BizAnchorWindowAnim);
        standardPopup.setOutsideTouchable(true);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Centers the popup horizontally over the anchor with its bottom edge at the anchor's top;
        // for example, an anchor at x=100 and 200 px wide with a 660 px popup gives x = 100 - 330
        // + 100 = -130.
        standardPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY,
                location[0] - width / 2 + anchorView.getWidth() / 2, location[1] - height);
        // Dismissing the guide also closes the overlay and description popups through
        // dismissPopups.
        standardPopup.setOnDismissListener(new PopupDismissListener(this));
    }

    /**
     * 关闭背景弹窗和说明弹窗
     */
    final void dismissPopups() {
        // Both fields can be null: the overlay exists only after a standard text has been tapped,
        // and the description popup only after the first standard text has been tapped.
        if (backgroundPopup != null) {
            backgroundPopup.dismiss();
        }
        if (standardDesPopup != null) {
            standardDesPopup.dismiss();
        }
    }

    private void showBackgroundPopup(View anchorView) {
        if (PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 2362, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        // The overlay view is created once and reused, while a new PopupWindow wraps it on each
        // tap.
        if (backgroundView == null) {
            backgroundView = new TextView(anchorView.getContext());
            backgroundView.setBackgroundResource(R.color.biz_anchor_popwin_background);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            backgroundView.setLayoutParams(params);
        }
        backgroundPopup = new PopupWindow(backgroundView, width, height);
        // Sized to the full screen and offset by minus one screen width and height from the root
        // layout.
        backgroundPopup.showAsDropDown(anchorView, 0 - width, 0 - height);
    }

    private void showStandardDesPopup(View anchorView) {
        if (PatchProxy.proxy(new Object[]{anchorView}, this, changeQuickRedirect, false, 2363, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int height = ScreenUtils.getScreenHeight();
        int width = ScreenUtils.getScreenWidth();
        // The description view is inflated once and reused, while a new full-screen PopupWindow
        // wraps it on each tap.
        if (standardDesView == null) {
            standardDesView = LayoutInflater.from(this).inflate(R.layout.biz_anchor_popwin_anchor_standard_des, null,
                    false);
        }
        standardDesPopup = new PopupWindow(standardDesView, width, height);
        standardDesPopup.showAsDropDown(anchorView, 0 - width, 0 - height);
    }

    public int dpToPx(float dp) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, 2364, new Class[]{Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5F);
    }

    private void initStatusBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // API 23 and later get a white status bar; older versions get a semi-transparent black
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, Color.WHITE);
        } else {
            StatusBarUtil.setColor(this, Color.parseColor("#90000000"));
        }
    }

    // 不处理错误
    static final void ignoreError(Throwable throwable) throws Exception {}
}
