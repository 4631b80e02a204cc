/*
 * Offers the user a way into the noble program, picking the button label and the destination from
 * the cached noble weight and noble status. The constructor reads both values once through
 * initButtonText and stores an actionType code. onActionClick later sends codes 1 and 2 to the
 * noble rights web page and codes 3 and 4 to the my-noble page, then dismisses.
 */
package com.cydezo.module.awesome.dialog;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.module.awesome.R;
import com.cydezo.module.awesome.databinding.IncludeDialogIpopoverBinding;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;

/**
 * <p>
 * 开通贵族弹窗
 */

public class OpenNobleDialog extends BaseDialog<IncludeDialogIpopoverBinding> {

    private Context context3;
    private int userScore;

    private int nobleState = 0;
    private int actionType = 0; //0:无点击事件 1:开通贵族 2:升级贵族 1、2跳转至贵族特权页面 3:了解特权 4:续费贵族 3、4跳转至我的贵族
    private User user;

    public OpenNobleDialog(Context context, User user) {
        super(context, R.style.TranslucentDialog);
        this.context3 = context;
        this.user = user;
        initButtonText();
    }

    private void initButtonText() {

        userScore = UserInfoCache.getNobleWeight();
        nobleState = UserInfoCache.getNobleStatus();

        // The checks run in order, so a weight of 0 wins over any status. Weight 300 with status 0
        // gives 升级贵族 and code 2; weight 800 with status 0 gives 了解特权 and code 3; weight 300 with
        // status 1 gives 续费贵族 and code 4. A nonzero weight with a status other than 0, 1 or 2 sets
        // no label and leaves actionType at 0, so onActionClick then only dismisses.
        if (userScore == 0 || nobleState == 2) {
            binding.tvPopoverConfirm.setText("开通贵族");
            actionType = 1;
        } else if (userScore < 500 && nobleState == 0) {
            binding.tvPopoverConfirm.setText("升级贵族");
            actionType = 2;
        } else if (userScore >= 500 && nobleState == 0) {
            binding.tvPopoverConfirm.setText("了解特权");
            actionType = 3;
        } else if (nobleState == 1) {
            binding.tvPopoverConfirm.setText("续费贵族");
            actionType = 4;

        }

    }


    /**
     * 关闭对话框
     */
    public void closeDialog() {
        super.dismiss();
    }

    /**
     * 点击贵族入口
     */
    public void onActionClick() {
        // Logged-out users are sent to login and the dialog stays open; dismiss runs only
        // after the switch.
        if(!UserInfoCache.isLoggedIn()){
            ARouter.getInstance().build("/login/on").navigation();
            return;
        }
        switch (actionType) {
            case 1:
                //开通贵族
                openNobleRights();
                break;
            case 2:
                //升级贵族
                openNobleRights();
                break;
            case 3:
                //了解特权
                openMyNoble();
                break;
            case 4:
                openMyNoble();
                //续费贵族
                break;
            default:
                break;
        }
        dismiss();
    }

    /**
     * 打开我的贵族
     */
    private void openMyNoble() {
        ARouter.getInstance().build("/awesome/my/noble").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
    }

    /**
     * 打开贵族特权
     */
    private void openNobleRights() {
        // The web URL is built from NOBLE_DESC_URL and the uid (made a string by + ""), nickname
        // and no of the user given to the constructor. Sharing is turned off, the right button
        // flag is on, and FLAG_ACTIVITY_NEW_TASK lets the navigation start from any context.
        ARouter.getInstance().build("/h5/common/webview")
                .withString("title", "全民贵族")
                .withString("web", UrlHelper.buildAnchorUrl(WebUrls.BootUrls.NOBLE_DESC_URL, user.uid + "", user.nickname, user.no, null))
                .withBoolean("noble_h5_right_btn", true)
                .withBoolean("shareable", false)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation();
    }

    @Override
    public int getLayoutId() {
        return R.layout.module_awesome_include_dialog_ipopover;
    }
}
