/*
 * Binds a horizontal strip of tags, showing each tag's name and marking the selected one with a
 * highlight color and simulated bold text.
 */
package com.cydezo.module.homepage.recreation.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.Tag;

import java.util.List;

public class HorTagAdapter extends BaseQuickAdapter<Tag, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HorTagAdapter(@LayoutRes int layoutResId, @Nullable List<Tag> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Tag item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 8169, new Class[]{BaseViewHolder.class, Tag.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tvTag = helper.getView(R.id.tv_tag);
        tvTag.setText(item.name);
        // Both branches set color and boldness because row views are reused; without the else
        // branch, a recycled row could keep the selected style of an earlier tag.
        if (item.isSelected) {
            tvTag.setTextColor(Color.parseColor("#ed1c56"));
            // setFakeBoldText thickens the glyphs through the Paint, so no bold font face is
            // needed.
            tvTag.getPaint().setFakeBoldText(true);
        } else {
            tvTag.setTextColor(Color.parseColor("#333333"));
            tvTag.getPaint().setFakeBoldText(false);
        }
    }
}
