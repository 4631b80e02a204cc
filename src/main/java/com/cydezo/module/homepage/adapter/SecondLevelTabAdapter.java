/*
 * Shows each second-level category as a text tab in a list, using the same tab layout for every
 * row. Long names are cut to a short prefix followed by "..", and a null name hides the tab view.
 */
package com.cydezo.module.homepage.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.TabBean;
import com.cydezo.module.homepage.util.UnicodeText;

import java.util.List;

public class SecondLevelTabAdapter extends BaseQuickAdapter<TabBean.CateListBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SecondLevelTabAdapter(@Nullable List<TabBean.CateListBean> data) {
        super(R.layout.module_homepage_item_second_level_tab, data);
    }

    @Override
    public void convert(BaseViewHolder helper, TabBean.CateListBean item) {
        bindTab(helper, item);
    }

    public void bindTab(BaseViewHolder helper, TabBean.CateListBean item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 7329,
                new Class[]{BaseViewHolder.class, TabBean.CateListBean.class}, void.class).isSupported) {
            return;
        }
        TextView tabView = (TextView) helper.getView(R.id.tv_tab);
        String name = item.name;

        if (name != null) {
            UnicodeText unicodeText = new UnicodeText(name);
            int currentUnicodeLength = unicodeText.getUnicodeLength();
            // Names whose UnicodeText length is above 10 show the first 8 from
            // getPrefixByCharCount plus "..". A length of 12 therefore shows an 8-long prefix and
            // two dots, while a length of exactly 10 is shown in full.
            if (10 < currentUnicodeLength) {
                int reduceOne = 8;
                String subName = unicodeText.getPrefixByCharCount(reduceOne);
                tabView.setText(String.format("%s..", subName));
            } else {
                tabView.setText(name);
            }
            // Visibility is set again on every bind because rows are recycled: a row hidden for a
            // null name must reappear when it later gets a name.
            tabView.setVisibility(View.VISIBLE);
        } else {
            tabView.setVisibility(View.GONE);
        }
    }


}
