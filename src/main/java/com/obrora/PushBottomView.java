/*
 * A bottom toolbar for vertical live streaming. It wires six buttons: chat switch, tools
 * fold/expand, beauty, camera, flash and mirror. Each button logs analytics events, and some also
 * send local broadcasts. The mPushStreamModel field is shared by onClick, onReceive and initStyle.
 * It stays null until initStyle runs or a model broadcast arrives, so before that the beauty,
 * camera, flash and mirror clicks change nothing. onReceive also hides the bar while the keyboard
 * shows, and it enables or greys out the mirror button on request.
 */
package com.obrora;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.PushStreamModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.ui.activity.VerPushStreamActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Bottom toolbar of the vertical push-stream screen. The button state is not the source of truth:
 * each click writes the change into mPushStreamModel and broadcasts the whole model on
 * BROAD_VER_PUSH_MODEL. Icons and selected flags are redrawn only when a model arrives back in
 * onReceive.
 */
public class PushBottomView extends ReceiveBroadFrameLayout implements View.OnClickListener {
    /**
     * Clicking this hides the whole toolbar and asks for the barrage input; the bar comes back on
     * ACTION_HIDE_KEYBORAD.
     */
    ImageView ivSwitch;                            //聊天与礼物切换
    private ImageView img_check_more;//查看更多
    /**
     * Panel that img_check_more toggles between VISIBLE and GONE; it has no click listener of its
     * own.
     */
    private RelativeLayout img_ver_setting;// 推流设置工具栏
    private ImageView img_ver_flash;// 闪光灯
    private ImageView mVer_camera;// 摄像头
    private ImageView ver_meiyan;// 直播竖版美颜
    private ImageView ver_mirror;// 直播竖版镜像
    private VerPushStreamActivity act;
    /**
     * Set by reference in initStyle, and replaced by whatever model a BROAD_VER_PUSH_MODEL
     * broadcast carries, which may be null.
     */
    private PushStreamModel mPushStreamModel;

    public PushBottomView(Context context) {
        super(context);
        init(context);
    }

