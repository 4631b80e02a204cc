/*
 * Runs the settings screen shown before a live push: a camera preview, the choice and beauty
 * panels, a keyboard area and a guide overlay. One PushStreamModel is built in initAllWidget and
 * shared with the presenter, and every presenter callback that brings data writes it into that
 * model and hands the model back. Child views call the public methods to switch camera, flash and
 * beauty, which change both the preview and the model. Named broadcasts carry touches, back
 * presses, a chosen category and close requests between the screen and its children. intoDoorPth
 * opens the landscape or portrait push screen.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.base.activity.BaseCommActivity;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.CategoryDataModel;
import com.dalnolia.live.tv.model.CategoryModel;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.model.SettingRoomInfoModel;
import com.dalnolia.live.tv.model.SettingRootChooseModel;
import com.dalnolia.live.tv.model.StreamPathModel;
import com.dalnolia.live.tv.presenter.PushSettingPresenter;
import com.dalnolia.live.tv.utils.PermissionUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.utils.helper.SPUtil;
import com.dalnolia.live.tv.view.IPushSettingView;
import com.tencent.ttpic.PreviewCamera;
import com.umeng.socialize.UMShareAPI;
import com.obrora.BroadCastSetCroller;
import com.obrora.KeyBroadoutView;
import com.obrora.PickerLayout;
import com.obrora.PushGuideBackView;
import com.obrora.SwitchChooseCroller;

public class PushSettingActivity extends BaseCommActivity<PushSettingPresenter> implements IPushSettingView {

	public PushGuideBackView guildBackView;
	private SwitchChooseCroller switch_croller_view;
	private BroadCastSetCroller set_croller;
	private PickerLayout pick;
	private KeyBroadoutView rl_keybroad;
	private PreviewCamera mCameraSurfaceView;
	/**
	 * The one settings model for this screen. It is created in initAllWidget, so no method that
	 * uses it may run before that.
	 */
	private PushStreamModel pushStreamModel;

	@Override
	protected Class<PushSettingPresenter> getPsClass() {
		return PushSettingPresenter.class;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_face;
	}

	@Override
	protected void initAllWidget() {
		// The model goes to the presenter before any widget is set up, so the presenter and this
		// screen share the same instance from the start.
		pushStreamModel = new PushStreamModel();
		presenter.putPushStreamModel(pushStreamModel);
		mCameraSurfaceView = (PreviewCamera) findViewById(R.id.push_stream_view);
		switch_croller_view = (SwitchChooseCroller) findViewById(R.id.switch_croller_view);
		switch_croller_view.init();
		set_croller = (BroadCastSetCroller) findViewById(R.id.set_croller);
		set_croller.initReceiver();
		set_croller.applyBeautyType();
		pick = (PickerLayout) findViewById(R.id.pick_layout);
		pick.registBroadCast();
		guildBackView = (PushGuideBackView) findViewById(R.id.guide_view);
		rl_keybroad = (KeyBroadoutView) findViewById(R.id.rl_keybroad);
		// A stored "1" hides the guide overlay. The default "0" keeps it visible when nothing is
		// stored.
		String strGeudView = SPUtil.takeString("GUIDE_VIEW", "0");
		if (strGeudView.equals("1")) {
			guildBackView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void clickView(View v) {
		// nothing
	}

	public void interruptView(boolean old) {
		rl_keybroad.setIntercept(old);
	}

	public void setChildId(int id) {
		rl_keybroad.setChildId(id);
	}

	/** Frees the camera preview before the push screen opens the camera (as setSurfaceOnpause). */
	public void prepareStart() {
		setSurfaceOnpause();
	}

	/** The keyboard area closes the keyboard of the field with this id on a touch outside it (as setChildId). */
	public void hideSoftInput(int id) {
		setChildId(id);
	}

	/** While the keyboard is up, touches outside the field close it (as interruptView). */
	public void setKeyboardShown(boolean shown) {
		interruptView(shown);
	}

	@Override
	public void onBackPressed() {
		// Child views hear of the back press before super handles it.
		sendBroadcastFilter("BROAD_ACTION_FACE_LIVE_ONBACKPRESSED");
		super.onBackPressed();
	}

	@Override
	public void showServerError(int state, String msg) {
		// State 4 shows the server's own message and then resets the start button of the face
		// view. States not listed show nothing.
		switch (state) {
		case 1:
			toast("咦,似乎没有检测到网络哦~");
			break;
		case 2:
			toast("数据解析错误,请稍后再试~");
			break;
		case 3:
			toast("请输入直播名");
		case 4:
			toast(msg);
			this.switch_croller_view.faceView.resetStartButton();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The preview pauses after super.onPause, and onResume resumes it before super.onResume.
		mCameraSurfaceView.onPause();
	}

	@Override
	protected void onResume() {
		mCameraSurfaceView.onResume();
		super.onResume();
		// Turns the torch back on after the preview resumes if the model still records flash as
		// on. The null check covers a resume before the model exists.
		if (pushStreamModel != null && pushStreamModel.isFlash) {
			mCameraSurfaceView.openFlashLight();
		}
	}

	@Override
	public void showData(CategoryModel data) {
		// A response whose data is null leaves the model unchanged and is not passed back to the
		// presenter. The other show and obtain callbacks below do the same.
		if (data.data != null) {
			pushStreamModel.putAllCategoryIntoModel(data);
			presenter.putPushStreamModel(pushStreamModel);
		}
	}

	@Override
	public void showRightData(CategoryModel data) {
		if (data.data != null) {
			pushStreamModel.categoryRightList(data);
			presenter.putPushStreamModel(pushStreamModel);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results go to PermissionUtils first, then to the framework.
		PermissionUtils.onRequestPerMissionResult(this, requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes first to the media picker of the right-hand view, then to the framework,
		// then to UMShareAPI. Each of them gets every result and can ignore request codes it does
		// not own.
		switch_croller_view.rightView.getMextendMediaPicker().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onReciver(String key, Intent intent) {
		super.onReciver(key, intent);
		// super.onReciver runs for every key first. A key not listed here gets no further handling
		// on this screen.
		if (key.equals("BROAD_ACTION_DENAY")) {
			ToastUtil.showToast(getApplicationContext(), getString(R.string.permission_denied));
		} else if (key.equals("BROARD_CLOSE_SETTING")) {
			finish();
		} else if (key.equals("BROARD_SELECT_SORT")) {
			// The category chosen elsewhere arrives as a serialized extra and is saved into the
			// shared model.
			CategoryDataModel dataModel = (CategoryDataModel) intent.getSerializableExtra("SORT_MODEL");
			pushStreamModel.putSelectCategoryIntoModel(dataModel);
			presenter.putPushStreamModel(pushStreamModel);
		}
	}

	@Override
	public void showAvatar(String path) {
		if (!TextUtils.isEmpty(path)) {
			pushStreamModel.putAvatarInModel(path);
			presenter.putPushStreamModel(pushStreamModel);
		}
	}

	@Override
	public void showRomInfoData(SettingRoomInfoModel model) {
		if (model.data != null) {
			pushStreamModel.putRoomMesIntoModel(model);
			presenter.putPushStreamModel(pushStreamModel);
		}
	}

	@Override
	public void upDataRoomData() {
		// Marks the room data as accepted in the model, then returns the model to the presenter.
		pushStreamModel.isAllowed(true);
		presenter.putPushStreamModel(pushStreamModel);
	}

	@Override
	public void obtainRouteMes(SettingRootChooseModel model) {
		if (model.data != null) {
			pushStreamModel.putRouteIntoModel(model);
			presenter.putPushStreamModel(pushStreamModel);
		}
	}

	@Override
	public void intoDoorPth() {
		// Only the exact string "0" opens the landscape screen. Any other value, such as "1",
		// opens the portrait one.
		if (pushStreamModel.isHor.equals("0")) {
			startActivity(new Intent(getActivity(), HorPushStreamActivity.class));
		} else {
			startActivity(new Intent(getActivity(), VerPushStreamActivity.class));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Sends the broadcast on every first touch, before the event reaches any child view, so
		// listeners hear of it even when a child consumes the touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			sendBroadcastFilter("BROAD_CREATE_SETTING_TOUCH");
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void showStreamData(StreamPathModel data) {
		if (data.data != null) {
			pushStreamModel.putPushPathIntoModel(data);
			presenter.putPushStreamModel(pushStreamModel);
		}
	}

	public void setSurfaceOnpause() {
		mCameraSurfaceView.onPause();
	}

	public void switchCamera() {
		mCameraSurfaceView.switchCamera();
		// After switching, the preview is asked which camera is now active, and the model stores
		// that answer rather than a toggled flag.
		if (mCameraSurfaceView.isFrontCamera()) {
			pushStreamModel.isCameraFont(true);
		} else {
			pushStreamModel.isCameraFont(false);
		}
	}

	public void openBeauty(boolean isBeatify) {
		// The preview effect and the model flag always change together, so the model matches what
		// the preview shows.
		if (isBeatify) {
			mCameraSurfaceView.openEffect();
			pushStreamModel.isBeautifyFace(true);
		} else {
			mCameraSurfaceView.closeEffect();
			pushStreamModel.isBeautifyFace(false);
		}
	}

	public void setBeautyType(int type) {
		// Type 0 switches the effect off. The basic (1) and advanced (2) types switch it on.
		openBeauty(type != 0);
	}

	public void setBeautyParam(int type, float value) {
		// The preview only has a smoothing level, so only the blur parameter (1) reaches it. The
		// fraction 0..1 maps onto levels 0..5, so 0.74 becomes level 4.
		if (type == 1) {
			mCameraSurfaceView.setupSmoothLevel(Math.round(value * 5));
		}
	}

	public void setControlVisible(boolean visible) {
		// Hides the choice panel and the keyboard area while the beauty popup is open.
		switch_croller_view.setVisibility(visible ? View.VISIBLE : View.GONE);
		rl_keybroad.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void switchFlash(boolean isFlash) {
		// As with beauty, the torch and the model's flash flag change together. onResume reads
		// that flag to restore the torch.
		if (isFlash) {
			mCameraSurfaceView.openFlashLight();
			pushStreamModel.isFlash(true);
		} else {
			mCameraSurfaceView.closeFlashLight();
			pushStreamModel.isFlash(false);
		}
	}
}
