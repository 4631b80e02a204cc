/*
 * Adapter and view holder for category cells in a RecyclerView, all inflated from one edit-cell
 * layout. onCreateViewHolder inflates a cell, wraps it in a CategoryItemViewHolder and copies the
 * adapter's current listener into it. bindData then picks a normal look or an editable look from
 * the item's editable flag. Editable cells show a status badge on a light grey card, and selected
 * ones (status 1) get a desaturated image.
 */
package com.cydezo.module.homepage.category.adapter;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.annotation.Nullable;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.lib.widget.recyclerview.BaseRecyclerAdapter;
import com.cydezo.lib.widget.recyclerview.BaseRecyclerViewHolder;
import com.cydezo.module.homepage.R;
import com.cydezo.module.homepage.listener.CateItemListener;
import com.cydezo.module.homepage.entity.CateItem;

import java.util.List;

public class CategoryItemAdapter extends BaseRecyclerAdapter<CateItem, CategoryItemAdapter.CategoryItemViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Listener handed to each new holder; while it is null, holders report nothing.
     */
    private CateItemListener itemCallback;

    /**
     * Only holders created after this call get the listener, because onCreateViewHolder copies the
     * value at creation time, so set it before the list is first laid out.
     */
    public void setItemCallback(CateItemListener itemCallback) {
        this.itemCallback = itemCallback;
    }

    public CategoryItemAdapter(@Nullable List<CateItem> data) {
        super(data);
    }

    @Override
    public CategoryItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each method here starts with a Robust PatchProxy check: if an installed patch handles
        // the call, isSupported is true and the method returns the patch's result without running
        // its own body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7437,
                new Class[]{ViewGroup.class, int.class}, CategoryItemViewHolder.class);
        if (result.isSupported) {
            return (CategoryItemViewHolder) result.result;
        }
        // attachToRoot is false because the RecyclerView adds the cell itself; parent is still
        // passed so the layout params from the XML take effect.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_homepage_item_home_category_edit, parent, false);
        CategoryItemViewHolder holder = new CategoryItemViewHolder(view);
        holder.setItemCallback(itemCallback);
        return holder;
    }

    /**
     * The bind methods use the views that initView looks up, so initView must run before any
     * bindData call.
     */
    public static class CategoryItemViewHolder extends BaseRecyclerViewHolder<CateItem> {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ImageView image;
        private ImageView editStatusIcon;
        private TextView titleView;
        private CardView cardView;
        private CateItemListener itemCallback;

        public void setItemCallback(CateItemListener itemCallback) {
            this.itemCallback = itemCallback;
        }

        public CategoryItemViewHolder(View view) {
            super(view);
        }

        @Override
        public void initView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7438, new Class[0], void.class).isSupported) {
                return;
            }
            cardView = (CardView) findView(R.id.card);
            image = (ImageView) findView(R.id.img);
            titleView = (TextView) findView(R.id.txt);
            editStatusIcon = (ImageView) findView(R.id.img_edit_status);

            // Exactly two lines, so every cell keeps the same text height whether or not the name
            // wraps.
            titleView.setMaxLines(2);
            titleView.setLines(2);


            // Fully transparent (alpha 0) is the normal look; bindEditableItem replaces it and
            // bindNormalItem sets it back.
            cardView.setCardBackgroundColor(0x00000000);

            // Text shrinks from 12sp to 10sp in 2sp steps to fit the two lines, so only these two
            // sizes occur.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView,
                    10, 12, 2, TypedValue.COMPLEX_UNIT_SP);

        }

        @Override
        public void bindData(CateItem cateItem) {
            if (PatchProxy.proxy(new Object[]{cateItem}, this, changeQuickRedirect, false, 7439, new Class[]{CateItem.class}, void.class).isSupported) {
                return;
            }
            // A null item returns without touching the views, so the cell keeps whatever it showed
            // before.
            if (cateItem == null) {
                return;
            }
            // Only the editable flag picks the look; each path sets badge visibility, background
            // and colour filter itself, because a recycled cell may have shown the other look.
            if (cateItem.editable) {
                bindEditableItem(cateItem);
            } else {
                bindNormalItem(cateItem);
            }
        }

        private void bindNormalItem(CateItem category) {
            if (PatchProxy.proxy(new Object[]{category}, this, changeQuickRedirect, false, 7440, new Class[]{CateItem.class}, void.class).isSupported) {
                return;
            }
            // Undoes what bindEditableItem may have left on this recycled cell: hides the badge,
            // clears the background and restores full colour.
            editStatusIcon.setVisibility(View.GONE);
            cardView.setCardBackgroundColor(0x00000000);
            applyGrayscale(image, false);
            // An empty name or image clears that part of the view, so a recycled cell does not keep
            // its previous content.
            if (!TextUtils.isEmpty(category.cateName)) {
                titleView.setText(category.cateName);
            } else {
                titleView.setText("");
            }
            if (!TextUtils.isEmpty(category.img)) {
                Glide.with(itemView.getContext())
                        .load(category.img)
                        .into(image);
            } else {
                Glide.clear(image);
            }

            // Each bind of a non-editable item also passes it to onCateItemClick on the listener,
            // if one was set.
            if (itemCallback != null) {
                itemCallback.onCateItemClick(category);
            }
        }

        private void bindEditableItem(CateItem category) {
            if (PatchProxy.proxy(new Object[]{category}, this, changeQuickRedirect, false, 7441, new Class[]{CateItem.class}, void.class).isSupported) {
                return;
            }
            editStatusIcon.setVisibility(View.VISIBLE);
            cardView.setCardBackgroundColor(Color.parseColor("#F8F8F8"));
            if (!TextUtils.isEmpty(category.cateName)) {
                titleView.setText(category.cateName);
            } else {
                titleView.setText("");
            }

            Glide.with(itemView.getContext())
                    .load(category.img)
                    .into(image);
            // Status 1 shows the selected badge over a grey image; status 2 and any other value
            // show the add badge in full colour, so status 0 looks the same as status 2.
            if (category.status == 1) {
                Glide.with(itemView.getContext())
                        .load(R.drawable.module_homepage_ic_home_edit_selected)
                        .into(editStatusIcon);
                applyGrayscale(image, true);
            } else if (category.status == 2) {
                Glide.with(itemView.getContext())
                        .load(R.drawable.module_homepage_ic_home_edit_add)
                        .into(editStatusIcon);
                applyGrayscale(image, false);
            } else {
                Glide.with(itemView.getContext())
                        .load(R.drawable.module_homepage_ic_home_edit_add)
                        .into(editStatusIcon);
                applyGrayscale(image, false);
            }
        }

        /**
         * Builds a fresh filter on every call; false sets saturation 1, the identity matrix, which
         * replaces a grey filter left by an earlier bind rather than keeping it.
         */
        private void applyGrayscale(ImageView imageView, boolean grayscale) {
            if (PatchProxy.proxy(new Object[]{imageView, new Byte(grayscale ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7442,
                    new Class[]{ImageView.class, boolean.class}, void.class).isSupported) {
                return;
            }
            ColorMatrix colorMatrix = new ColorMatrix();
            if (grayscale) {
                colorMatrix.setSaturation(0);//饱和度 0为灰色
            } else {
                colorMatrix.setSaturation(1);//饱和度 1为原色
            }

            ColorMatrixColorFilter grayColorFilter = new ColorMatrixColorFilter(colorMatrix);
            imageView.setColorFilter(grayColorFilter);
        }
    }
}
