/*
 * Binds one category cell's name and icon, resetting each when its field is empty so a recycled
 * cell keeps nothing from before.
 */
package com.cydezo.module.homepage.game.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.widget.recyclerview.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.CategoryBean;

/**
 * 分类项
 */
public class CategoryViewHolder extends BaseViewHolder<CategoryBean> {
    TextView nameText; // 名称
    ImageView iconImage; // 显示icon

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initView() {
        nameText = (TextView) findView(R.id.txt);
        iconImage = (ImageView) findView(R.id.img);
    }

    @Override
    public void bindData(CategoryBean category) {
        if (TextUtils.isEmpty(category.name)) {
            nameText.setText("");
        } else {
            nameText.setText(category.name);
        }
        // With no image URL, the icon's drawable is cleared and a fixed drawable is shown as the
        // background. With a URL, the background is first removed (resource 0), and the image
        // loads over a default placeholder.
        if (TextUtils.isEmpty(category.img)) {
            iconImage.setImageDrawable(null);
            iconImage.setBackgroundResource(R.drawable.module_homepage_ic_home_cate_more);
        } else {
            iconImage.setBackgroundResource(0);
            ImageLoaders.loadPlaceholderUrl(iconImage.getContext(), category.img, R.drawable.module_homepage_ic_cate_default, iconImage);
        }
    }
}
