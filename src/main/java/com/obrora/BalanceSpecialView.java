/*
 * A custom view that inflates a balance-summary layout as its child and, when initReceiver runs,
 * fills its text fields and a horizontal list from the inherited balanceModel. initView must run
 * before initReceiver, since it binds the TextView and RecyclerView fields, and every constructor
 * calls it. A null model hides the view, while a model with a non-empty top list shows it.
 */
package com.obrora;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.sylarix.utils.DateUtils;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.BalanceAdapter;
import com.obrora.bugfixview.FullyLinearLayoutManager;

/**
 * Inflates its layout as a child and fills it from balanceModel when initReceiver runs.
 */
public class BalanceSpecialView extends BalanceFrameLayout {
    private TextView tx_special_num;
    private TextView tx_special_niubi;
    private TextView special_month;
    private TextView special_time;
    private TextView special_focus;
    private RecyclerView mRecycle_view;

    public BalanceSpecialView(Context context) {
        super(context);
        initView(context);
    }

    public BalanceSpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BalanceSpecialView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // Inflating with a null root drops the layout root's own layout params, so addView below
        // attaches it with this container's defaults.
        View v_balance_special = View.inflate(context, R.layout.layout_balance_special, null);
        tx_special_num = (TextView) v_balance_special.findViewById(R.id.tx_special_num);
        tx_special_niubi = (TextView) v_balance_special.findViewById(R.id.tx_special_niubi);
        special_month = (TextView) v_balance_special.findViewById(R.id.tx_special_month_time);
        special_time = (TextView) v_balance_special.findViewById(R.id.tx_special_time);
        special_focus = (TextView) v_balance_special.findViewById(R.id.tx_special_focus);
        mRecycle_view = (RecyclerView) v_balance_special.findViewById(R.id.recycle_view);
        // Horizontal and not reversed, so list items run left to right.
        mRecycle_view.setLayoutManager(new FullyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        addView(v_balance_special);
    }

    @Override
    public void initReceiver() {
        super.initReceiver();
        // Any exception is swallowed. It stops the remaining setText
        // calls, leaving earlier fields updated and later ones stale.
        try {
            if (balanceModel != null) {
                // A non-null model with a null or empty top list leaves visibility as it was; only
                // a non-empty list forces VISIBLE.
                if (balanceModel.top != null && balanceModel.top.size() != 0) {
                    setVisibility(View.VISIBLE);
                }
                // A null top list sets a null adapter, which clears any rows left from an earlier
                // call.
                mRecycle_view.setAdapter(balanceModel.top != null ? new BalanceAdapter(balanceModel.top, getContext()) : null);
                tx_special_niubi.setText(balanceModel.coin);
                // Both durations go through DateUtils.secToTime: month_length fills the month
                // field and length fills the time field.
                special_month.setText(DateUtils.secToTime(balanceModel.month_length));
                special_time.setText(DateUtils.secToTime(balanceModel.length));
                special_focus.setText(balanceModel.follow);
                tx_special_num.setText(balanceModel.view);
            } else {
                setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
}
