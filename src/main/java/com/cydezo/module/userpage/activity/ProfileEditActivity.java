/*
 * Screen where a logged-in user edits their profile: avatar, nickname, gender, mobile, hometown,
 * signature, age, relationship status and job. Each row's click handler either opens a picker or
 * bottom dialog in place, or routes to another screen with a request code, and onActivityResult
 * re-reads the changed value from UserInfoCache. In-place choices set the label at once and then
 * call an update method, which sends the change through ProfileEditor and rewrites the label from
 * the cache on success. A new avatar goes from camera or gallery through an optional crop to a
 * local preview, then an upload-token request, the upload, and a user-info request. Province data
 * is parsed from a raw JSON resource and cached so every address picker reuses the same list.
 */
package com.cydezo.module.userpage.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.core.base.dialog.BottomDialog;
import com.cydezo.biz.core.base.service.BrowserService;
import com.cydezo.biz.strategy.navigation.RoutePaths;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.JsonUtils;
import com.cydezo.lib.util.MoneyFormatter;
import com.cydezo.lib.util.PathUtils;
import com.cydezo.lib.util.PhotoUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.picker.AddressPicker;
import com.cydezo.lib.widget.picker.DatePicker;
import com.cydezo.module.userpage.ApiServiceSY;
import com.cydezo.module.userpage.R;
import com.cydezo.module.userpage.databinding.ProfileEditBinding;
import com.cydezo.module.userpage.http.ProfileEditListener;
import com.cydezo.module.userpage.http.ProfileEditor;
import com.cydezo.module.login.model.UploadTokenData;
import com.cydezo.module.userpage.util.EmotionStrings;
import com.cydezo.module.userpage.util.QiniuUploader;

import java.io.File;
import java.util.ArrayList;

import javax.annotation.Nonnull;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;
import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiObserver;
import tv.fennevel.api.migration.ApiMigrater;
import tv.fennevel.arch.BaseViewModel;

@Route(path = "/userpage/profile/edit")
public class ProfileEditActivity extends BindableToolbarActivity<ProfileEditBinding> {
    private static final String TAG = "ProfileEditActivity";

    private static final String userKey = "ProfileEditActivity:user";
    /**
     * Request codes for the screens this activity starts; each value is distinct so
     * onActivityResult can tell the results apart, with 3001 to 3003 used only by the avatar
     * capture and crop flow.
     */
    private static final int REQUEST_DESC = 1;
    private static final int REQUEST_JOB = 2;
    private static final int REQUEST_AVATAR_REFRESH = 3;
    private static final int REQUEST_NICKNAME = 4;
    private static final int REQUEST_PICK_FILE = 3001;
    private static final int REQUEST_CAMERA = 3002;
    private static final int REQUEST_CROP = 3003;
    /**
     * Both files sit in the app cache directory under fixed names, so each new photo or crop
     * overwrites the previous one; the camera writes into tempPicFile and the cropper writes into
     * cropPicFile.
     */
    private File tempPicFile;
    private File cropPicFile;
    /**
     * Snapshot taken when the activity is constructed; updateViews reads it, while result handlers
     * and update callbacks read UserInfoCache again to pick up changes made after construction.
     */
    private final User user = UserInfoCache.getCurrentUser();
    /**
     * Observable.just evaluates loadProvinces right away, so the JSON is parsed during
     * construction; cache() then replays that single list to every later subscriber instead of
     * parsing again.
     */
    Observable<ArrayList<AddressPicker.Province>> provinces = Observable.just(loadProvinces())
            .observeOn(Schedulers.io())
            .cache();

    @Override
    public int getLayoutId() {
        return R.layout.module_userpage_activity_profile_edit;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Without a session there is no user to show, so the login screen is opened and the method
        // returns before any field or view is touched.
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            finish();
            return;
        }

        /*初始化临时文件*/
        tempPicFile = new File(PathUtils.getCacheDir(this), "pic_temp.png");
        cropPicFile = new File(PathUtils.getCacheDir(this), "pic_temp_crop.png");

