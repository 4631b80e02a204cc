/*
 * Shows the danmu color choices as a RecyclerView list, optionally led by a no-color text item at
 * position 0, and turns each tap into a TextAttribe broadcast with action
 * ACTION_DANMU_COLOR_SELECTED. setData must come first, because it supplies the config that item
 * counting, binding and both click handlers read. Binding attaches per-item listeners that call
 * back into onColorClick or onNoColorClick. These share selectedColorNo, which sets the highlight
 * on every rebind, and tagView's tag, which holds the previously selected view so it can be
 * deselected. The first bind of position 0 simulates a tap, so a choice exists without user input.
 */
package com.cydezo.biz.sendpanel.danmu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.live.R;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.lib.util.DensityUtils;

import la.ixlevel.live.proto.gateway.TextAttribe;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class ColorDanmuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private DanmuColorConfigModel config;
    /**
     * 0 means only color swatches are shown. Any nonzero value shifts color lookups by one, but
     * the no-color item appears at position 0 only when this is exactly 1.
     */
    private int hasHeaderItem;
    private int userHasAmount;
    public int selectedColorNo;
    /**
     * Last color picked by a tap, which setData reuses to rebroadcast that color; it stays 0 until
     * the first color tap.
     */
    private int lastColorNo;
    /**
     * True until the first auto-click at position 0 or a selectColor call, so the automatic
     * selection happens at most once.
     */
    private boolean autoSelectPending = true;

    private int TYPE_COLOR = 0;
    private int TYPE_NO_COLOR = 1;
    /**
     * Detached view used only as a holder: its tag stores the currently selected item view for
     * resetPreviousSelection.
     */
    private View tagView;
    /**
     * Set when the no-color item is bound and when a color is tapped; selectColor does nothing
     * while this is null.
     */
    private View selectedView;
    private ColorSelectionListener selectionListener;

    public ColorDanmuAdapter(Context context) {
        this.context = context;
        tagView = new View(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NO_COLOR) {
            View no_color_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_rv_color_danmu_wu, null);
            return new TextColorHolder(no_color_view);
        } else {
            View normal_color_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_rv_color_danmu, null);
            return new ImageColorHolder(normal_color_view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageColorHolder) {
            ImageColorHolder imageColorHolder = (ImageColorHolder) holder;
            DanmuColorConfigModel.DataBean.ColorsBean itemBean;
            // Without a header, the position maps straight onto the color list; with one, position
            // 0 is the no-color item, so position 3 reads colors[2].
            if (hasHeaderItem == 0) {
                itemBean = config.data.colors.get(position);
            } else {
                itemBean = config.data.colors.get(position - 1);
            }
            GradientDrawable drawable = (GradientDrawable) imageColorHolder.imageView.getBackground().mutate();
            String colorNo = ColorUtil.toHexString(itemBean.colorNo);
            // Fallbacks are indexed by adapter position and repeat every six positions. With a
            // header, the first color sits at position 1 and falls back to #F64DA7.
            String[] default_color = new String[]{"#00DE5E", "#F64DA7", "#FF0000", "#0072F8", "#EFEC00", "#831DF5"};
            int realColor;
            try {
                realColor = Color.parseColor("#" + colorNo);
            } catch (Exception e) {
                e.printStackTrace();
                realColor = Color.parseColor(default_color[position % default_color.length]);
            }
            drawable.setColor(realColor);
            // A new listener is made on each bind because recycled holders are reused for other
            // colors and must capture the current entry.
            imageColorHolder.imageView.setOnClickListener(new ColorClickListener(this, itemBean, imageColorHolder));
            // Whichever item sits at position 0 is tapped once programmatically, which runs the
            // matching click handler.
            if (autoSelectPending && position == 0) {
                autoSelectPending = false;
                imageColorHolder.imageView.performClick();
            }
            // The selected state is recomputed on every bind so that a recycled holder does not
            // keep the highlight of the color it showed before.
            if (itemBean.colorNo == selectedColorNo) {
                imageColorHolder.imageView.setSelected(true);
            } else {
                imageColorHolder.imageView.setSelected(false);
            }
        } else if (holder instanceof TextColorHolder) {
            TextColorHolder wuColorHolder = (TextColorHolder) holder;
            selectedView = wuColorHolder.textView;
            wuColorHolder.textView.setOnClickListener(new NoColorClickListener(this, wuColorHolder, position));
            if (autoSelectPending && position == 0) {
                autoSelectPending = false;
                wuColorHolder.textView.performClick();
            }
        }
    }

    final void onColorClick(DanmuColorConfigModel.DataBean.ColorsBean itemBean, ColorDanmuAdapter.ImageColorHolder imageColorHolder, View v) {
        selectedColorNo = itemBean.colorNo;
        selectedView = imageColorHolder.imageView;
        // Order matters: the old tag is cleared before the new view is stored, otherwise
        // resetPreviousSelection would deselect the view just chosen.
        resetPreviousSelection();
        tagView.setTag(imageColorHolder.imageView);
        imageColorHolder.imageView.setSelected(true);
        userHasAmount = 0;
        // The pay method is 1 when the user has a nonzero amount, else 0.
        if (config.data.user.amount != 0) {
            userHasAmount = 1;
        }
        lastColorNo = itemBean.colorNo;
        TextAttribe textAtt = new TextAttribe.TextAttributeBuilder()
                .setFontSize(17)
                .setColor(itemBean.colorNo)
                .setFloatStyle(1)
                .setShading(1)
                .setPayMethod(userHasAmount)
                .build();
        // Event 623 is logged with a callback that names the event after the tapped entry's color
        // field.
        AnalyticsClient.getInstance().trackEvent(623, new ColorLogListener(itemBean));
        // Receivers get send type 1 and the built attributes; afterwards the listener is told that
        // a color, not the no-color item, was chosen.
        Intent textAttributeIntent = new Intent("ACTION_DANMU_COLOR_SELECTED");
        textAttributeIntent.putExtra("intent_send_danmu_type", 1);
        textAttributeIntent.putExtra("text_attribe", textAtt);
        BroadcastHelper.sendIntent(textAttributeIntent);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(true);
        }
    }

    /**
     * Called through ColorLogListener when event 623 is processed; it overwrites the event name
     * with the entry's color and returns the same object.
     */
    static final LogEventModel buildColorLog(DanmuColorConfigModel.DataBean.ColorsBean itemBean, LogEventModel logEvent) {
        logEvent.evtname = itemBean.color;
        return logEvent;
    }

    final void onNoColorClick(TextColorHolder wuColorHolder, int position, View v) {
        // 0 marks the no-color choice, so on rebind no swatch is highlighted unless its colorNo is
        // itself 0.
        selectedColorNo = 0;
        resetPreviousSelection();
        tagView.setTag(wuColorHolder.textView);
        wuColorHolder.textView.setSelected(true);

        ((GradientDrawable) wuColorHolder.textView.getBackground()).setStroke(DensityUtils.dpToPx(1.0F), Color.parseColor("#FF0000"));
        wuColorHolder.textView.setTextColor(Color.parseColor("#FF0000"));
        userHasAmount = 0;
        if (config.data.user.amount != 0) {
            userHasAmount = 1;
        }
        // The no-color item is only created for position 0, so the pay method sent from here ends
        // up 0.
        if (position == 0) {
            userHasAmount = 0;
        }
        TextAttribe textAtt = new TextAttribe.TextAttributeBuilder()
                .setFontSize(17)
                .setFloatStyle(1)
                .setShading(1)
                .setPayMethod(userHasAmount)
                .build();
        Intent textAttributeIntent = new Intent("ACTION_DANMU_COLOR_SELECTED");
        textAttributeIntent.putExtra("text_attribe", textAtt);
        textAttributeIntent.putExtra("intent_send_danmu_type", 1);
        BroadcastHelper.sendIntent(textAttributeIntent);
        if (selectionListener != null) {
            selectionListener.onSelectionChanged(false);
        }
    }

    /**
     * 重新选择弹幕颜色之后，所有选中更改当前的
     */
    public void selectColor(int colorNo) {
        // Does nothing until some item has been bound or tapped. Once it runs, the rebind
        // highlights the swatch matching colorNo without another auto-click.
        if (selectedView != null) {
            autoSelectPending = false;
            selectedColorNo = colorNo;
            notifyDataSetChanged();
        }
    }

    private void resetPreviousSelection() {
        View previous = (View) tagView.getTag();
        if (previous != null)
            previous.setSelected(false);
        // Only the no-color item is a TextView here, so this restores its unselected grey stroke
        // and text.
        if (tagView.getTag() instanceof TextView) {
            TextView view = (TextView) tagView.getTag();
            ((GradientDrawable) view.getBackground()).setStroke(DensityUtils.dpToPx(1.0F), Color.parseColor("#999999"));
            view.setTextColor(Color.parseColor("#999999"));
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before setData. The header adds one slot, so 6 colors give 7 items.
        if (hasHeaderItem == 0) {
            return config != null ? config.data.colors.size() : 0;
        } else {
            return config != null ? config.data.colors.size() + 1 : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeaderItem == 1 && position == 0) {
            return TYPE_NO_COLOR;
        } else {
            return TYPE_COLOR;
        }
    }

    public void setData(DanmuColorConfigModel configModel, int hasHeaderItem) {
        this.config = configModel;
        if (config.data.user.amount != 0) {
            userHasAmount = 1;
        } else {
            userHasAmount = 0;
        }
        this.hasHeaderItem = hasHeaderItem;
        notifyDataSetChanged();
        // a user without balance falls back to the last picked color at the default font size
        if (userHasAmount == 0 && lastColorNo != 0 && this.hasHeaderItem == 0) {
            TextAttribe.TextAttributeBuilder attributeBuilder = new TextAttribe.TextAttributeBuilder();
            TextAttribe textAttribe = attributeBuilder.setFontSize(17)
                    .setColor(lastColorNo)
                    .setFloatStyle(1)
                    .setShading(1)
                    .setPayMethod(userHasAmount)
                    .build();
            Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
            intent.putExtra("text_attribe", textAttribe);
            BroadcastHelper.sendIntent(intent);
        }
    }

    /**
     * Needs setData first, since it writes into the config's user. The rebind does not resend any
     * attributes.
     */
    public void setUserAmount(int amount) {
        config.data.user.amount = amount;
        if (config.data.user.amount != 0) {
            userHasAmount = 1;
        } else {
            userHasAmount = 0;
        }
        notifyDataSetChanged();
    }

    public View getSelectedView() {
        return selectedView;
    }

    /**
     * Holder for a color swatch. Its ImageView background must be a GradientDrawable, because
     * binding casts it and tints it.
     */
    class ImageColorHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        private ImageColorHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.sdv_color_danmu);
        }
    }

    class TextColorHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        private TextColorHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_color_danmu);
        }
    }

    public void setSelectionListener(ColorSelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Callback interface for color-selection events in this adapter.
     * selected is true when a color item was chosen, false when the no-color item was chosen.
     */
    public interface ColorSelectionListener {
        void onSelectionChanged(boolean selected);
    }
}
