/*
 * Full-screen placeholder for when there are no goods. It uses the same gradient as the error
 * panel, an empty-state icon and a single-line grey tip. Both are centered horizontally and
 * stacked by scaled top margins.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norvarex.common.utils.NorvarexResourceUtil;

public class MallEmptyView extends BaseTagView {
    private TextView tipView;
    public MallEmptyView(Context context) {
        super(context);
        // Runs after super(context) has set mContext and scale, which every later step reads.
        setBackground();
        initSetSize();
        initIconView();
        initTipView();

    }

    private void setBackground(){
        int[] colors = {Color.parseColor(COLOR_BACKGROUND_START),Color.parseColor(COLOR_BACKGROUND_END)};
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        setBackgroundDrawable(drawable);
    }
    private void initSetSize(){
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    private void initIconView(){
        ImageView mErrorIconView = new ImageView(mContext);
        mErrorIconView.setImageResource(NorvarexResourceUtil.getDrawableId(mContext, "norvarex_mall_empty"));
        // At scale 2.88 the icon is 230 by 164 and sits 296 below the top.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(80*scale),(int)(57*scale));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = (int)(103 * scale);
        addView(mErrorIconView,layoutParams);
    }

    private void initTipView(){
        tipView = new TextView(mContext);
        tipView.setTextColor(Color.parseColor("#919191"));
        tipView.setText("好货正在筹备 晚点再来看吧");
        tipView.setSingleLine();
        tipView.setTextSize(10);
        tipView.setGravity(Gravity.CENTER);
        // The tip box is 128 by 35 design units with a top margin of 180. That puts it below the
        // icon, which ends at 103 + 57 = 160, and its text is centered inside the box.
        LayoutParams params = new FrameLayout.LayoutParams((int)(128*scale),(int)(35*scale));
        params.topMargin = (int)(180*scale) ;
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(tipView,params);
    }

}
