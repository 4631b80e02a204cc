/*
 * Shows the logged-in user's profile and lets each field be edited. Nickname, signature and
 * profession go through InfoEditActivity and are read back from UserInfoCache in onActivityResult.
 * Gender, birthday, city and emotion are picked in dialogs here and sent through ProfileEditor,
 * whose success callbacks set the label again from UserInfoCache. An avatar comes from the camera
 * or gallery into temp files, is cropped when the crop screen can start, is shown at once and is
 * uploaded: a token is fetched, the file is uploaded, and the returned key is saved on the
 * profile. The city list is parsed once from a raw JSON resource and replayed to the location
 * picker.
 */
package la.ixlevel.live.ui.activities;

import com.cydezo.module.h5.BrowserActivity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.ActivityProfileEditBinding;
import com.dalnolia.live.tv.stats.PageTracker;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.cydezo.lib.util.AppDirUtils;
import com.cydezo.lib.util.PhotoUtils;
import com.cydezo.lib.util.StreamUtils;
import com.cydezo.lib.widget.picker.AddressPicker;
import com.cydezo.lib.widget.picker.DatePicker;

import java.io.File;
import java.util.ArrayList;

import javax.annotation.Nonnull;

import com.sylarix.FrameApplication;
import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.http.HttpCallback;
import la.ixlevel.live.http.ProfileEditor;
import la.ixlevel.live.http.UploadClient;
import la.ixlevel.live.models.User;
import la.ixlevel.live.models.responses.EmptyResponse;
import com.cydezo.module.userpage.util.EmotionStrings;
import tv.fennevel.api.impl.ErrorHandler;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.util.ToastUtils;
import la.ixlevel.live.widget.BottomDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 编辑我的信息
 */
public class ProfileEditActivity extends BindableToolbarActivity<ActivityProfileEditBinding> {

    /**
     * Opens the screen with no extras; every value shown is read from UserInfoCache.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ProfileEditActivity.class);
        context.startActivity(intent);
    }
    private static final String userKey = "ProfileEditActivity:user";
    /**
     * Snapshot of the cached user taken at construction and never replaced, so values returned by
     * editor screens are read from UserInfoCache instead. It can be null for a logged-out user,
     * which is why setupViews returns before showUserInfo dereferences it.
     */
    private final User currentUser;

