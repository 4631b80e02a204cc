/*
 * Shows an overlay that holds a PushSettingGuideView. Tapping the guide text hides the overlay and
 * records in FloatPrefs that the guide was dismissed.
 */
package com.obrora;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.util.FloatPrefs;

/**
 * 开播设置
 */
public class PushGuideBackView extends ReceiveBroadFrameLayout implements View.OnClickListener{

    private PushSettingGuideView guideView;

    public PushGuideBackView(Context context) {
        super(context);
        initView(context);
    }

    public PushGuideBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PushGuideBackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void initView(Context context) {
        View guideBackView = View.inflate(context, R.layout.layout_guild_view, null);
        TextView textView = (TextView) guideBackView.findViewById(R.id.tx_guide_setting);
        textView.setOnClickListener(this);
        guideView = (PushSettingGuideView) guideBackView.findViewById(R.id.guide_view);
        guideView.setOnClickListener(this);

        addView(guideBackView);
    }

    /**
     * GONE removes the overlay from layout, and the stored "1" under GUIDE_VIEW marks the guide as
     * dismissed.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tx_guide_setting:
                setVisibility(View.GONE);
                saveGuideFlag("1");
                break;
        }
    }

    /**
     * Exposes the inner guide view so callers can point its spotlight at a target with
     * setShadowView.
     */
    public PushSettingGuideView getGuildeView() {
        return guideView;
    }

    /**
     * Always writes under the fixed key GUIDE_VIEW; onClick stores "1".
     */
    public void saveGuideFlag(String value){
        FloatPrefs.putString("GUIDE_VIEW", value);
    }
}