        // Subscribing once here starts the cached province stream, and the disposable is handed to
        // ApiMigrater so it is tied to this activity.
        new ApiMigrater(this).addDisposable(
                provinces.subscribe()
        );
        updateViews();
        if (!UserInfoCache.isLoggedIn()) {
            ARouter.getInstance().build("/login/on").navigation();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the leave event in onPause under the same event id, so each visible stretch
        // of the page is logged as a view followed by a leave.
        AnalyticsClient.getInstance().log(3327, ProfileEditActivity::buildViewEvent);
    }

    /**
     * Fills in the model passed by AnalyticsClient and returns it; buildLeaveEvent below differs
     * only in the action value.
     */
    static final LogEventModel buildViewEvent(LogEventModel model) {
        model.category = "page";
        model.action = "view";
        return model;
    }

    @Override
    public void onPause() {
        AnalyticsClient.getInstance().log(3327, ProfileEditActivity::buildLeaveEvent);
        super.onPause();
    }

    static final LogEventModel buildLeaveEvent(LogEventModel model) {
        model.category = "page";
        model.action = "leave";
        return model;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills every row from the constructor-time user snapshot; the mobile row goes through
     * refreshUserNumber so it shows the masked number from the cache.
     */
    private void updateViews() {
        ImageLoaders.loadUriWithPlaceholder(user.getPortraitUri(), R.drawable.img_default_avatar, binding.avatarImage);
        binding.nicknameText.setText(user.nickname);
        binding.genderText.setText(user.getGenderText());
        refreshUserNumber();
        binding.locationText.setText(user.getHometownName());
        binding.descText.setText(user.getDescription());
        binding.ageText.setText(user.getAge());
        binding.emotionText.setText(EmotionStrings.getEmotionText(user));
        binding.jobText.setText(user.profession);
    }

    public void onAvatarClick(View view) {
        showAvatarDialog();
    }

    /*读取JSON数据*/
    @Nonnull
    private static ArrayList<AddressPicker.Province> loadProvinces() {
        ArrayList<AddressPicker.Province> list = new ArrayList<>();
        // Reads the raw city resource into a string, normalizes the JSON text and parses it as an
        // array of provinces, each holding its cities.
        try {
            list.addAll(
                    JsonUtils.parseArray(
                            JsonUtils.normalize(
                                    MoneyFormatter.readString(
                                            BaseApplication.getContext().getResources().openRawResource(R.raw.module_userpage_city)
                                    )
                            ), AddressPicker.Province.class
                    )
            );
        } catch (Throwable throwable) {
            // Any failure while reading or parsing gives an empty list rather than an exception,
            // so the location picker opens with nothing to choose instead of crashing; the method
            // therefore never returns null.
            return new ArrayList<>();
        }
        return list;
    }

    public void onNicknameClick(View view) {
        // Opens the shared text-edit screen in nickname mode (type 0) with the current nickname
        // and an 8-character limit; the result comes back as REQUEST_NICKNAME.
        ARouter.getInstance().build("/userpage/info/edit")
                .withInt("InfoEditActivity:type", 0)
                .withString("InfoEditActivity:title", "昵称")
                .withString("InfoEditActivity:text", user.nickname)
                .withInt("InfoEditActivity:length", 8)
                .navigation(this, REQUEST_NICKNAME);
    }

    public void onGenderClick(View view) {
        showGenderDialog();
    }

    public void onMobileClick(View view) {
        // When the auth flag is set the user already has a mobile, so the reset-mobile screen
        // opens only if the cached user exists and its mobile is non-empty; otherwise a user-info
        // error toast is shown.
        if (UserInfoCache.currentUserHasAuthFlag1()) {
            User user = UserInfoCache.getCurrentUser();
            if (user == null) {
                ToastUtils.show(this, R.string.user_info_exception);
            } else {
                if (TextUtils.isEmpty(user.mobile)) {
                    ToastUtils.show(this, R.string.user_info_exception);
                } else {
                    RoutePaths.navigate("/login/reset/mobile");
                }
            }
        } else {
            // Without the flag, the verify-mobile screen opens with type 1, mode 0 and the
            // bind-mobile title, and no result is awaited.
            ARouter.getInstance().build("/login/verify_mobile")
                    .withInt("VerifyMobileActivity:KEY_TYPE", 1)
                    .withInt("VerifyMobileActivity:KEY_MODE", 0)
                    .withString("VerifyMobileActivity:KEY_TITLE", getString(R.string.bind_mobile))
                    .navigation();
        }
    }

    public void onLocationClick(View view) {
        // Each click subscribes to the cached provinces, so the picker receives the already-parsed
        // list without reading the resource again.
        new ApiMigrater(this).addDisposable(
                provinces.subscribe(
                        this::showAddressPicker
                )
        );
    }

    final void showAddressPicker(ArrayList<AddressPicker.Province> provinces) throws Exception {
        AddressPicker picker = new AddressPicker(this, provinces);
        // Only province and city are chosen, because the hometown update below needs just a city
        // id.
        picker.setHideCounty(true);
        picker.setOnAddressPickListener(
                (provinceName, cityName, countyName) -> filterCities(provinces, provinceName, cityName, countyName)
        );
        picker.show();
    }

    /**
     * 根据选中的省市名称在本地JSON数据中查找对应的城市。
     */
    final void filterCities(ArrayList<AddressPicker.Province> provinces, String provinceName, String cityName, String countyName) {
        // Either name missing means no city can be matched, so nothing is sent.
        if (provinceName == null || cityName == null) {
            return;
        }
        // Runs the lookup on the computation scheduler: keep provinces whose name equals the
        // chosen one, flatten them into their cities, keep cities whose name equals the chosen
        // one, then switch to the main thread; every matching city triggers onCitySelected, and
        // errors are only printed.
        Observable.fromIterable(
                provinces
        ).subscribeOn(
                Schedulers.computation()
        ).filter(
                province -> matchesProvince(provinceName, province)
        ).flatMap(
                ProfileEditActivity::toCities
        ).filter(
                city -> matchesCity(cityName, city)
        ).observeOn(
                AndroidSchedulers.mainThread()
        ).subscribe(
                this::onCitySelected,
                Throwable::printStackTrace
        );
    }

    static final boolean matchesProvince(String provinceName, AddressPicker.Province province) throws Exception {
        return provinceName.equals(province.getAreaName());
    }

    /**
     * Turns one province into a stream of its cities so flatMap can search across all matching
     * provinces.
     */
    static final ObservableSource<AddressPicker.City> toCities(AddressPicker.Province province) throws Exception {
        return Observable.fromIterable(province.getCities());
    }

    static final boolean matchesCity(String cityName, AddressPicker.City city) throws Exception {
        return cityName.equals(city.getAreaName());
    }

    final void onCitySelected(AddressPicker.City city) throws Exception {
        // The server is sent the city's area id, not its display name.
        updateCity(city.getAreaId());
    }

    public void onDescClick(View view) {
        // Same text-edit screen as the nickname, in signature mode (type 1) with an 80-character
        // limit; the result comes back as REQUEST_DESC.
        ARouter.getInstance().build("/userpage/info/edit")
                .withInt("InfoEditActivity:type", 1)
                .withString("InfoEditActivity:title", "签名")
                .withString("InfoEditActivity:text", user.description)
                .withInt("InfoEditActivity:length", 80)
                .navigation(this, REQUEST_DESC);
    }

    public void onAgeClick(View view) {
        DatePicker picker = new DatePicker(this);
        // Birth years run from 1970 to 2015, and the picker opens on June 1995.
        picker.setRange(1970, 2015);
        picker.setSelectedItem(1995, 6);
        picker.setOnDatePickListener(this::onBirthdaySelected);
        picker.show();
    }

    final void onBirthdaySelected(String year, String month, String day) {
        // The picker's strings are joined with dashes, so 1995, 06 and 15 give "1995-06-15"; the
        // age label is computed from that string before the request is sent.
        String birth = year + "-" + month + "-" + day;
        binding.ageText.setText(User.getAge(birth));
        updateBirthday(birth);
    }

    public void onEmotionClick(View view) {
        new BottomDialog.Builder(this)
                .menu(R.menu.module_userpage_emotion)
                .setOnItemClickListener(this::onEmotionSelected)
                .show();
    }

    final void onEmotionSelected(int id) {
        // Maps the five menu items to status codes 0 to 4 and shows the matching label at once; an
        // id outside these five changes nothing.
        if (id == R.id.emotion_0) {
            binding.emotionText.setText(R.string.EMOTION0);
            updateEmotion(0);
        } else if (id == R.id.emotion_1) {
            binding.emotionText.setText(R.string.EMOTION1);
            updateEmotion(1);
        } else if (id == R.id.emotion_2) {
            binding.emotionText.setText(R.string.EMOTION2);
            updateEmotion(2);
        } else if (id == R.id.emotion_3) {
            binding.emotionText.setText(R.string.EMOTION3);
            updateEmotion(3);
        } else if (id == R.id.emotion_4) {
            binding.emotionText.setText(R.string.EMOTION4);
            updateEmotion(4);
        }
    }

    public void onJobClick(View view) {
        // Job mode (type 2) of the text-edit screen with an 8-character limit; the result comes
        // back as REQUEST_JOB.
        ARouter.getInstance().build("/userpage/info/edit")
                .withInt("InfoEditActivity:type", 2)
                .withString("InfoEditActivity:title", "职业")
                .withString("InfoEditActivity:text", user.profession)
                .withInt("InfoEditActivity:length", 8)
                .navigation(this, REQUEST_JOB);
    }

    public void onVerifyClick(View view) {
        // The browser is reached through an ARouter service lookup and opens the verification page
        // in this activity's context.
        BrowserService service = (BrowserService) ARouter.getInstance().build("/app/browser/activity/service").navigation();
        service.openUrl(this, "http://www.streaming-app.example/app/verify");
    }

    private void showGenderDialog() {
        BottomDialog dialog = new BottomDialog(this, R.layout.module_userpage_dialog_choose_gender);
        View.OnClickListener listener = v -> onGenderDialogClick(dialog, v);
        View view = dialog.getContentView();
        // All three options share one listener; the handler tells them apart by view id.
        view.findViewById(R.id.view1).setOnClickListener(listener);
        view.findViewById(R.id.view2).setOnClickListener(listener);
        view.findViewById(R.id.view3).setOnClickListener(listener);
        dialog.show();
    }

    final void onGenderDialogClick(BottomDialog dialog, View view) {
        dialog.dismiss();
        final int id = view.getId();
        // The first option sends gender 1 and the second sends 0; the third option only dismisses
        // the dialog.
        if (id == R.id.view1) {
            binding.genderText.setText(R.string.choose_gender_man);
            updateGender(1);
        } else if (id == R.id.view2) {
            binding.genderText.setText(R.string.choose_gender_women);
            updateGender(0);
        }
    }

    private void showAvatarDialog() {
        BottomDialog dialog = new BottomDialog(this, R.layout.module_userpage_dialog_choose_pic);
        View.OnClickListener listener = v -> onAvatarDialogClick(dialog, v);
        View view = dialog.getContentView();
        // As in the gender dialog, view1 means camera, view2 means gallery, and view3 only closes
        // the dialog.
        view.findViewById(R.id.view1).setOnClickListener(listener);
        view.findViewById(R.id.view2).setOnClickListener(listener);
        view.findViewById(R.id.view3).setOnClickListener(listener);
        dialog.show();
    }

    final void onAvatarDialogClick(BottomDialog dialog, View view) {
        dialog.dismiss();
        final int id = view.getId();
        if (id == R.id.view1) {
            // The camera path needs both camera and storage permission because the photo is
            // written to tempPicFile; the observer receives one Boolean for the whole request.
            getPermissionHelper()
                    .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(
                            new ApiObserver(BaseViewModel.get(this)) {
                                @Override
                                public void onNext(Object o1) {
                                    handlePermission((Boolean) o1);
                                }

                                public void handlePermission(Boolean aBoolean) {
                                    if (aBoolean)
                                        PhotoUtils.takePhoto(ProfileEditActivity.this, REQUEST_CAMERA, tempPicFile);
                                    else {
                                        ToastUtils.show(getApplicationContext(), "没有相机权限, 请在设置中打开");
                                    }

                                }
                            }
                    );
        } else if (id == R.id.view2) {
            // Picking from the gallery needs only storage permission; denial shows a toast telling
            // the user to enable it in settings.
            getPermissionHelper()
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(
                            new ApiObserver(BaseViewModel.get(this)) {
                                @Override
                                public void onNext(Object o1) {
                                    handlePermission((Boolean) o1);
                                }

                                public void handlePermission(Boolean aBoolean) {
                                    if (aBoolean)
                                        PhotoUtils.pickImage(ProfileEditActivity.this, REQUEST_PICK_FILE);
                                    else {
                                        ToastUtils.show(getApplicationContext(), "没有读写外部存储权限, 请在设置中打开");
                                    }

                                }
                            }
                    );
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the labels keep their previous text.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case REQUEST_NICKNAME:
                // The edit screens update UserInfoCache themselves, so the new text is read from
                // the cache rather than from the result intent.
                binding.nicknameText.setText(UserInfoCache.getNickname());
                break;
            case REQUEST_DESC:
                binding.descText.setText(UserInfoCache.getCurrentUser().getDescription());
                break;
            case REQUEST_JOB:
                binding.jobText.setText(UserInfoCache.getCurrentUser().profession);
                break;
            case REQUEST_AVATAR_REFRESH:
                refreshUserNumber();
                break;
            case REQUEST_PICK_FILE:
                // Resolves the picked content into a file path so it can be handed to the cropper.
                String path = PhotoUtils.getPath(this, data);
                Logger.info(TAG, "choose file: " + path);
                File file = new File(path);
                // startCrop returning false means no crop screen was started, so the uncropped
                // file is used directly; otherwise the REQUEST_CROP result continues the flow.
                if (!PhotoUtils.startCrop(this, file, cropPicFile, REQUEST_CROP)) {
                    handleImage(file);
                }
                break;
            case REQUEST_CAMERA:
                Logger.info(TAG, "choose camera: " + tempPicFile.getAbsolutePath());
                if (!PhotoUtils.startCrop(this, tempPicFile, cropPicFile, REQUEST_CROP)) {
                    handleImage(tempPicFile);
                }
                break;
            case REQUEST_CROP:
                Logger.info(TAG, "choose cropped: " + cropPicFile.getAbsolutePath());
                // The cropper has written its output into cropPicFile, which becomes the image to
                // upload.
                handleImage(cropPicFile);
                break;
        }
    }

    private void handleImage(File file) {
        Logger.info(TAG, "onImageReady: " + file.getAbsolutePath());
        // The local file is shown as the avatar before the upload finishes, so the preview stays
        // even if the upload fails.
        ImageLoaders.loadUri(Uri.fromFile(file), binding.avatarImage);
        uploadAvatar(file);
    }

    private void uploadAvatar(File file) {
        // Chains three calls: fetch an upload token, upload the file with that token and key, then
        // send the uploaded result to the user-info endpoint; results are delivered on the main
        // thread, and any failure in the chain goes to onAvatarUploadError.
        new ApiMigrater(this).addDisposable(
                ApiFactory.create(ApiServiceSY.class).getUploadToken().flatMap(
                        response -> buildUploadRequest(file, response)
                ).flatMap(
                        ProfileEditActivity::fetchUploadToken
                ).observeOn(
                        AndroidSchedulers.mainThread()
                ).subscribe(
                        ProfileEditActivity::onAvatarUploaded,
                        this::onAvatarUploadError
                )
        );
    }

    static final ObservableSource<String> buildUploadRequest(File file, GeneralResponse response) throws Exception {
        // Checks the token response before its data is cast to UploadTokenData, so a failed
        // response stops the chain before the upload starts.
        ApiMigrater.checkResponse(response);
        return QiniuUploader.upload(
                ((UploadTokenData) response.data).token,
                ((UploadTokenData) response.data).key,
                file
        );
    }

    static final ObservableSource<GeneralResponse<Object>> fetchUploadToken(String qiniuUpload) throws Exception {
        // Despite its name, this sends the modify-user-info request with the upload result,
        // prefixed by "a:", as the only non-null argument.
        return ApiFactory.create(ApiServiceSY.class).modifyUserInfo(null, "a:" + qiniuUpload, null, null, null, null, null, null);
    }

    static final void onAvatarUploaded(GeneralResponse response) throws Exception {
        // A response that passes the check shows a toast saying the avatar was uploaded and is
        // waiting for review.
        ApiMigrater.checkResponse(response);
        ToastUtils.show("上传头像成功，请等待审核");
    }

    final void onAvatarUploadError(Throwable t) throws Exception {
        // The error is shown with the avatar-failure message and also written to the log.
        ErrorHandler.handleError(t, R.string.modify_avatar_fail);
        Logger.error(TAG, t);
    }

    public void updateGender(int gender) {
        if (gender == UserInfoCache.getCurrentUser().gender) {
            finish();
            return;
        }
        // Sends the new gender through ProfileEditor with the gender-failure message; on success
        // the label is refreshed from the cache, not from the value passed in.
        ProfileEditor.setGender(this, gender, 0, Pair.create("", getString(R.string.modify_gender_fail)), null, new ProfileEditListener<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(@Nonnull GeneralResponse<Object> response) {
                setTextOnUiThread(binding.genderText, UserInfoCache.getCurrentUser().getGenderText());
            }

            @Override
            public void onError(@Nullable Throwable t) {
                ErrorHandler.handleError(t, R.string.modify_gender_fail);
            }
        });
    }

