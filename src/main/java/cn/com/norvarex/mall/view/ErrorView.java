/*
 * Full-screen error panel built in code: a dark top-to-bottom gradient, an error icon and a
 * bordered retry label, all sized and placed by the inherited scale. A caller attaches the retry
 * action through setOnFrefreshListener after construction.
 */
package cn.com.norvarex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norvarex.common.utils.NorvarexResourceUtil;

public class ErrorView extends BaseTagView{
    private TextView retryBtn;
    private final String RETRY_TEXT = "点击刷新";
    public ErrorView(Context context) {
        super(context);
        // These steps run after super(context) has set mContext and scale, which the icon and
        // button code both read.
        setBackground();
        initSetSize();
        initIconView();
        initRetryButton();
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
        mErrorIconView.setImageResource(NorvarexResourceUtil.getDrawableId(mContext, "norvarex_library_error_icon"));
        // Each size is a design unit times scale, truncated. At scale 2.88 the icon is 299 by 285,
        // with a left margin of 74 and a top margin of 184.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(104*scale),(int)(99*scale));
        layoutParams.leftMargin = (int)(26 * scale);
        layoutParams.topMargin = (int)(64 * scale);
        addView(mErrorIconView,layoutParams);
    }

    /**
     * Replaces any earlier listener on the retry label. The label is created in the constructor,
     * so this can be called at any time after that.
     */
    public void setOnFrefreshListener(View.OnClickListener listener){
        retryBtn.setOnClickListener(listener);
    }

    private void initRetryButton(){
        retryBtn = new TextView(mContext);
        retryBtn.setClickable(true);
        retryBtn.setTextColor(Color.parseColor("#E9595E"));
        retryBtn.setText(RETRY_TEXT);
        retryBtn.setTextSize(16);
        retryBtn.setGravity(Gravity.CENTER);
        GradientDrawable drawable = new GradientDrawable();
        // The corner radius and stroke width both truncate 1*scale, giving 2 at scale 2.88.
        drawable.setCornerRadius((int) (1*scale));
        drawable.setStroke((int) (1*scale),Color.parseColor("#E9595E"));
        retryBtn.setBackgroundDrawable(drawable);
        FrameLayout.LayoutParams params = new LayoutParams((int)(128*scale),(int)(35*scale));
        params.topMargin = (int)(197*scale) ;
        params.leftMargin = (int)(36*scale);
        addView(retryBtn,params);
    }
}
