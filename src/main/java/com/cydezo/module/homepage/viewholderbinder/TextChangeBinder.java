/*
 * Binds a row with only a change text. Its click is routed through TextChangeClickListener back to
 * notifyTextClicked, which reports it to getOwner().
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.BaseTypeItem;

/**
 * <p>
 * 描述:换一换
 * </p>
 */

public class TextChangeBinder extends ViewHolderBinder<BaseViewHolder, BaseTypeItem>{

    @Override
    public void bind(BaseViewHolder holder, BaseTypeItem data) {
        // A new listener is set on every bind, which replaces the one left by the holder's
        // previous row.
        TextView tvChange = holder.getView(R.id.tv_change);
        //换一换
        tvChange.setOnClickListener(new TextChangeClickListener(this, tvChange, holder));
    }

    /**
     * The position is read at click time. The call is skipped while getOwner() returns null.
     */
    final void notifyTextClicked(TextView tv, BaseViewHolder holder, View view) {
        if (getOwner() != null) {
            getOwner().onItemChildClick(tv, holder.getLayoutPosition());
        }
    }
}
