/*
 * Shows a full-screen first-recharge promotion with a description and an advertising image, and
 * routes its recharge button to login, phone binding or the recharge screen. The constructors
 * normalize the model and build a wrapped PopupWindow. showAtLocation defers display to the
 * parent's message queue and records the current user id, which isNotHaveShowed compares later so
 * the prompt appears once per user. Dismissing evicts the ad image from Fresco's memory cache.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.FirstRechargeModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.NewRechargeActivity;
import com.dalnolia.live.tv.utils.AndroidUtils;
import com.dalnolia.live.tv.utils.QMSharedPreferences;
import com.dalnolia.live.tv.view.IRechargeView;

/**
 * 首次引导充值
 */
public class FirstRechargePopupWindow implements PopupWindow.OnDismissListener {

    /** 构造器 */
    public FirstRechargePopupWindow(final IRechargeView iview, FirstRechargeModel model, boolean isRechageActivity) {
        iRechargeView = iview;
        // A missing model becomes an empty one. An empty description also clears the image URL, so
        // the text and the image are shown or dropped together.
        if (model == null){
            model = new FirstRechargeModel();
        }
        if (TextUtils.isEmpty(model.desc)){
            model.desc = "";
            model.advurl = "";
        }
        this.model = model;
        initView(iview.getActivity());
    }

    /**
     * This constructor leaves iRechargeView unset, so the recharge button always opens
     * NewRechargeActivity through an Intent, even when the context is that activity.
     */
    public FirstRechargePopupWindow(final Context context, FirstRechargeModel model) {
        if (model == null){
            model = new FirstRechargeModel();
        }
        if (TextUtils.isEmpty(model.desc)){
            model.desc = "";
            model.advurl = "";
        }
        this.model = model;
        initView(context);
    }

    private void initView(final Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.pop_first_recharge_layout,null);
        // Fills the parent, and passing false keeps the popup from taking focus.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        ColorDrawable cd = new ColorDrawable(0x80000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Taps anywhere on the dimmed root dismiss the popup. The card is made clickable below, so
        // taps on it are consumed there and do not reach this listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        TextView txt_desc = (TextView)view.findViewById(R.id.txt_desc);
        // Turns literal backslash-n sequences in the description text into real line breaks.
        txt_desc.setText(model.desc.replace("\\n","\n"));
        SimpleDraweeView big_img = (SimpleDraweeView)view.findViewById(R.id.img_adv);
        FrescoUtils.displayUrl(big_img,""+model.advurl);
        view.findViewById(R.id.cardview).setClickable(true);
        view.findViewById(R.id.txt_btn_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserInfoModel.getInstanse().isLogin) {
                    // If recharge is not usable for this account, the user is sent to bind a
                    // phone. That path requires the context to be a FragmentActivity, or the cast
                    // throws.
                    if (UserInfoModel.isFunctionUsable(AndroidUtils.getContorlBean().control_recharge)) {
                        popupWindow.dismiss();
                        if (model != null) {
                            // Inside the recharge screen the amount is selected in place;
                            // elsewhere it is passed as the recharge_rmb_num extra.
                            if (context instanceof NewRechargeActivity && iRechargeView != null) {
                                iRechargeView.selcletRMB(model.money);//已在充值界面，则通知界面选择金额
                            }else{
                                Intent intent = new Intent(context, NewRechargeActivity.class);
                                intent.putExtra("recharge_rmb_num",model.money);//否则通过Intent传递金额
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        FragmentActivity fragmentActivity = (FragmentActivity) context;
                        AndroidUtils.jumpToBindPhone(fragmentActivity);
                    }

                } else {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    popupWindow.dismiss();
                }
            }
        });
        view.findViewById(R.id.img_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setOnDismissListener(this);
    }

    PopupWindow popupWindow;
    FirstRechargeModel model;
    IRechargeView iRechargeView;

    public void showAtLocation(final View parent, final int gravity, final int x, final int y){
        // Posting delays the show until the parent's queue runs, which avoids showing before the
        // parent is attached to a window. The card is then hidden for 150 ms and revealed, so the
        // dim background appears first.
        parent.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(parent,gravity,x,y);
                final View card = popupWindow.getContentView().findViewById(R.id.cardview);
                card.setVisibility(View.GONE);
                card.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        card.setVisibility(View.VISIBLE);
                    }
                },150);
            }
        });
        // Runs synchronously, so the user is recorded as shown before the posted runnable actually
        // displays the popup.
        saveUserIsShow();
    }

    /**
     * 保存用户，已弹出过
     */
    private static final String STR_SHOW_FIRST_RECHARGE_USERID = "str_show_first_recharge_userid";
    public static void saveUserIsShow(){
        QMSharedPreferences sharedPreferences = new QMSharedPreferences();
        try {
            // Failures while writing are swallowed, so the prompt may appear again for this user.
            sharedPreferences.putString(STR_SHOW_FIRST_RECHARGE_USERID, UserInfoModel.getInstanse().id);
            sharedPreferences.commit();
        }catch (Exception e){

        }
    }

    /**
     * 判断当前用户是否尚未弹出过弹框
     */
    public static boolean isNotHaveShowed(){
        QMSharedPreferences sharedPreferences = new QMSharedPreferences();
        String userid = "";
        try {
            userid = sharedPreferences.getString(STR_SHOW_FIRST_RECHARGE_USERID, "");
            if (TextUtils.isEmpty(userid))userid = "";
        }catch (Exception e){

        }
        // True when the stored id differs from the current one: a stored "" with a current "42"
        // gives true, while a stored "42" with a current "42" gives false.
        return !userid.equals(UserInfoModel.getInstanse().id);
    }

    @Override
    public void onDismiss() {
        // Only non-empty URLs are evicted, and the constructors turn an empty description into an
        // empty URL.
        if (model != null && !TextUtils.isEmpty(model.advurl)){
            FrescoUtils.removeImgFromMemory(model.advurl);
        }
    }
}
