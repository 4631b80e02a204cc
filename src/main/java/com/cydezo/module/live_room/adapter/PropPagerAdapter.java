/*
 * Builds the cells of a paged picker for props. Each cell shows a prop's icon, corner tag, name,
 * formatted count and an unavailable marker. When a gift-bag presenter is registered for the
 * hosting activity, the cell also takes its selected state from the pop model that the listener
 * returns for key 3, stores itself in that model, and sends every touch to the listener's
 * dispatchPropTouch. The list is held by reference and swapped by setProps, and the listener must
 * be set before a registered cell is touched.
 */
package com.cydezo.module.live_room.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.util.NumberFormatUtils;
import com.cydezo.module.live_room.adapter.gift.GiftPopListener;
import com.cydezo.module.live_room.controller.gift_bag_list_new.GiftBagPresenterRegistry;
import com.cydezo.module_live_room.R;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.models.PropBean;
import la.ixlevel.live.widget.PickerPagerView;

public class PropPagerAdapter  implements PickerPagerView.Adapter {

    /**
     * Never null after construction, since a null argument becomes an empty list; setProps
     * replaces it by reference.
     */
    private List<PropBean> props;
    private int layoutId;
    private GiftPopListener listener;

    public PropPagerAdapter(List<PropBean> props, int layoutId) {
        this.props = props == null ? new ArrayList<>() : props;
        this.layoutId = layoutId;
    }

    public void setListener(GiftPopListener listener) {
        this.listener = listener;
    }

    /**
     * Skips the assignment when the new list equals the current one element by element. The
     * argument must not be null, since equals is called on it. No view is refreshed here.
     */
    public void setProps(List<PropBean> props) {
        if (props.equals(this.props)) return;
        this.props = props;
    }

    @Override
    public int getItemCount() {
        return props.size();
    }

    @Override
    public View getView(ViewGroup parent, final int position) {
        // position must lie in 0..getItemCount()-1, or List.get throws.
        final PropBean prop = props.get(position);
        PropBean.AttrBean propAttr = prop.getAttr();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View rootView = inflater.inflate(layoutId, parent, false);
        View layout = rootView.findViewById(R.id.layout_prop_);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Each cell takes a quarter of the parent's measured width using integer division, so a
        // 1082-pixel parent gives 270-pixel cells. Before the parent is measured this is 0.
        layoutParams.width = parent.getMeasuredWidth() / 4;
        ImageView imgIcon = rootView.findViewById(R.id.img_gift_icon);
        TextView itemTv = rootView.findViewById(R.id.item_prop_tv);
        ImageView imgTag = rootView.findViewById(R.id.iv_prop_tag);
        TextView numberTv = rootView.findViewById(R.id.item_prop_number);
        ImageView imgSpecial = rootView.findViewById(R.id.iv_special);
        layout.setLayoutParams(layoutParams);
        layout.setTag(prop);
        // Without attributes, the icon, tag and name keep whatever the inflated layout holds,
        // while the count and availability still come from the prop itself.
        if (propAttr != null) {
            ImageLoaders.loadUrl(propAttr.getAppIconCorner(), imgTag);
            ImageLoaders.loadUri(Uri.parse(UrlHelper.resolveImageUrl(propAttr.getIcon())), imgIcon);
            itemTv.setText(propAttr.getName());
        }
        numberTv.setText(NumberFormatUtils.formatCount(prop.getNum()));
        // An isAvailable value of 0 shows the marker image, and any other value hides it.
        if (prop.getIsAvailable() == 0) {
            imgSpecial.setVisibility(View.VISIBLE);
        } else {
            imgSpecial.setVisibility(View.GONE);
        }

        // The cast needs the parent to live in an Activity. With no presenter registered, the cell
        // is returned without selection styling, gif or touch handling.
        if(GiftBagPresenterRegistry.getPresenter((Activity) parent.getContext()) == null) return rootView;

        // Highlight the item that is currently selected in the prop list
        boolean isSelected = false;
        GiftPopCurrentModel popModel = null;
        if (listener != null) {
            popModel = listener.getPopModel(3);
        }
        if (listener != null && popModel != null && popModel.mPosition == position) {
            isSelected = true;
        }
        if (isSelected) {
            // Storing the view in the shared pop model lets the listener reach the selected cell
            // later. Each cell rebuilt at the selected position overwrites it.
            popModel.mView = rootView;
            rootView.setBackgroundResource(R.drawable.rect_stroke_red_wide);
        } else {
            rootView.setBackgroundResource(0);
        }
        ImageView imgGif = rootView.findViewById(R.id.iv_gif_gift_item);

        boolean hasGif = prop.getAttr() != null && !TextUtils.isEmpty(prop.getAttr().getAppIconVerGif());
        if (hasGif) {
            ImageLoaders.loadUrl(prop.getAttr().getAppIconVerGif(), imgGif);
        }

        // Every cell reports its state when a listener is set, so a cell that is not selected, or
        // has no gif, is set back to the unselected state.
        if (isSelected && hasGif) {
            listener.setItemSelected(rootView, true, false);
        } else if (listener != null) {
            listener.setItemSelected(rootView, false, true);
        }

        // Returning true consumes every touch, so the cell's own touch handling does not run. All
        // gestures go through dispatchPropTouch with the position captured when the cell was
        // built.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                listener.dispatchPropTouch(position, rootView, prop, event);
                return true;
            }
        });

        return rootView;
    }

}