    public PushBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PushBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so every instance inflates the layout and registers for
     * broadcasts.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_push_bottom, this);

        ivSwitch = (ImageView) findViewById(R.id.iv_switch);
        ivSwitch.setOnClickListener(this);
        img_check_more = (ImageView) findViewById(R.id.img_ver_check_more);
        img_check_more.setOnClickListener(this);
        img_ver_setting = (RelativeLayout) findViewById(R.id.img_ver_setting);

        img_ver_flash = (ImageView) findViewById(R.id.img_ver_flash);
        img_ver_flash.setOnClickListener(this);

        mVer_camera = (ImageView) findViewById(R.id.img_ver_camera);
        mVer_camera.setOnClickListener(this);

        ver_meiyan = (ImageView) findViewById(R.id.img_ver_meiyan);
        ver_meiyan.setOnClickListener(this);

        ver_mirror = (ImageView) findViewById(R.id.img_ver_mirror);
        ver_mirror.setOnClickListener(this);
        // Registration comes last, after every child view is looked up, because onReceive uses
        // those views.
        registBroadCast();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_switch:
                Map<String, String> chatMap = new HashMap<String, String>();
                chatMap.put("7_RoomButtonClick", "聊天按钮");
                MobclickAgent.onEvent(getContext(), "7_RoomButtonClick", chatMap);

                setVisibility(View.GONE);
                AndroidUtils.sendLocalBroadcast("ACTION_SWITH_TO_SEND_BARRAGE");

                break;
            case R.id.img_ver_check_more:
                // A visible panel is folded and the case returns early; otherwise the code below
                // expands it, so each click flips the state.
                if (img_ver_setting.getVisibility() == View.VISIBLE) {

                    HashMap<String, String> map = new HashMap<>();
                    map.put("直播中设置工具", "工具折叠");
                    MobclickAgent.onEvent(getContext(), "10_live", map);

                    LoggerManager.onClick("broadcasting", "tools_fold");

                    img_ver_setting.setVisibility(View.GONE);
                    break;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("直播中设置工具", "工具展开");
                MobclickAgent.onEvent(getContext(), "10_live", map);
                img_ver_setting.setVisibility(View.VISIBLE);
                LoggerManager.onClick("broadcasting", "tools_dis");
                break;
            //美颜
            case R.id.img_ver_meiyan:
                HashMap<String, String> meiyanMap = new HashMap<>();
                meiyanMap.put("直播中设置工具", "点击美颜按钮");
                MobclickAgent.onEvent(getContext(), "10_live", meiyanMap);
                LoggerManager.onClick("broadcasting", "beauty");


                // The analytics above are sent even when no model is held; only the state change
                // is skipped.
                if (mPushStreamModel == null) {
                    break;
                }
                // The new value is the inverse of the button's selected flag, which onReceive
                // keeps in step with the model: selected true gives isBeautifyFace(false).
                mPushStreamModel.isBeautifyFace(!ver_meiyan.isSelected());

                // This reads the old selected flag, because the icon is not redrawn until the
                // broadcast comes back, so selected true shows the close toast.
                if (ver_meiyan.isSelected()) {
                    ToastUtil.showToast(R.string.close_beauty_effect);
                } else {
                    ToastUtil.showToast(R.string.open_beauty_effect);
                }

                Intent meiyanintent = new Intent("BROAD_VER_PUSH_MODEL");
                meiyanintent.putExtra("INTENT_VER_PUSH_MODEL", mPushStreamModel);
                BroadcastHelper.sendIntent(meiyanintent);
                break;
            // 摄像头切换前后
            case R.id.img_ver_camera:
                HashMap<String, String> cameraMap = new HashMap<>();
                cameraMap.put("直播中设置工具", "切换摄像头");
                MobclickAgent.onEvent(getContext(), "10_live", cameraMap);
                LoggerManager.onClick("broadcasting", "camera");
                if (mPushStreamModel != null) {
                    //切换到后置摄像头时启用闪光灯，切换到前置摄像头时关闭闪光灯
                    if (mPushStreamModel.isCameraFont) {
                        img_ver_flash.setEnabled(true);
                    } else {
                        // On a switch to the front camera, flash is switched off in the model and
                        // that model is broadcast before the camera switch action.
                        img_ver_flash.setEnabled(false);
                        mPushStreamModel.isFlash(false);
                        Intent flashintent = new Intent("BROAD_VER_PUSH_MODEL");
                        flashintent.putExtra("INTENT_VER_PUSH_MODEL", mPushStreamModel);
                        BroadcastHelper.sendIntent(flashintent); // 广播闪光灯当前状态
                    }

                    // The camera switch action is sent in both branches, after any flash
                    // broadcast.
                    BroadcastHelper.sendAction("broad_camera_cam");
                }
                break;

            case R.id.img_ver_flash:
                HashMap<String, String> map1 = new HashMap<>();
                map1.put("直播中设置工具", "点击闪光灯");
                MobclickAgent.onEvent(getContext(), "10_live", map1);
                //灯光点击
                if (mPushStreamModel != null) {
                    // With the front camera, a flash click only logs analytics and changes
                    // nothing.
                    if (!mPushStreamModel.isCameraFont) {
                        mPushStreamModel.isFlash(!img_ver_flash.isSelected());
                        Intent flashintent = new Intent("BROAD_VER_PUSH_MODEL");
                        flashintent.putExtra("INTENT_VER_PUSH_MODEL", mPushStreamModel);
                        BroadcastHelper.sendIntent(flashintent); // 广播闪光灯当前状态
                    }
                }
                break;

            // 开启镜像
            case R.id.img_ver_mirror:
                if (mPushStreamModel != null) {
                    // Mirror can only be toggled on the front camera. The toast reads the model's
                    // new value, so a button that was not selected sets mirror true and shows the
                    // open toast.
                    if (mPushStreamModel.isCameraFont) {
                        mPushStreamModel.setMirror(!ver_mirror.isSelected());

                        if (mPushStreamModel.isMirror()) {
                            ToastUtil.showToast(R.string.open_push_mirror);
                        } else {
                            ToastUtil.showToast(R.string.close_push_mirror);
                        }

                        Intent mirrorIntent = new Intent("BROAD_VER_PUSH_MODEL");
                        mirrorIntent.putExtra("INTENT_VER_PUSH_MODEL", mPushStreamModel);
                        BroadcastHelper.sendIntent(mirrorIntent);
                    }
                }
                break;
        }
    }

    @Override
    public void onReceive(String filter, Intent intent) {
        // The keyboard and the toolbar are never shown together: keyboard shown hides the bar,
        // keyboard hidden shows it.
        if ("ACTION_HIDE_KEYBORAD".equals(filter)) {
            setVisibility(View.VISIBLE);
        } else if ("ACTION_SHOW_KEYBORAD".equals(filter)) {
            setVisibility(View.GONE);
        } else if ("BROAD_VER_PUSH_MODEL".equals(filter)) {
            mPushStreamModel = (PushStreamModel) intent.getSerializableExtra("INTENT_VER_PUSH_MODEL");

            if (mPushStreamModel != null) {
                //美颜
                if (mPushStreamModel.isBeautifyFace) {
                    ver_meiyan.setImageDrawable(getResources().getDrawable(R.drawable.btn_meiyan_setting_selector));
                    ver_meiyan.setSelected(true);
                } else {
                    ver_meiyan.setImageDrawable(getResources().getDrawable(R.drawable.btn_meiyan_seted_selector));
                    ver_meiyan.setSelected(false);
                }

                //闪光灯
                if (mPushStreamModel.isFlash) {
                    img_ver_flash.setImageDrawable(getResources().getDrawable(R.drawable.btn_flash_setting_selector));
                    img_ver_flash.setSelected(true);
                } else {
                    img_ver_flash.setImageDrawable(getResources().getDrawable(R.drawable.btn_flash_setted_selector));
                    img_ver_flash.setSelected(false);
                }

                // A disabled mirror button keeps the greyed drawable set by
                // BROAD_VER_PUSH_MIRROR_HIDE instead of being redrawn from the model.
                if (ver_mirror.isEnabled()) {
                    if (mPushStreamModel.isMirror()) {
                        ver_mirror.setImageDrawable(getResources().getDrawable(R.drawable.btn_mirror_setted_selector));
                        ver_mirror.setSelected(true);
                    } else {
                        ver_mirror.setImageDrawable(getResources().getDrawable(R.drawable.btn_mirror_close_selector));
                        ver_mirror.setSelected(false);
                    }
                }
            }

        } else if ("BROAD_VER_PUSH_MIRROR_SHOW".equals(filter)) {
            ver_mirror.setEnabled(true);

            // Uses mPushStreamModel set by initStyle or by an earlier model broadcast; without
            // one, mirror is drawn as off.
            if (mPushStreamModel != null && mPushStreamModel.isMirror()) {
                ver_mirror.setImageDrawable(getResources().getDrawable(R.drawable.btn_mirror_setted_selector));
                ver_mirror.setSelected(true);
            } else {
                ver_mirror.setImageDrawable(getResources().getDrawable(R.drawable.btn_mirror_close_selector));
                ver_mirror.setSelected(false);
            }
        } else if ("BROAD_VER_PUSH_MIRROR_HIDE".equals(filter)) {
            ver_mirror.setEnabled(false);
            ver_mirror.setImageDrawable(getResources().getDrawable(R.drawable.btn_mirror_disable_selector));
            // Clearing the selected state here lets a later BROAD_VER_PUSH_MIRROR_SHOW rebuild the
            // icon only from the model.
            ver_mirror.setSelected(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sent on every attach, including when the view is attached again.
        BroadcastHelper.sendAction("BROARD_PUSH_FINISH");
    }

    /**
     * Flags that are true set the selected drawables; false flags leave earlier drawables alone.
     * When isFlash is false the model is dereferenced, so it must not be null. Flash is disabled
     * only for the front camera.
     */
    public void initStyle(PushStreamModel mPushStreamModel, boolean isFlash, boolean isBeauty) {
        this.mPushStreamModel = mPushStreamModel;
        if (isFlash) {
            img_ver_flash.setImageDrawable(getResources().getDrawable(R.drawable.btn_flash_setting_selector));
            img_ver_flash.setSelected(true);
        } else {
            //前置摄影头，灯光不存在
            if (mPushStreamModel.isCameraFont) {
                img_ver_flash.setEnabled(false);
            }
        }

        if (isBeauty) {
            ver_meiyan.setImageDrawable(getResources().getDrawable(R.drawable.btn_meiyan_setting_selector));
            ver_meiyan.setSelected(true);
        }
    }

    /**
     * These five filters match the branches in onReceive. A new branch there needs its filter
     * added here, before startReceiving.
     */
    public void registBroadCast() {
        sendAction("ACTION_HIDE_KEYBORAD");
        sendAction("ACTION_SHOW_KEYBORAD");

        //  镜像，闪光灯，美颜设置的标志位
        sendAction("BROAD_VER_PUSH_MODEL");

        // 镜像按钮设置可点击状态
        sendAction("BROAD_VER_PUSH_MIRROR_SHOW");
        // 镜像按钮设置灰色状态
        sendAction("BROAD_VER_PUSH_MIRROR_HIDE");

        startReceiving();
    }

    @Override
    public void onPushModelChanged() {
        // Only delegates to the parent; it adds no behaviour of its own.
        super.onPushModelChanged();
    }
}
