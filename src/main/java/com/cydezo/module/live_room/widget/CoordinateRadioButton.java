/*
 * RadioButton that carries a row and column pair set by the caller, so code that receives the
 * button can read back its grid position. The view never computes or uses these values itself.
 * Both are 0 until setCoordinate is called.
 */
package com.cydezo.module.live_room.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 带坐标属性的RadioButton
 */
@SuppressLint("AppCompatCustomView")
public class CoordinateRadioButton extends RadioButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int row; // 行
    private int column; // 列

    public CoordinateRadioButton(Context context) {
        super(context);
    }

    public CoordinateRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoordinateRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCoordinate(int row, int column) {
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

}
