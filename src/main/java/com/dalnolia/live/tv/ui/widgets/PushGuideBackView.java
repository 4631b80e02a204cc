/*
 * Overlay holding a guide view and a text control. Tapping the text hides the overlay and stores
 * "1" under GUIDE_VIEW in preferences. The inner guide view is exposed so other widgets can
 * configure it, as SwitchChooseCroller does with setShadowView.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.widgets.pushtimer.PushSettingGuideView;
import com.cydezo.lib.util.PreferenceUtil;

public class PushGuideBackView extends ReceiveBroadFrameLayout implements View.OnClickListener {
    private PushSettingGuideView guideView;

    public PushGuideBackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public PushGuideBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PushGuideBackView(Context context) {
        super(context);
        initView(context);
    }

    public void initView(Context context) {
        View view = View.inflate(context, R.layout.layout_guild_view, null);
        // The local variable shadows the field; this TextView is the dismiss control.
        TextView guideView = (TextView) view.findViewById(R.id.tx_guide_setting);
        guideView.setOnClickListener(this);
        this.guideView = ((PushSettingGuideView) view.findViewById(R.id.guide_view));
        // The guide view gets this listener too, but onClick only matches tx_guide_setting, so its
        // taps do nothing here.
        this.guideView.setOnClickListener(this);
        addView(view);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_guide_setting:
                setVisibility(View.GONE);
                saveGuideState("1");
                break;
        }
    }

    public PushSettingGuideView getGuildeView() {
        return guideView;
    }

    /**
     * Stores the string as given; the only caller here passes "1".
     */
    public void saveGuideState(String isShow) {
        PreferenceUtil.getInstance().putString("GUIDE_VIEW", isShow);
    }
}
