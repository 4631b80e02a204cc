/*
 * Header bar for capital records with two tab groups: three currency tabs and two month tabs. Each
 * group works like radio buttons: a click selects one tab, deselects the others in its group, and
 * records a string that callers read through getCurrencyType and getSelectMonth. At inflation the
 * defaults are "Cattle" and the current month.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.cydezo.lib.util.DateUtils;

import java.util.Date;

public class GuessTopView extends FrameLayout implements View.OnClickListener {
    private static final String TAG = GuessTopView.class.getSimpleName();
    private TextView cattleText;
    private TextView seedText;
    private TextView quizText;
    private TextView currentMonthText;
    private TextView lastMonthText;
    /**
     * Empty only until initView sets the defaults.
     */
    private String selectMonth = "";
    private String currencyType = "";

    public GuessTopView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GuessTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuessTopView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = 21)
    public GuessTopView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this view, so the tabs are children of this FrameLayout.
        View topView = View.inflate(context, R.layout.capital_record_top_view, this);
        cattleText = topView.findViewById(R.id.txt_cattle);
        seedText = topView.findViewById(R.id.txt_seed);
        quizText = topView.findViewById(R.id.txt_quiz);
        currentMonthText = topView.findViewById(R.id.txt_current_month);
        lastMonthText = topView.findViewById(R.id.txt_last_month);
        cattleText.setOnClickListener(this);
        seedText.setOnClickListener(this);
        quizText.setOnClickListener(this);
        currentMonthText.setOnClickListener(this);
        lastMonthText.setOnClickListener(this);
        // Currency is set before month so the log line in updateSelectMonth already shows the
        // currency.
        updateCurrencyType(true, false, false);
        updateSelectMonth(true, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cattle: // 选择状态币种
                updateCurrencyType(true, false, false);
                break;
            case R.id.txt_seed: // 选择种子币种
                updateCurrencyType(false, true, false);
                break;
            case R.id.txt_quiz: // 选择竞猜币种
                updateCurrencyType(false, false, true);
                break;
            case R.id.txt_current_month: // 本月
                updateSelectMonth(true, false);
                break;
            case R.id.txt_last_month: // 上个月
                updateSelectMonth(false, true);
                break;
        }

    }

    public String getSelectMonth() {
        return selectMonth;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    /**
     * Callers pass exactly one true flag. With none, all tabs are deselected and currencyType
     * keeps its old value. With several, the later checks win, so quiz beats seed and seed beats
     * cattle.
     */
    private void updateCurrencyType(boolean cattle, boolean seed, boolean quiz) {
        this.cattleText.setSelected(cattle);
        this.seedText.setSelected(seed);
        this.quizText.setSelected(quiz);
        if (cattle) {
            currencyType = "Cattle";
        }
        if (seed) {
            currencyType = "Seed";
        }
        if (quiz) {
            currencyType = "Quiz";
        }
    }

    private void updateSelectMonth(boolean isCurrentMonth, boolean isLastMonth) {
        this.currentMonthText.setSelected(isCurrentMonth);
        this.lastMonthText.setSelected(isLastMonth);
        if (isCurrentMonth) {
            // The month string is rebuilt from the current date on each click, so a re-click picks
            // up a change of month.
            selectMonth = DateUtils.formatMonth(new Date());
        }
        if (isLastMonth) {
            selectMonth = DateUtils.formatLastMonth(new Date());
        }
        Log.d(TAG, "选中的状态币中  " + currencyType + " 选中的月份   " + selectMonth);
    }

}
