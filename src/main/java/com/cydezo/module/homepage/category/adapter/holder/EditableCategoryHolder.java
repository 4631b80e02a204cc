/*
 * Draws one category tile with its name, icon and edit badge, choosing the look from status and
 * isAddPending. Because holders are recycled, every branch of bindData sets each property it
 * touches, so no look from a previous tile is left behind.
 */
package com.cydezo.module.homepage.category.adapter.holder;

import android.graphics.Color;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.lib.widget.recyclerview.BaseViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.entity.EditableCategory;

public class EditableCategoryHolder extends BaseViewHolder<EditableCategory> {

    public static ChangeQuickRedirect patchRedirect;

    private CardView cardView;
    private ImageView icon;
    private ImageView editStatusIcon;
    private TextView nameText;

    public EditableCategoryHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7452, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cardView = (CardView) findView(R.id.card);
        icon = (ImageView) findView(R.id.img);
        editStatusIcon = (ImageView) findView(R.id.img_edit_status);
        nameText = (TextView) findView(R.id.txt);
        // Auto-sizes the name between 10sp and 12sp in 2sp steps, so the only sizes are 10 and 12.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(nameText, 10, 12, 2, TypedValue.COMPLEX_UNIT_SP);
    }

    @Override
    public void bindData(EditableCategory data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 7453, new Class[]{EditableCategory.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty name clears whatever text the recycled view already shows.
        if (!TextUtils.isEmpty(data.name)) {
            nameText.setText(data.name);
        } else {
            nameText.setText("");
        }
        if (!TextUtils.isEmpty(data.img)) {
            Glide.with(getContext()).load(data.img).into(icon);
        } else {
            Glide.clear(icon);
            icon.setImageResource(R.drawable.module_homepage_shape_home_circle_stroke);
        }
        // Status 0 hides the badge and clears the card background. The tile is dimmed to half
        // opacity with the #999999 text color unless isAddPending is set.
        if (data.status == 0) {
            editStatusIcon.setVisibility(View.GONE);
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
            if (!data.isAddPending) {
                icon.setAlpha(0.5f);
                nameText.setTextColor(Color.parseColor("#999999"));
            } else {
                icon.setAlpha(1f);
                nameText.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            // Any other status shows the tile at full opacity on a filled card and loads the
            // removal badge into editStatusIcon.
            icon.setAlpha(1f);
            nameText.setTextColor(Color.parseColor("#333333"));
            cardView.setCardBackgroundColor(Color.parseColor("#f8f8f8"));
            editStatusIcon.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(Integer.valueOf(R.drawable.module_homepage_ic_home_edit_remove)).into(editStatusIcon);
        }
    }
}