    /**
     * Request codes for the text editor screens, kept apart from the photo codes 3001 to 3003 so
     * one switch in onActivityResult can route them all.
     */
    private static final int REQUEST_NICKNAME = 0;
    private static final int REQUEST_DESC = 1;
    private static final int REQUEST_JOB = 2;
    private static final int REQUEST_ACCOUNT = 3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_profile_edit;
    }

    public ProfileEditActivity() {
        super();
        currentUser = UserInfoCache.getCurrentUser();
    }

    @Override
    protected void setupViews(@Nullable Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        // Checked before currentUser or the temp directory is used; a logged-out user is sent to
        // login and this screen closes.
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
            finish();
            return;
        }
        // Both temp files have fixed names in the app temp dir, so each new photo or crop
        // overwrites the last one at the same path.
        photoFile = new File(AppDirUtils.getTempDir(this), "pic_temp.png");
        cropFile = new File(AppDirUtils.getTempDir(this), "pic_temp_crop.png");
        // Subscribing here starts the one-time city parse early so the location picker can reuse
        // the cached list.
        subscribe(cityListObservable);
        showUserInfo();
        if (!UserInfoCache.isLoggedIn()) {
            LoginActivity.start(this);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported in pairs on resume and pause under the same page name.
        PageTracker.onPageStart(getString(R.string.page_myinfo));
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPageEnd(getString(R.string.page_myinfo));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private static final int REQUEST_PICK_FILE = 3001;
    private static final int REQUEST_TAKE_PHOTO = 3002;
    private static final int REQUEST_CROP = 3003;
    private File photoFile;
    private File cropFile;

    /**
     * Fills the labels from the construction-time snapshot; the account number alone is read from
     * UserInfoCache.
     */
    private void showUserInfo() {
        binding.avatarView.setImageURI(currentUser.getPortraitUri());
        binding.nicknameText.setText(currentUser.nickname);
        binding.genderText.setText(currentUser.getGenderText());
        showAccountId();
        binding.hometownText.setText(currentUser.getHometownName());
        binding.descText.setText(currentUser.getDescription());
        binding.ageText.setText(currentUser.getAge());
        binding.emotionText.setText(EmotionStrings.getEmotionText(currentUser));
        binding.professionText.setText(currentUser.profession);
    }

    public void onAvatarClick(View view) {
        showAvatarDialog();
    }

    @Nonnull
    private static ArrayList<AddressPicker.Province> loadCities() {
        ArrayList<AddressPicker.Province> provinces = new ArrayList<>();
        try {
            provinces.addAll(JSON.parseArray(StreamUtils.readString(FrameApplication.getContext().getResources().openRawResource(R.raw.module_userpage_city)), AddressPicker.Province.class));
        } catch (Throwable t) {
            provinces = new ArrayList<>();
        }
        return provinces;
    }

    /**
     * cache() runs the create body only for the first subscriber and replays the parsed list to
     * later ones; observeOn moves only the delivery to the io scheduler, while the parse runs on
     * the thread that first subscribes.
     */
    Observable<ArrayList<AddressPicker.Province>> cityListObservable = Observable.<ArrayList<AddressPicker.Province>>create(subscriber -> {
        ArrayList<AddressPicker.Province> provinces = loadCities();
        subscriber.onNext(provinces);
        subscriber.onCompleted();
    }).observeOn(Schedulers.io()).cache();

    public void onNicknameClick(View view) {
        // The new nickname is not returned in the result Intent. onActivityResult reads it from
        // UserInfoCache.
        InfoEditActivity.start(this, REQUEST_NICKNAME, "昵称", currentUser.nickname, 8, 0);
    }

    public void onGenderClick(View view) {
        showGenderDialog();
    }

    public void onMobileClick(View view) {
        // Unbound users go to mobile verification with the bind title; bound users need a cached
        // user with a non-empty mobile before the reset screen opens, otherwise an error toast is
        // shown.
        if (!UserInfoCache.isMobileBound()) {
            startActivity(VerifyMobileActivity.createIntentWithTitle(this, 1, 0, getString(R.string.bind_mobile)));
        } else {
            User user = UserInfoCache.getCurrentUser();
            if (null == user) {
                ToastUtils.showRes(this, R.string.user_info_exception);
            } else if(TextUtils.isEmpty(user.mobile)) {
                ToastUtils.showRes(this, R.string.user_info_exception);
            } else {
                startActivity(new Intent(this, ResetMobileActivity.class));
            }
        }
    }

    public void onLocationClick(View view) {
        // The picker returns names, so the selection is mapped back to an id: the province is
        // found by name in the cached list, then the city by name within it, and only that city's
        // area id is saved.
        subscribe(cityListObservable, list -> {
            AddressPicker addressPicker = new AddressPicker(this, list);
            addressPicker.setHideCounty(true);
            addressPicker.setOnAddressPickListener((province, city, county) -> {
                // Nothing is saved unless both a province and a city were picked.
                if (province == null || city == null) {
                    return;
                }
                // first() raises an error when no name matches; that error is only printed and
                // nothing is saved.
                Observable.from(list).subscribeOn(Schedulers.computation()).first(pr -> province.equals(pr.getAreaName()))
                        .flatMap(prov -> Observable.from(prov.getCities()))
                        .first(ct -> city.equals(ct.getAreaName()))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ct -> {
                            saveCity(ct.getAreaId());
                        }, com.google.devtools.build.android.desugar.runtime.ThrowableExtension::printStackTrace);
            });
            addressPicker.show();
        });


    }

    public void onDescClick(View view) {
        InfoEditActivity.start(this, REQUEST_DESC, "签名", currentUser.description, 80, 1);
    }

    public void onAgeClick(View view) {
        DatePicker datePicker = new DatePicker(this);
        // Selectable years run from 1970 to 2015, and the picker opens on year 1995, month 6.
        datePicker.setRange(1970, 2015);
        datePicker.setSelectedItem(1995, 6);
        datePicker.setOnDatePickListener((DatePicker.OnYearMonthDayListener) (year, month, day) -> {
            // The birth date is the picked year, month and day joined with '-'; saveBirthday
            // compares this exact string with the cached birth.
            String birth = year + "-" + month + "-" + day;
            // The label is updated before the server answers. On success it is set again from
            // UserInfoCache.
            binding.ageText.setText(User.getAge(birth));
            saveBirthday(birth);
        });
        datePicker.show();
    }

    public void onEmotionClick(View view) {
        // Each menu item maps to an emotion code from 0 to 4; the label is set from the matching
        // string resource before saveEmotion sends the code.
        new BottomDialog.Builder(this).createMenu(R.menu.module_userpage_emotion)
                .setOnItemClickListener(itemId -> {
                    if (itemId == R.id.emotion_0) {
                        binding.emotionText.setText(R.string.EMOTION0);
                        saveEmotion(0);
                    } else if (itemId == R.id.emotion_1) {
                        binding.emotionText.setText(R.string.EMOTION1);
                        saveEmotion(1);
                    } else if (itemId == R.id.emotion_2) {
                        binding.emotionText.setText(R.string.EMOTION2);
                        saveEmotion(2);
                    } else if (itemId == R.id.emotion_3) {
                        binding.emotionText.setText(R.string.EMOTION3);
                        saveEmotion(3);
                    } else if (itemId == R.id.emotion_4) {
                        binding.emotionText.setText(R.string.EMOTION4);
                        saveEmotion(4);
                    }
                }).show();
    }

    public void onJobClick(View view) {
        InfoEditActivity.start(this, REQUEST_JOB, "职业", currentUser.profession, 8, 2);
    }

    public void onVerifyClick(View v) {
        BrowserActivity.start(this, "http://www.live-stream.example/app/verify");
    }

    private void showGenderDialog() {

        BottomDialog dialog = new BottomDialog(this, R.layout.module_userpage_dialog_choose_gender);
        // The first option saves gender code 1 and the second code 0, each after setting the
        // label; the third only closes the dialog.
        View.OnClickListener cl = (view) -> {
            dialog.dismiss();
            switch (view.getId()) {
                case R.id.view1:
                    binding.genderText.setText(R.string.choose_gender_man);
                    saveGender(1);
                    break;
                case R.id.view2:
                    binding.genderText.setText(R.string.choose_gender_women);
                    saveGender(0);
                    break;
                case R.id.view3:
                    break;
            }
        };
        View contentView = dialog.getContentView();
        contentView.findViewById(R.id.view1).setOnClickListener(cl);
        contentView.findViewById(R.id.view2).setOnClickListener(cl);
        contentView.findViewById(R.id.view3).setOnClickListener(cl);
        dialog.show();
    }

    private void showAvatarDialog() {
        BottomDialog dialog = new BottomDialog(this, R.layout.dialog_choose_pic);
        // The camera option needs CAMERA and WRITE_EXTERNAL_STORAGE and writes into photoFile; the
        // gallery option needs only WRITE_EXTERNAL_STORAGE. A denied permission shows a toast and
        // starts nothing, and the third option only closes the dialog.
        View.OnClickListener cl = (view) -> {
            dialog.dismiss();
            switch (view.getId()) {
                case R.id.view1:
                    subscribe(requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            permitted -> {
                                if (permitted) {
                                    PhotoUtils.takePhoto(this, REQUEST_TAKE_PHOTO, photoFile);
                                } else {
                                    ToastUtils.show(this, "没有相机权限, 请在设置中打开");
                                }
                            });
                    break;
                case R.id.view2:
                    subscribe(requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE), permitted -> {
                        if (permitted) {
                            PhotoUtils.pickPhoto(this, REQUEST_PICK_FILE);
                        } else {
                            ToastUtils.show(this, "没有读写外部存储权限, 请在设置中打开");
                        }
                    });
                    break;
                case R.id.view3:
                    break;
            }
        };
        View contentView = dialog.getContentView();
        contentView.findViewById(R.id.view1).setOnClickListener(cl);
        contentView.findViewById(R.id.view2).setOnClickListener(cl);
        contentView.findViewById(R.id.view3).setOnClickListener(cl);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The editor screens put no value in the result Intent, so these labels are
                // refreshed from UserInfoCache.
                case REQUEST_NICKNAME:
                    binding.nicknameText.setText(UserInfoCache.getNickname());
                    break;

                case REQUEST_DESC:
                    binding.descText.setText(UserInfoCache.getCurrentUser().getDescription());
                    break;

                case REQUEST_PICK_FILE:
                    String filePath = PhotoUtils.getPickedPath(this, data);
                    Logger.debug(className, "choose file: " + filePath);

                    final File file = new File(filePath);
                    // If the crop screen cannot start, the picked file itself is shown and
                    // uploaded; otherwise the flow continues under REQUEST_CROP with cropFile.
                    final boolean cropped = PhotoUtils.crop(this, file, cropFile, REQUEST_CROP);
                    if (!cropped) {
                        showImage(file);
                    }
                    break;
                case REQUEST_TAKE_PHOTO:

                    Logger.debug(className, "choose camera: " + photoFile.getAbsolutePath());

                    // The camera wrote into photoFile, which goes through the same crop-or-show
                    // step as a gallery pick.
                    final boolean cropped2 = PhotoUtils.crop(this, photoFile, cropFile, REQUEST_CROP);
                    if (!cropped2) {
                        showImage(photoFile);
                    }
                    break;
                case REQUEST_JOB:
                    binding.professionText.setText(UserInfoCache.getCurrentUser().profession);
                    break;
                case REQUEST_CROP:
                    Logger.debug(className, "choose cropped: " + cropFile.getAbsolutePath());
                    showImage(cropFile);
                    break;
                case REQUEST_ACCOUNT:
                    showAccountId();
                    break;
            }
        }
    }

    /**
     * Clearing the view and evicting the URI is needed because photoFile and cropFile reuse the
     * same paths; without it Fresco could show the bitmap it cached earlier for that URI.
     */
    private void showImage(File file) {
        Logger.debug(className, "onImageReady: " + file.getAbsolutePath());
        Uri uri = Uri.fromFile(file);

        binding.avatarView.setImageURI((Uri) null);
        Fresco.getImagePipeline().evictFromCache(uri);
        binding.avatarView.setImageURI(uri);

        // The preview is set before the upload starts, so a failed upload leaves the local image
        // showing and only reports an error.
        uploadAvatar(file);
    }

    private void uploadAvatar(File file) {
        // Chains three requests: an upload token and key are fetched, the file is uploaded with
        // them, and the key the upload returns is saved with an 'a:' prefix as the second argument
        // of modifyUserInfo, every other field null. A failing assertSuccessful at either end
        // throws into the error handler.
        ApiClient.getInstance().fetchAuthUploadToken().flatMap(response -> {
            response.assertSuccessful();
            return UploadClient.upload(response.data.token, response.data.key, file);
        }).flatMap(
                key -> ApiClient.getInstance().modifyUserInfo(null, "a:" + key, null, null, null, null, null, null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    response.assertSuccessful();
                    ToastUtils.showText("上传头像成功，请等待审核");
                }, throwable -> {
                    ErrorHandler.showError(throwable, R.string.modify_avatar_fail);
                    Logger.error(className, throwable);
                });
    }

    /**
     * 更改个人信息-保存性别
     */
    public void saveGender(final int gender) {
        // An unchanged value sends no request and closes the screen instead.
        if (gender == UserInfoCache.getCurrentUser().gender) {  // 性别未改变
            finish();
            return;
        }
        // The label was already set before this call; on success it is set again from
        // UserInfoCache, the failure message goes to ProfileEditor in the Pair, and onFailure does
        // nothing here.
        ProfileEditor.modifyGender(this,
                gender,
                0,
                Pair.create("", getString(R.string.modify_gender_fail)),
                null,
                new HttpCallback<EmptyResponse>() {
                    @Override
                    public void onSuccess(@Nonnull EmptyResponse response) {
                        setTextOnMain(binding.genderText, UserInfoCache.getCurrentUser().getGenderText());
                    }

                    @Override
                    public void onFailure(@Nullable Throwable error) {

                    }
                });

    }

    /**
     * 更改个人信息-保存生日
     */
    public void saveBirthday(final String birth) {
        // Same rule as saveGender: a birth string equal to the cached one sends nothing and closes
        // the screen.
        if (birth.equals(UserInfoCache.getCurrentUser().birth)) {  // 生日未改变
            finish();
            return;
        }
        ProfileEditor.modifyBirth(this, birth, 0, Pair.create("", getString(R.string.modify_age_fail)), null,
                new HttpCallback<EmptyResponse>() {
                    @Override
                    public void onSuccess(@Nonnull EmptyResponse response) {
                        setTextOnMain(binding.ageText, UserInfoCache.getCurrentUser().getAge());
                    }

                    @Override
                    public void onFailure(@Nullable Throwable error) {

                    }
                });
    }

    /**
     * 更改个人信息-保存城市
     */
    private void saveCity(final String city) {
        // city is the area id chosen in onLocationClick, compared with the cached user's city
        // field; an equal value closes the screen without a request.
        if (city.equals(UserInfoCache.getCurrentUser().city)) {  // 城市未改变
            finish();
            return;
        }
        ProfileEditor.modifyCity(this, city, 0, Pair.create("", getString(R.string.modify_location_fail)), null,
                new HttpCallback<EmptyResponse>() {
                    @Override
                    public void onSuccess(@Nonnull EmptyResponse response) {
                        setTextOnMain(binding.hometownText, UserInfoCache.getCurrentUser().getHometownName());
                    }

                    @Override
                    public void onFailure(@Nonnull Throwable error) {

                    }
                });
    }

    /**
     * 更改个人信息-保存情感表情
     */
    public void saveEmotion(final int emotion) {
        // An emotion code equal to the cached one sends nothing and closes the screen.
        if (emotion == UserInfoCache.getCurrentUser().emotion) {  // 感情未改变
            finish();
            return;
        }
        ProfileEditor.modifyEmotion(this, emotion, 0, Pair.create("", getString(R.string.modify_love_and_marriage_fail)),
                null, new HttpCallback<EmptyResponse>() {
                    @Override
                    public void onSuccess(@Nonnull EmptyResponse response) {
                        setTextOnMain(binding.emotionText, EmotionStrings.getEmotionText(UserInfoCache.getCurrentUser()));
                    }

                    @Override
                    public void onFailure(@Nullable Throwable error) {

                    }
                });
    }

    /**
     * Used by the ProfileEditor callbacks so the label is set on the UI thread whichever thread
     * delivers them; nothing is done once the activity is destroyed.
     */
    private void setTextOnMain(TextView tv, String text) {
        if (!isActivityDestroyed()) {
            runOnUiThread(() -> tv.setText(text));
        }
    }

    /**
     * Read from UserInfoCache each time rather than from currentUser, so a REQUEST_ACCOUNT result
     * shows the current value.
     */
    private void showAccountId() {
        binding.accountIdText.setText(UserInfoCache.getDisplayNo());
    }
}
