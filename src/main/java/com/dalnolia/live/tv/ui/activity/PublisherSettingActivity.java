/*
 * Collects custom push settings: server address, stream code, frame rate, bit rate, width and
 * height. On start the fields are checked for emptiness, parsed into a PersonalPushModel and
 * passed to PushSettingActivity, after which this screen closes. A layout listener on the scroll
 * view measures how much of the window is covered, and it scrolls the form up while the soft
 * keyboard is open and back to the top when the keyboard closes.
 */
package com.dalnolia.live.tv.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.base.activity.BaseCommActivity;
import com.sylarix.widget.Topbar;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.PersonalPushModel;
import com.dalnolia.live.tv.presenter.PublisherSettingPresenter;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.dalnolia.live.tv.view.IPublisherSettingView;
import com.dalnolia.live.tv.view.OnkeyBroadCallBack;

public class PublisherSettingActivity extends BaseCommActivity<PublisherSettingPresenter> implements IPublisherSettingView {
    private Topbar topbar;
    private EditText etPublisherServer;
    private EditText etStreamingCode;
    private EditText etFrameRate;
    private EditText etBitRate;
    private EditText etWidth;
    private EditText etHeight;
    private Button buttonStart;
    private PersonalPushModel personModel;

    @Override
    protected Class<PublisherSettingPresenter> getPsClass() {
        return PublisherSettingPresenter.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publisher_setting;
    }

    @Override
    protected void initAllWidget() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setLeftImg(R.mipmap.btn_login_close);
        // One model is created here and filled in only when start is pressed and the checks pass.
        personModel = new PersonalPushModel();
        etPublisherServer = (EditText) findViewById(R.id.et_publisher_server);
        etStreamingCode = (EditText) findViewById(R.id.et_streaming_code);
        etFrameRate = (EditText) findViewById(R.id.et_frame_rate);
        etBitRate = (EditText) findViewById(R.id.et_bit_rate);
        etWidth = (EditText) findViewById(R.id.et_width);
        etHeight = (EditText) findViewById(R.id.et_height);
        buttonStart = (Button) findViewById(R.id.button_start);
        buttonStart.setOnClickListener(this);
        final ScrollView scrollView = (ScrollView) findViewById(R.id.publish_set_sl);
        getSoftState(scrollView, new OnkeyBroadCallBack() {
            @Override
            public void keyBroadappear() {
                // Scrolls down by a fixed 200dp, converted to pixels, whatever the keyboard's
                // actual height.
                scrollView.smoothScrollTo(0, DensityUtil.dip2px(200));
            }

            @Override
            public void keyBroadDis() {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    protected void clickView(View v) {
        switch (v.getId()) {
            case R.id.button_start:
                if (veriftyMes()) {
                    // veriftyMes checks only for emptiness; parseInt throws on text like "30fps",
                    // on a value beyond int range or on surrounding spaces, and the catch keeps
                    // the user on the form with an error toast.
                    try {
                        personModel.sever = etPublisherServer.getText().toString();
                        personModel.token = etStreamingCode.getText().toString();
                        personModel.rate = Integer.parseInt(etFrameRate.getText().toString());
                        personModel.BitRate = Integer.parseInt(etBitRate.getText().toString());
                        personModel.width = Integer.parseInt(etWidth.getText().toString());
                        personModel.height = Integer.parseInt(etHeight.getText().toString());
                        Intent intent = new Intent(PublisherSettingActivity.this, PushSettingActivity.class);
                        // putExtra with an object compiles only for Serializable or Parcelable
                        // values, so the model travels as one of those.
                        intent.putExtra("SETTING_JUMP", personModel);
                        startActivity(intent);
                        // Finishing means that back from the push screen does not return here.
                        finish();
                    } catch (Exception e) {
                        toast("输入有误");
                    }
                }
                break;
        }
    }

    /**
     * Checks the fields top to bottom and toasts only the first empty one; content is not
     * inspected, so numbers are validated later by parsing.
     */
    public boolean veriftyMes() {
        if (TextUtils.isEmpty(etPublisherServer.getText().toString())) {
            toast("请输入推流服务器地址");
            return false;
        } else if (TextUtils.isEmpty(etStreamingCode.getText().toString())) {
            toast("请输入串流码");
            return false;
        } else if (TextUtils.isEmpty(etFrameRate.getText().toString())) {
            toast("请输入帧率");
            return false;
        } else if (TextUtils.isEmpty(etBitRate.getText().toString())) {
            toast("请输入码率");
            return false;
        } else if (TextUtils.isEmpty(etWidth.getText().toString())) {
            toast("请输入宽");
            return false;
        } else if (TextUtils.isEmpty(etHeight.getText().toString())) {
            toast("请输入高");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Estimates the keyboard height as the root view height minus the bottom of the visible frame;
     * for example a 1920px root with a visible bottom at 1100 leaves 820px, which is above the
     * 70dp threshold, so keyBroadappear fires. The listener runs on every global layout, so either
     * callback may fire repeatedly.
     */
    public void getSoftState(View view, final OnkeyBroadCallBack callBack) {
        final View decorView = getWindow().getDecorView();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                int hidHeight = (decorView.getRootView().getHeight() - rect.bottom);

                // Gaps of up to 70dp count as the keyboard being closed.
                if (hidHeight > DensityUtil.dip2px(70)) {
                    if (callBack != null) {
                        callBack.keyBroadappear();
                    }

                } else if (callBack != null) {
                    callBack.keyBroadDis();
                }
            }
        });
    }
}
