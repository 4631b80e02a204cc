/*
 * Full-screen dialog with a picture and an update button that passes a download link to the app's
 * download binder. Each constructor inflates the layout and wires listeners at once. Only the
 * NewUpdata constructor supplies a link, which initData copies into mUrl. show starts
 * DownloadGameService before displaying, and the update button requests write-storage permission
 * before using the link. The picture is set from outside with setPicBitMap or setImageResource.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jallero.rxpermissions.RxPermissions;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.FixSimpleDraweeView;
import com.dalnolia.live.tv.model.NewUpdataModel;
import com.dalnolia.live.tv.service.DownloadGameService;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class PicUpdataDialog extends Dialog implements View.OnClickListener {

    private FixSimpleDraweeView mIvPic;
    private Button mBtnUpdata;

    private Context mContext;

    private NewUpdataModel.NewUpdata mData;
    private String mUrl;
    private TextView mTvCancel;

    public PicUpdataDialog(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public PicUpdataDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        init();
    }

    protected PicUpdataDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
        init();
    }

    public PicUpdataDialog(Context context, NewUpdataModel.NewUpdata mData) {
        super(context, R.style.full_screen_dialog);
        // Only this constructor sets the popup animation; the others keep the theme's default.
        getWindow().setWindowAnimations(R.style.PopupAnimation);
        this.mContext = context;
        // Assigned before init() so initData can read the link.
        this.mData = mData;
        init();
    }

    /**
     * Views come first because initListener needs the buttons they find.
     */
    private void init() {
        initView(mContext);
        initData(mContext);
        initListener(mContext);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.dialog_updata_pic, null);
        setContentView(view);
        mIvPic = (FixSimpleDraweeView) findViewById(R.id.iv_pic);
        mBtnUpdata = (Button) findViewById(R.id.btn_updata);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    private void initData(Context context) {
        // With no data, mUrl stays null.
        this.mUrl = mData != null ? mData.link : null;
    }

    private void initListener(Context context) {
        mBtnUpdata.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            case R.id.btn_updata:
                /*友盟数据统计开始*/
                HashMap<String, String> map = new HashMap<>();
                map.put("弹窗数据统计", "image_updata");
                MobclickAgent.onEvent(getContext(), "13_updata", map);
                /*友盟数据统计结束*/
                RxPermissions.getInstance(mContext).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(o -> {
                            boolean b = (boolean) o;
                            if (!b) {
                                ToastUtil.showToast(mContext.getString(R.string.write_extend_permission_denied));
                            } else {
                                // Only a link starting with "http" (so https too) is handed to
                                // updataQM, and then the dialog closes; any other value shows the
                                // server_exception toast and leaves it open.
                                if (mUrl.startsWith("http")) {
                                    ToastUtil.showToast(mContext.getApplicationContext(), mContext.getString(R.string.start_download));
                                    FrameApplication.getApp().getDownBinder().updataQM(this.mUrl);
                                    this.dismiss();
                                }else {
                                    ToastUtil.showToast(getContext().getApplicationContext(), mContext.getString(R.string.server_exception));
                                }
                            }
                        });
                break;
        }
    }

    @Override
    public void show() {
        // Starts DownloadGameService every time the dialog is shown, ahead of any download the
        // update button may request.
        mContext.startService(new Intent(mContext, DownloadGameService.class));
        super.show();
    }

    public void setPicBitMap(Bitmap bitmap) {
        this.mIvPic.setImageBitmap(bitmap);
    }

    /**
     * Shows the fixed default picture; the view exists because every constructor runs init().
     */
    public void setImageResource() {
        this.mIvPic.setImageResource(R.mipmap.defaut_pic_updata);
    }
}
