/*
 * A LinearLayout whose measuring can be turned off: while measureEnabled is false, onMeasure skips
 * measuring children and takes its own size straight from the measure specs.
 */
package com.cydezo.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Comment：在调用reMeasure的时候能被控制不测量的线性布局
 */

public class IfReMeasureEnableLinearLayout extends LinearLayout {


    /**
     * True after every constructor; only setMeasureEnable changes it.
     */
    private boolean measureEnabled;

    public IfReMeasureEnableLinearLayout(Context context) {
        super(context);
        measureEnabled = true;
    }

    public IfReMeasureEnableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        measureEnabled = true;
    }

    public IfReMeasureEnableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        measureEnabled = true;
    }

    public void setMeasureEnable(boolean measureable){
        measureEnabled = measureable;
    }

    public boolean isMeasureEnabled(){
        return measureEnabled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (measureEnabled){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            // With 0 as the default, getDefaultSize returns the spec size for EXACTLY or AT_MOST
            // and 0 for UNSPECIFIED. So an EXACTLY 300 px width stays 300, while an unspecified
            // height becomes 0.
            int widthSize = getDefaultSize(0, widthMeasureSpec);
            int heightSize = getDefaultSize(0, heightMeasureSpec);
            setMeasuredDimension(widthSize, heightSize);
        }
    }
}
