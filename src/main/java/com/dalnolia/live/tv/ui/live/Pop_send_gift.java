/*
 * Shows a gift-selection panel as a popup with a grid of gifts, two balance counters and a
 * recharge button. The constructor inflates the layout, records the screen size and wires the
 * recharge button. showPopupWindow then redoes the width, columns, counters, adapter and listeners
 * on every call before it toggles visibility. In normal mode the panel opens above the anchor, and
 * in full-screen mode at the bottom. Gift taps go to the listener and leave the panel open. A
 * recharge tap opens the recharge screen for a logged-in user and the login screen otherwise.
 */
package com.dalnolia.live.tv.ui.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.Pop_send_seek_Adapter;
import com.dalnolia.live.tv.component.CannotMoveGridview;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.NewRechargeActivity;
import com.dalnolia.live.tv.utils.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Pop_send_gift extends PopupWindow implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * These fields are static, so all instances share them; each showPopupWindow call points them
     * at this instance's views.
     */
    public static TextView tv_pop_sendgift_neiku, tv_pop_sendgift_seek;
    private TextView tv_pop_sendgift_recharge;
    private ImageView imageView, imageView_full;
    private Context context;
    private View conentView;
    /**
     * Screen size read once in the constructor; in full-screen mode h, not w, becomes the popup
     * width.
     */
    private int w, h;
    /**
     * Replaced by the constructor's list; its size chooses the vertical offset used in normal
     * mode.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private TheLiveActivity liveActivity;
    private int pop_height = 0;
    private int seekNum;
    private OnGiftItemClickListener giftItemClickListener;
    public interface OnGiftItemClickListener {
        public void OnGiftItemClick(View view, int position);
    }

    @SuppressWarnings("deprecation")
    public Pop_send_gift(Activity context, ImageView imageView, ImageView imageView_full, List<Map<String, Object>> _list, TheLiveActivity liveActivity, OnGiftItemClickListener listener) {
        super();
        this.context = context;
        this.imageView = imageView;
        this.imageView_full = imageView_full;
        this.list = _list;
        this.liveActivity = liveActivity;
        this.giftItemClickListener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.conentView = inflater.inflate(R.layout.pop_send_gift, null);
        tv_pop_sendgift_recharge = (TextView) this.conentView.findViewById(R.id.tv_pop_sendgift_recharge);
        tv_pop_sendgift_recharge.setOnClickListener(this);
        this.conentView.measure(0, 0);
        h = context.getWindowManager().getDefaultDisplay().getHeight();
        w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(this.conentView);
    }

    /**
     * 显示popupWindow，已显示时则关闭
     *
     * @param parent
     */
    public void showPopupWindow(View parent, boolean isFullScreen, int seekNum, int neiku) {
        this.seekNum = seekNum;
        // 设置弹出窗体的宽
        if (isFullScreen) {
            // Full-screen mode uses the height read at construction as the width, so the panel
            // spans whichever side that value measured.
            this.setWidth(h);
        } else {
            this.setWidth(w);
        }
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.login_title_color));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.custom_dialog);
        // The view is looked up on every show, because the column count depends on that call's
        // mode.
        CannotMoveGridview gv_pop_sendgift_list = (CannotMoveGridview) this.conentView.findViewById(R.id.gv_pop_sendgift_list);

        tv_pop_sendgift_seek = (TextView) this.conentView.findViewById(R.id.tv_pop_sendgift_seek);
        tv_pop_sendgift_seek.setText(seekNum + "");
        tv_pop_sendgift_neiku = (TextView) this.conentView.findViewById(R.id.tv_pop_sendgift_neiku);
        // The counters are shown as plain integers through string concatenation.
        tv_pop_sendgift_neiku.setText(neiku + "");
        gv_pop_sendgift_list.setSelector(R.color.login_title_color);
        if (isFullScreen) {
            // Full-screen mode uses six columns, and normal mode uses three.
            gv_pop_sendgift_list.setNumColumns(6);
        } else {
            gv_pop_sendgift_list.setNumColumns(3);
        }
        // A new adapter over the same list is built on each call, so the grid shows the list's
        // current contents.
        setListViewParamters(gv_pop_sendgift_list);
        setBackListener(gv_pop_sendgift_list);
        // All the configuration above also runs when this call only closes an open panel.
        if (!this.isShowing()) {

            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            this.conentView.measure(0, 0);

            if (!isFullScreen) {
                // 非全屏
                int px_head;
                // Lists of more than two entries raise the panel by 231 dp (291 - 60), and shorter
                // ones by 145 dp (205 - 60); DensityUtil.dip2px converts the value before
                // subtracting it from the anchor's top.
                if (list.size() > 2) {
                    px_head = DensityUtil.dip2px(context, 291 - 60);
                } else {
                    px_head = DensityUtil.dip2px(context, 205 - 60);
                }

                this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - px_head);

            } else {
                // In full-screen mode the anchor position is ignored and the panel sits at the
                // bottom of the window.
                this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            }

        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both the normal and full-screen gift icons are reset, since either one may have opened
        // the panel.
        imageView.setImageResource(R.mipmap.gift_unpressed);
        imageView_full.setImageResource(R.mipmap.fullscreen_gift_unpressed);
    }

    // 设置listview，以及item中的点击事件
    private void setListViewParamters(CannotMoveGridview gridView) {
        LiveGiftSeekAdapter adapter = new LiveGiftSeekAdapter(context, list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    private void setBackListener(View view) {
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    Pop_send_gift.this.dismiss();
                }
                // Returning false lets the back key event carry on after the panel is dismissed.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the recharge button registers this class as a click listener, so every click here
        // comes from it.
        if (isLogin()) {

            // The analytics event is recorded before the recharge screen launches, and only for
            // logged-in users.
            MobclickAgent.onEvent(context, "gift_recharge_click");
            Intent intent = new Intent();
            intent.setClass(context, NewRechargeActivity.class);
            context.startActivity(intent);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    private boolean isLogin() {

        // The cast requires the live activity's application object to be a FrameApplication, or it
        // throws ClassCastException.
        return ((FrameApplication) liveActivity.getApplication()).getIsLogin();
    }

    /**
     * 设置礼物点击监听
     *
     * @param listener
     */
    public void setOnGiftItemClickListener(OnGiftItemClickListener listener) {
        giftItemClickListener = listener;
    }

    // ListView item选择弹出事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener must be non-null; the panel is not dismissed here, so it stays open after a
        // gift tap.
        giftItemClickListener.OnGiftItemClick(view, position);
    }
}