    public void updateBirthday(String birthday) {
        if (birthday.equals(UserInfoCache.getCurrentUser().birth)) {
            finish();
            return;
        }
        // Same pattern as updateGender, using the birthday string built by onBirthdaySelected and
        // the age-failure message.
        ProfileEditor.setBirth(this, birthday, 0, Pair.create("", getString(R.string.modify_age_fail)), null, new ProfileEditListener<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(@Nonnull GeneralResponse<Object> response) {
                // The age shown is recomputed from the cached user after the change is saved.
                setTextOnUiThread(binding.ageText, UserInfoCache.getCurrentUser().getAge());
            }

            @Override
            public void onError(@Nullable Throwable t) {
                ErrorHandler.handleError(t, R.string.modify_age_fail);
            }
        });
    }

    private void updateCity(String cityId) {
        if (cityId.equals(UserInfoCache.getCurrentUser().city)) {
            finish();
            return;
        }
        // Sends the city area id found by filterCities; on success the label shows the hometown
        // name from the cache.
        ProfileEditor.setCity(this, cityId, 0, Pair.create("", getString(R.string.modify_location_fail)), null, new ProfileEditListener<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(@Nonnull GeneralResponse<Object> response) {
                setTextOnUiThread(binding.locationText, UserInfoCache.getCurrentUser().getHometownName());
            }

            @Override
            public void onError(@Nonnull Throwable t) {
                ErrorHandler.handleError(t, R.string.modify_location_fail);
            }
        });
    }

    public void updateEmotion(int status) {
        if (status == UserInfoCache.getCurrentUser().emotion) {
            finish();
            return;
        }
        // Sends status codes 0 to 4 from onEmotionSelected; on success the label is rebuilt from
        // the cached user through EmotionStrings.
        ProfileEditor.setEmotion(this, status, 0, Pair.create("", getString(R.string.modify_love_and_marriage_fail)), null, new ProfileEditListener<GeneralResponse<Object>>() {
            @Override
            public void onSuccess(@Nonnull GeneralResponse<Object> response) {
                setTextOnUiThread(binding.emotionText, EmotionStrings.getEmotionText(UserInfoCache.getCurrentUser()));
            }

            @Override
            public void onError(@Nullable Throwable t) {
                ErrorHandler.handleError(t, R.string.modify_love_and_marriage_fail);
            }
        });
    }

    private void setTextOnUiThread(TextView textView, String text) {
        // Callbacks can arrive after the activity is gone, so labels are left alone once it has
        // been destroyed.
        if (isDestroyed()) {
            return;
        }
        // runOnUiThread runs the action at once when already on the main thread and otherwise
        // posts it there, so the listener may call back from any thread.
        runOnUiThread(() -> setText(textView, text));
    }

    static final void setText(TextView textView, String text) {
        textView.setText(text);

    }

    private void refreshUserNumber() {
        // Shows the masked form of the cached mobile number; this is also what the
        // REQUEST_AVATAR_REFRESH result redraws.
        binding.mobileText.setText(UserInfoCache.getMaskedMobile());
    }

}
