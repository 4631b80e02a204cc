/*
 * Presents danmaku display settings in a popup: opacity and size sliders, three position buttons
 * and an on/off switch. Every choice is written into a DanmuSettingModel loaded from
 * QMSharedPreferences and saved back after each change. Position and on/off changes are also
 * passed as action names to the inherited sendBroadCastFilter. initView wires the controls,
 * initState pushes the stored values into them, and the static isOpen flag carries the switch
 * state across instances.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.BasePopupWindow;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReciver;
import com.dalnolia.live.tv.component.SwitchView;
import com.dalnolia.live.tv.model.DanmuSettingModel;
import com.dalnolia.live.tv.statistic.LoggerManager;
import com.dalnolia.live.tv.utils.QMSharedPreferences;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.dalnolia.live.tv.view.ISeekBarView;

public class DanMuSettingPopWindow extends BasePopupWindow implements SwitchView.OnStateChangedListener {
    private SeekBar mAlpha_seekbar;
    private TextView mAlpha_parcent;
    private SeekBar mSize_seekbar;
    private TextView mSize_parcent;
    private DanmuSettingModel mSettingModel;
    private ImageView mDanmuTop;
    private ImageView mDanmuButtom;
    private ImageView mDanmuFull;
    private SwitchView mSwithView;
    private SwitchView mSwitchView;
    private QMSharedPreferences qmSharedPreferences;
    public DanMuSettingPopWindow(Context context, View parent) {
        super(context, parent);
    }

    @Override
    protected int getContentId() {
        return R.layout.popup_danmu_setting;
    }

    @Override
    protected void initView(View conentView) {
        // The preferences helper is created lazily and then reused by saveModel, so saveModel must
        // not run before this method has.
        if (qmSharedPreferences == null) {
            qmSharedPreferences = new QMSharedPreferences();
        }
        // The whole model is read back as one stored object. Its fields use -1 as a not-yet-set
        // marker, which initState resolves.
        mSettingModel = (DanmuSettingModel) qmSharedPreferences.getObject(DanmuSettingModel.class);

        LinearLayout mPopParent = (LinearLayout) conentView.findViewById(R.id.pop_parent);
        mPopParent.setBackgroundResource(R.drawable.rect_pop_danmu_back);
        // 204 of 255 keeps the panel background about 80 percent opaque.
        mPopParent.getBackground().setAlpha(204);

       //弹幕开关
        mSwitchView = (SwitchView) conentView.findViewById(R.id.danmu_toggle);


        mAlpha_seekbar = (SeekBar) conentView.findViewById(R.id.danmu_alpha_seekbar);
        mAlpha_parcent = (TextView) conentView.findViewById(R.id.danmu_alpha_parcent);
        conentView.findViewById(R.id.danmu_top);

        mAlpha_seekbar.setOnSeekBarChangeListener(new ISeekBarView() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Slider progress from 0 to 100 is stored as a fraction, so 75 becomes 0.75 and
                // the label reads "75%". The model is saved on every step, not only when tracking
                // stops.
                mSettingModel.alphaProgress = progress / 100F;
                mAlpha_parcent.setText(progress + "%");
                saveModel();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Logging happens once per drag, on release, with the final progress.
                LoggerManager.onClick("room", "opacity", "", seekBar.getProgress() + "");
            }
        });



        mSize_parcent = (TextView) conentView.findViewById(R.id.danmu_size_parcent);
        mSize_seekbar = (SeekBar) conentView.findViewById(R.id.danmu_size_seekbar);
        mSwithView = (SwitchView) conentView.findViewById(R.id.danmu_toggle);
        // Applies the last switch state held in the static flag, which also resends the matching
        // resume or pause action, so a freshly built window matches what the previous one left.
        if(isOpen){
            openDanmu();
        }else{
            closeDanmu();
        }
        mSwithView.setOnStateChangedListener(this);

        mSize_seekbar.setOnSeekBarChangeListener(new ISeekBarView() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSettingModel.sizeProgress = progress / 100F;
                mSize_parcent.setText(progress + "%");

                saveModel();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LoggerManager.onClick("room", "size", "", seekBar.getProgress() + "");
            }
        });

        mDanmuTop = (ImageView) conentView.findViewById(R.id.danmu_top);
        mDanmuTop.setOnClickListener(this);
        mDanmuButtom = (ImageView) conentView.findViewById(R.id.danmu_buttom);
        mDanmuButtom.setOnClickListener(this);
        mDanmuFull = (ImageView) conentView.findViewById(R.id.danmu_full);
        mDanmuFull.setOnClickListener(this);

    }



    public void initState() {
        // -1 marks an unset value: opacity defaults to 1.0 (slider at 100) and size to 0.5 (slider
        // at 50). Setting the progress here can fire the listeners above, which save the model
        // again.
        if (mSettingModel.alphaProgress == -1F) mSettingModel.alphaProgress = 1.0f;
        mAlpha_seekbar.setProgress((int) (100 * mSettingModel.alphaProgress));
        mAlpha_parcent.setText((int) (100 * mSettingModel.alphaProgress) + "%");

        if (mSettingModel.sizeProgress == -1F) mSettingModel.sizeProgress = 0.5f;
            mSize_seekbar.setProgress((int) (100 * mSettingModel.sizeProgress));
            mSize_parcent.setText((int) (100 * mSettingModel.sizeProgress) + "%");

        // A stored position of 0 or unset selects full, 1 selects bottom and 2 selects top. Any
        // other value leaves all three buttons as they are.
        switch (mSettingModel.position) {
            case -1:
            case 0:
                veriftyPos(true, false, false);
                break;
            case 1:
                veriftyPos(false, false, true);
                break;
            case 2:
                veriftyPos(false, true, false);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.danmu_full:
                // The logged position codes are 1 for full, 3 for bottom and 2 for top, which
                // differ from the stored position values 0, 1 and 2.
                LoggerManager.onClick("room", "position", "", "1");
                veriftyPos(true,false,false);
                sendBroadCastFilter("BROAD_ACTION_TEXT_NORMAL");
                break;
            case R.id.danmu_buttom:
                LoggerManager.onClick("room", "position", "", "3");
                veriftyPos(false,false,true);
                sendBroadCastFilter("BROAD_ACTION_TEXT_BUTTOM");
                break;
            case R.id.danmu_top:
                LoggerManager.onClick("room", "position", "", "2");
                veriftyPos(false,true,false);
                sendBroadCastFilter("BROAD_ACTION_TEXT_TOP");
                break;
        }
    }

    @Override
    protected int getBackgroundColor() {
        return  0;
    }

    @Override
    protected int getAnimStypeId() {
        return R.style.PopupHotAnimation;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    /**
     * Only one flag is expected to be true. If several are, the later checks win, so top overrides
     * bottom and bottom overrides full. The button selection and the stored position are set
     * together and saved immediately.
     */
    public void veriftyPos(boolean isFull, boolean isTop, boolean isBut) {
        mDanmuTop.setSelected(isTop);
        mDanmuFull.setSelected(isFull);
        mDanmuButtom.setSelected(isBut);
        if (isFull) {
            mSettingModel.position = 0;
        }
        if (isBut) {
            mSettingModel.position = 1;
        }
        if (isTop) {
            mSettingModel.position = 2;
        }
        saveModel();
    }



    public void saveModel(){
        qmSharedPreferences.putObject(this.mSettingModel);
    }

    /**
     * Static, so the on/off choice outlives a single popup and carries over when the popup is
     * rebuilt within the same process.
     */
    static boolean isOpen = true;
    @Override
    public void toggleToOn(View view) {
        openDanmu();
        ToastUtil.showToast("开启弹幕");
        LoggerManager.onClick("room","openbarrage",null,LoggerManager.getRoomId());

    }

    @Override
    public void toggleToOff(View view) {
        closeDanmu();
        ToastUtil.showToast("关闭弹幕");
        LoggerManager.onClick("room","shutbarrage",null,LoggerManager.getRoomId());
    }

    /**
     * Re-applies whatever the switch currently shows, which resends the resume or pause action and
     * syncs isOpen.
     */
    public void setTogState() {
        if(mSwithView.isOpened()){
            openDanmu();
        }else{
            closeDanmu();
        }
    }

    /**
     * Sends the resume action first, then updates the switch and the shared flag. closeDanmu
     * mirrors this with the pause action.
     */
    public void openDanmu(){
        sendBroadCastFilter("BROAD_DANMU_RESUME");
        mSwithView.setOpened(true);
        isOpen = true;
    }

    public void closeDanmu(){
        sendBroadCastFilter("BROAD_DANMU_PAUSE");
        mSwithView.setOpened(false);
        isOpen = false;
    }


    ListBroadCastReciver listBroadCastReciver;
}
