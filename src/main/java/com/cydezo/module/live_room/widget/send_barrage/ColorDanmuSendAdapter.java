/*
 * Shows the colored-barrage color choices from a DanmuColorConfigModel as a RecyclerView list and
 * tracks which one is picked. setColorConfig stores the config and, while no text attribute exists
 * yet, publishes a default one built from the first color to the DanmuType singleton. Binding
 * paints each swatch and outlines the selected item. A click goes through a ColorItemClickListener
 * to onColorSelected, which records the index, notifies the listener, publishes a new attribute
 * for that color and rebinds the list.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.biz.strategy.config.DanmuType;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.proto.gateway.TextAttribe;

public class ColorDanmuSendAdapter extends RecyclerView.Adapter<ColorDanmuSendAdapter.ColorViewHolder> {
    public static ChangeQuickRedirect patchRedirect;

    private ColorSelectListener listener;  // 颜色点击监听
    private DanmuColorConfigModel colorConfig;  // 颜色配置
    /**
     * Starts at 0, so the first item is outlined before any click.
     */
    private int selectedIndex;  // 选中的索引

    /**
     * Last attribute pushed to DanmuType; setColorConfig builds a default only while this is null,
     * so a new config does not undo a color the user already picked.
     */
    private TextAttribe textAttribute;
    /**
     * 1 when the config's user amount is nonzero, else 0; recomputed before each attribute build
     * and passed as the pay method.
     */
    private int userHasAmount;

    /**
     * Both item backgrounds must be GradientDrawable instances, or the casts below throw.
     */
    @Override
    public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 12440, new Class[]{ColorViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DanmuColorConfigModel.DataBean.ColorsBean sdColorsBean = this.colorConfig.data.colors.get(position);
        String colorHex = ColorUtil.toHex(sdColorsBean.colorNo);

        //处理颜色值
        int colorValue;
        // Fallback swatch colors by position; they are also the strings handed to the listener on
        // a click.
        String[] colorlist = {"#ea5455", "#63abf7", "#45c981", "#a827f9", "#e86c9c", "#f19e57"};
        // If the config's color number does not give a parsable '#'-prefixed color, the fallback
        // entry at the same position is drawn instead.
        try {
            colorValue = Color.parseColor("#" + colorHex);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            colorValue = Color.parseColor(colorlist[position]);
        }

        // A new listener is attached on every bind so the click carries this position and this
        // row's color bean.
        holder.itemView.setOnClickListener(new ColorItemClickListener(this, position, colorlist,  sdColorsBean));

        // Fill is the same in both branches; only the 1dp outline differs, so moving the selection
        // needs only a rebind.
        if (selectedIndex == position) {
            ((GradientDrawable) holder.itemImage.getBackground()).setColor(colorValue);
            ((GradientDrawable) holder.itemLayout.getBackground()).setStroke(ScreenUtil.dip2px(1), Color.parseColor("#ea5455"));
        } else {
            ((GradientDrawable) holder.itemImage.getBackground()).setColor(colorValue);
            ((GradientDrawable) holder.itemLayout.getBackground()).setStroke(ScreenUtil.dip2px(1), Color.TRANSPARENT);
        }
    }

    /**
     * The listener gets the fallback string, not the config color, with the index wrapped by
     * modulo: with six entries, position 7 sends entry 1. The attribute is rebuilt from the
     * clicked color number, pushed to DanmuType, and every item is rebound so the outline moves.
     */
    final void onColorSelected(int position, String[] colorlist, DanmuColorConfigModel.DataBean.ColorsBean sdColorsBean, View v) {
        this.selectedIndex = position;
        this.listener.onSelected(colorlist[position % colorlist.length]);
        userHasAmount = 0;
        if (colorConfig.data.user.amount != 0) {
            userHasAmount = 1;
        }
        textAttribute = new TextAttribe.TextAttributeBuilder()
                .setFontSize(17)
                .setColor(sdColorsBean.colorNo)
                .setFloatStyle(1)
                .setShading(1)
                .setPayMethod(userHasAmount)
                .build();
        DanmuType.getInstance().setTextAttribute(textAttribute);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12441, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Any null link from config to colors, or an empty list, gives 0 rows, so nothing binds
        // before setColorConfig.
        if (this.colorConfig == null || this.colorConfig.data == null || this.colorConfig.data.colors == null || this.colorConfig.data.colors.size() == 0) {
            return 0;
        }
        return this.colorConfig.data.colors.size();
    }


    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 12439, new Class[]{ViewGroup.class, Integer.TYPE}, ColorViewHolder.class);
        if (result.isSupported) {
            return (ColorViewHolder) result.result;
        }
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_live_room_item_color_danmu, null);
        return new ColorViewHolder(view);
    }

    /**
     * Reads data, user and the first color without null checks, so the config must carry them and
     * a non-empty colors list.
     */
    public void setColorConfig(DanmuColorConfigModel colorConfig) {
        if (PatchProxy.proxy(new Object[]{colorConfig}, this, patchRedirect, false, 12442, new Class[]{DanmuColorConfigModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.colorConfig = colorConfig;
        userHasAmount = 0;
        if (this.colorConfig.data.user.amount != 0) {
            userHasAmount = 1;
        }
        if (textAttribute == null) {
            textAttribute = new TextAttribe.TextAttributeBuilder()
                    .setFontSize(17)
                    .setColor(this.colorConfig.data.colors.get(0).colorNo)
                    .setFloatStyle(1)
                    .setShading(1)
                    .setPayMethod(userHasAmount)
                    .build();
            DanmuType.getInstance().setTextAttribute(textAttribute);
        }
        this. notifyDataSetChanged();
    }

    public void setListener(ColorSelectListener listener) {
        this.listener = listener;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private final RelativeLayout itemLayout;
        private final ImageView itemImage;

        public ColorViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.color_danmu_item_layout);
            itemImage = (ImageView) itemView.findViewById(R.id.color_danmu_item_img);
        }
    }


    public interface ColorSelectListener {
        void onSelected(String colorText);
    }
}
