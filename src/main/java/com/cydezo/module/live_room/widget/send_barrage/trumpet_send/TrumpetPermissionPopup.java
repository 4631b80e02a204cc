/*
 * Builds a small focusable popup whose background and message depend on the tier passed in, and
 * closes it either on a tap or after a fixed delay. The constructor sets a PopupViewClickListener
 * on the content view and posts a PopupDismissRunnable on its own Handler; both paths end in a
 * dismiss guarded by isShowing. A tap also calls the PopupClickListener given through
 * setClickListener.
 */
package com.cydezo.module.live_room.widget.send_barrage.trumpet_send;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.module_live_room.R;

/**
 * 小喇叭购买权限提示弹框
 */
public class TrumpetPermissionPopup extends PopupWindow {

    public static ChangeQuickRedirect patchRedirect;
    private PopupClickListener clickListener;
    private LinearLayout background;
    private TextView messageText;
    private int tier = 1;
    /**
     * The Handler binds to the looper of the thread running the constructor, so the popup must be
     * built on a thread with a looper.
     */
    private Handler handler = new Handler();

    public TrumpetPermissionPopup(Context context, int nobleTier) {
        super(context);
        tier = nobleTier;
        View view = LayoutInflater.from(context).inflate(R.layout.module_live_room_pop_trumpet_permission, null);
        //测量内部,暂时没有用到
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setContentView(view);

        messageText = (TextView) view.findViewById(R.id.trumpet_pop_text);
        background = (LinearLayout) view.findViewById(R.id.trumpet_pop_bg);
        // Only a tier of exactly 1 selects the first background and message; any other value,
        // including 0 or a negative, takes the second pair.
        background.setBackgroundResource(tier == 1 ? R.drawable.module_live_room_img_trumpet_pop_bg : R.drawable.module_live_room_img_trumpet_pop_center_bg);
        //设置提示内容,可以根据实际需求,多加一些参数
        messageText.setText(tier == 1
                ? "\u5f00\u901a\u56fd\u738b\u53ca\u4ee5\u4e0a\u8d35\u65cf\u53ef\u83b7\u5f97\u5168\u533a\uf90b\u53ed\u4f7f\u7528\u673a\u4f1a"
                : "\u7eed\u8d39\u8d35\u65cf\uff0c\u53ef\u7acb\u5373\u83b7\u5f97\u4e0b\u2f49\uf90b\u53ed");
        setOutsideTouchable(false);
        //设置可获取焦点
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(DensityUtilsAliases.dpToPx(38));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setOnClickListener(new PopupViewClickListener(this));
        //设置自动消失
        handler.postDelayed(new PopupDismissRunnable(this), 3000);
    }

    final void onPopupClick(final View v) {
        // setClickListener must have been called before the first tap, because the listener is
        // called here with no null check.
        clickListener.onClick();
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Reached from the delayed task; the 3000 ms start at construction, not at show time, so a
     * popup shown later stays up for less time.
     */
    final void dismissPopup() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setClickListener(PopupClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface PopupClickListener {
        void onClick();
    }
}
