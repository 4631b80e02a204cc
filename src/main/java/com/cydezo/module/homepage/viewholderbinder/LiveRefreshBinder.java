/*
 * Binds a row that holds a change text and a whole live list layout. Bind attaches one listener to
 * each. Each listener calls back into notifyTextClicked or notifyLayoutClicked, which report the
 * view and the holder's current layout position to getOwner()'s onItemChildClick. Nothing is
 * reported while getOwner() returns null.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;

public class LiveRefreshBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem>{

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem data) {
        // Fresh listeners are made on every bind. Because setOnClickListener replaces the old
        // listener, a recycled holder stops reporting for its previous row.
        TextView mTvChange = holder.getView(R.id.tv_change);
        LinearLayout llAll = holder.getView(R.id.ll_all_live);
        //换一换
        mTvChange.setOnClickListener(new LiveRefreshClickListener(this, mTvChange, holder));
        //全部直播
        llAll.setOnClickListener(new LiveAllClickListener(this, llAll, holder));
    }

    /**
     * Reports tv, the TextView captured at bind, with the position read now. If the row has moved
     * since bind, its current place is reported.
     */
    final void notifyTextClicked(TextView tv, BaseViewHolder holder, View view) {
        if (getOwner() != null) {
            getOwner().onItemChildClick(tv, holder.getLayoutPosition());
        }
    }

    /**
     * Same path as notifyTextClicked, but the captured LinearLayout is reported as the child view.
     */
    final void notifyLayoutClicked(LinearLayout ll, BaseViewHolder holder, View view) {
        if (getOwner() != null) {
            getOwner().onItemChildClick(ll, holder.getLayoutPosition());
        }
    }
}
