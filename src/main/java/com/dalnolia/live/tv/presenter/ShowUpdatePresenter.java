/*
 * Shows an update prompt as soon as data is initialised. It reads the download URL from the
 * intent_data extra, records an analytics event and opens an AlertPopDialog whose title and body
 * come from static fields in AndroidUtils. The right button records a second event and starts a
 * download only for URLs beginning with "http". Both buttons dismiss the dialog and finish the
 * activity, so the host activity lives only as long as the prompt.
 */
package com.dalnolia.live.tv.presenter;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.base.presenter.BaseCommPresenter;
import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.dialog.AlertPopDialog;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class ShowUpdatePresenter extends BaseCommPresenter {

    private String mUrl;

    @Override
    public void handMsg(Message msg) {

    }

    @Override
    public void initData(Bundle saveInstnce) {
        mUrl = iView.getViewIntent().getStringExtra("intent_data");

        HashMap<String, String> map = new HashMap<>();
        map.put("弹窗数据统计", "event_alert");
        MobclickAgent.onEvent(getActivity(), "13_updata", map);

        AlertPopDialog showUpdateDialog = new AlertPopDialog(AndroidUtils.mShowUpdateDetail,
                AndroidUtils.mShowUpdateContent, "返回", "更新") {

            @Override
            protected void onPressRightButton() {
                HashMap<String, String> map = new HashMap<>();
                map.put("弹窗数据统计", "event_updata");
                MobclickAgent.onEvent(getActivity(), "13_updata", map);
                if(mUrl==null||!mUrl.startsWith("http")){
                    ToastUtil.showToast(getActivity().getString(R.string.server_exception));
                }else {
                    ToastUtil.showToast(getActivity().getString(R.string.start_download));
                    FrameApplication.getApp().getDownBinder().updataQM(mUrl);
                }
                dismiss();
                getActivity().finish();
            }

            @Override
            protected void onPressLeftButton() {
                dismiss();
                getActivity().finish();
            }
        };
        // The cast requires the host activity to be a FragmentActivity, since the dialog is shown
        // through its support fragment manager.
        showUpdateDialog.show(((FragmentActivity) getActivity()).getSupportFragmentManager(), "");

    }


}
