/*
 * Builds the color picker of the danmu send panel from a DanmuColorConfigModel. Each configured
 * color becomes a swatch, optionally preceded at position 0 by a none item. Binding paints each
 * swatch and attaches a click listener, and the first time position 0 is bound it clicks that item
 * to make an initial selection. A click on either kind of item clears the previous selection and
 * marks the new one. It then broadcasts ACTION_DANMU_COLOR_SELECTED with a TextAttribe built from
 * the choice and the user's balance, and tells the OnColorSelectedListener whether a color was
 * picked.
 */
package com.cydezo.module.live_room.controller.danmu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.lib.util.ColorUtil;
import com.cydezo.module_live_room.R;

import la.ixlevel.live.proto.gateway.TextAttribe;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class NewColorDanmuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 颜色item的类型
     */
    private int colorItemType = 0;
    /**
     * 没有颜色item的类型
     */
    private int noColorItemType = 1;
    private Context context;
    /**
     * Null until setColorConfig runs; getItemCount shows no rows meanwhile.
     */
    private DanmuColorConfigModel colorConfig;
    /**
     * 是否有无颜色item
     */
    private int hasNoColorItem;

    /**
     * Color number of the current choice, 0 after a none click; binding marks the swatch whose
     * colorNo equals it.
     */
    public int selectedColorNo;
    /**
     * 上次选中的颜色
     */
    private int lastColorNo;

    /**
     * Set to the none label whenever that item is bound and to the swatch image when a color is
     * clicked; setSelectedColor does nothing while it is still null.
     */
    private View selectedView;
    /**
     * 自动选中第一个item
     */
    private boolean autoSelectFirst = true;
    /**
     * 是否有余额
     */
    private int userHasAmount;

    private OnColorSelectedListener selectionListener;
    /**
     * Never shown on screen; its tag holds the currently selected item view so that
     * resetSelectedTag can clear it on the next click.
     */
    private View selectionTagView;

    public NewColorDanmuAdapter(Context context) {
        this.context = context;
        selectionTagView = new View(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect, false, 9572, new Class[]{ViewGroup.class, int.class}, ViewHolder.class);
        if (result.isSupported) {
            return (ViewHolder) result.result;
        }
        ViewHolder holder;
        View itemView;
        if (viewType == noColorItemType) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_rv_color_danmu_wu, null);
            holder = new NoneColorViewHolder(itemView);

        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_rv_color_danmu, null);
            holder = new ColorViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect, false, 9573, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder instanceof ColorViewHolder) {
            ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
            final DanmuColorConfigModel.DataBean.ColorsBean bean;
            // hasNoColorItem is expected to be 0 or 1. With 1 the none item takes position 0 and
            // adapter positions run one ahead of the color list: for 5 colors the count is 6 and
            // position 3 reads colors[2].
            if (hasNoColorItem == 0) {
                bean = colorConfig.data.colors.get(position);
            }else {
                bean = colorConfig.data.colors.get(position-1);
            }
            final String hexstr = ColorUtil.toHex(bean.colorNo);
            String defaultHex = "#9D1009";
            String[] defaultColor = {
                    defaultHex, // 红色
                    "#9131E1", // 紫色
                    "#C06800", // 橙色
                    "#008D74", // 绿色
                    "#4A28CE", // 蓝色
                    "#48A8DD", // 天蓝色
            };
            int color;
            // If the hex string does not parse, a fallback is chosen from the six defaults by
            // position, cycling: position 7 gives 7 % 6 = 1, the second entry. The background is
            // mutated before recoloring so that the color stays on this drawable alone.
            try {
                color = Color.parseColor("#" + hexstr);
            } catch (Exception e) {
                e.printStackTrace();
                color = Color.parseColor(defaultColor[position % defaultColor.length]);
            }

            ((GradientDrawable) colorViewHolder.colorImage.getBackground().mutate()).setColor(color);

            colorViewHolder.colorImage.setOnClickListener(new NewColorItemClickListener(this, bean, colorViewHolder));

            // Runs once: the flag is cleared before the click, so later rebinds of position 0 do
            // not select it again, and the click goes through the full click path, broadcast
            // included.
            if (autoSelectFirst) {
                if (position == 0) {
                    autoSelectFirst = false;
                    colorViewHolder.colorImage.performClick();
                }
            }
            // Selection state is reapplied on every bind because swatch holders are reused for
            // other colors.
            if (bean.colorNo == selectedColorNo) {
                colorViewHolder.colorImage.setSelected(true);
            } else {
                colorViewHolder.colorImage.setSelected(false);
            }
        } else if (holder instanceof NoneColorViewHolder) {
            final NoneColorViewHolder noneHolder = (NoneColorViewHolder) holder;
            // Binding the none item makes its label the selected view even before any click.
            selectedView = noneHolder.label;
            noneHolder.label.setOnClickListener(new NewColorTypeClickListener(this, noneHolder, position));
            if (autoSelectFirst) {
                if (position == 0) {
                    autoSelectFirst = false;
                    noneHolder.label.performClick();
                }
            }

        }

    }

    /**
     * 点击颜色item
     *
     * @param bean 选中的颜色数据
     */
    final void onColorItemClicked(final DanmuColorConfigModel.DataBean.ColorsBean bean, final ColorViewHolder colorViewHolder, final View v) {

            selectedColorNo = bean.colorNo;
            selectedView = colorViewHolder.colorImage;
            // The previous selection must be cleared before the new view is stored in the tag,
            // otherwise the reset would unselect the view just chosen.
            resetSelectedTag();
            selectionTagView.setTag(colorViewHolder.colorImage);
            colorViewHolder.colorImage.setSelected(true);

            // Pay method for this color: 1 when the user's amount in the config is nonzero, 0
            // otherwise.
            userHasAmount = colorConfig.data.user.amount != 0 ? 1 : 0;
            lastColorNo = bean.colorNo;
            TextAttribe.TextAttributeBuilder build = new TextAttribe.TextAttributeBuilder()
                    .setFontSize(17)
                    .setColor(bean.colorNo)
                    .setFloatStyle(1)
                    .setShading(1)
                    .setPayMethod(userHasAmount);
            AnalyticsClient.getInstance().trackEvent(623, new NewColorLogEventMapper(bean));
            // Carries send type 1 and the built TextAttribe with font size 17 and the chosen color
            // number.
            Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
            intent.putExtra("intent_send_danmu_type", 1);
            intent.putExtra("text_attribe", build.build());
            BroadcastHelper.sendIntent(intent);

            if (selectionListener != null) {
                selectionListener.onSelectionChanged(true);
            }

    }

    /**
     * Writes the color's name into the given model's evtname and returns that same model, not a
     * copy.
     */
    static final LogEventModel fillColorLogEvent(final DanmuColorConfigModel.DataBean.ColorsBean bean, LogEventModel model) {
        model.evtname = bean.color;
        return model;
    }

    /**
     * 点击无颜色item
     *
     * @param noneHolder item holder
     * @param position   位置
     */
    final void onNoneItemClicked(final NoneColorViewHolder noneHolder, final int position, final View v) {
        // 0 marks the none choice in selectedColorNo.
        selectedColorNo = 0;
        resetSelectedTag();
        selectionTagView.setTag(noneHolder.label);
        noneHolder.label.setSelected(true);
        ((GradientDrawable) noneHolder.label.getBackground()).setStroke(ScreenUtil.dip2px((float) 1), Color.parseColor("#FF0000"));
        // Red stroke and text mark the label as chosen; resetSelectedTag turns both back to gray
        // when another item is picked.
        noneHolder.label.setTextColor(Color.parseColor("#FF0000"));
        userHasAmount = colorConfig.data.user.amount != 0 ? 1 : 0;
        // Position 0 is where getItemViewType places the none item, and a click from there sends
        // pay method 0 whatever the balance is.
        if (position == 0) {
            userHasAmount = 0;
        }
        TextAttribe.TextAttributeBuilder build = new TextAttribe.TextAttributeBuilder()
                .setFontSize(17)
                .setFloatStyle(1)
                .setShading(1)
                .setPayMethod(userHasAmount);
        Intent intent = new Intent("ACTION_DANMU_COLOR_SELECTED");
        intent.putExtra("text_attribe", build.build());
        intent.putExtra("intent_send_danmu_type", 1);
        BroadcastHelper.sendIntent(intent);


        if (selectionListener != null) {
            selectionListener.onSelectionChanged(false);
        }
    }

    /**
     * 修改选中的颜色
     *
     * @param colorNo 颜色编号
     */
    public void setSelectedColor(int colorNo) {
        if (PatchProxy.proxy(new Object[]{colorNo}, this, changeQuickRedirect, false, 9574, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Before any item has been bound or clicked there is nothing to reselect, so the call is
        // ignored.
        if (selectedView == null) {
            return;
        }
        // Turning off auto-select keeps the rebind from clicking the first item over the requested
        // color.
        autoSelectFirst = false;
        selectedColorNo = colorNo;
        notifyDataSetChanged();
    }

    /**
     * 重置选中item
     */
    private void resetSelectedTag() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9575, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The tag holds whichever view the last click selected; it is null before the first click.
        View selected = (View) selectionTagView.getTag();
        if (selected != null) {
            selected.setSelected(false);
        }

        // Only the none label is a TextView here, so only it gets its gray stroke and text back;
        // swatch images need only setSelected(false).
        if (selectionTagView.getTag() instanceof TextView) {
            TextView tv = (TextView) selectionTagView.getTag();
            ((GradientDrawable) tv.getBackground()).setStroke(ScreenUtil.dip2px((float) 1), Color.parseColor("#999999"));
            tv.setTextColor(Color.parseColor("#999999"));
        }

    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9576, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // Example: 5 colors give 5 rows, or 6 with a none item; with no config the list is
            // empty.
            if (hasNoColorItem == 0) {
                return colorConfig != null ? colorConfig.data.colors.size() : 0;
            }else {
                return colorConfig != null ? colorConfig.data.colors.size()+1 : 0 ;
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the none item, and only when hasNoColorItem is 1.
        if (hasNoColorItem == 1 && position == 0) {
            return noColorItemType;
        } else {
            return colorItemType;
        }

    }

    /**
     * 设置颜色配置
     *
     * @param colorConfig 颜色配置
     */
    public void setColorConfig(DanmuColorConfigModel colorConfig, int hasNoColorItem) {
        if (PatchProxy.proxy(new Object[]{colorConfig, hasNoColorItem}, this, changeQuickRedirect, false, 9577, new Class[]{DanmuColorConfigModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.colorConfig = colorConfig;
        // colorConfig and its data.user must be non-null, because the balance is read at once.
        userHasAmount = this.colorConfig.data.user.amount != 0 ? 1 : 0;
        this.hasNoColorItem = hasNoColorItem;
        notifyDataSetChanged();
        if (userHasAmount == 0) {
            if (lastColorNo != 0) {
                if (this.hasNoColorItem == 0){
                    new TextAttribe.TextAttributeBuilder()
                            .setFontSize(17)
                            .setColor(lastColorNo)
                            .setFloatStyle(1)
                            .setShading(1)
                            .setPayMethod(userHasAmount)
                            .build();

                }

            }

        }

    }

    /**
     * 更新用户余额
     *
     * @param amount 余额
     */
    public void updateUserAmount(int amount) {
        if (PatchProxy.proxy(new Object[]{amount}, this, changeQuickRedirect, false, 9578, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes into the config model itself, so anyone holding the same DanmuColorConfigModel
        // sees the new amount; setColorConfig must have run first.
        colorConfig.data.user.amount = amount;
        userHasAmount = colorConfig.data.user.amount != 0 ? 1 : 0;
        notifyDataSetChanged();

    }

    public View getSelectedView() {
        return selectedView;
    }

    class ColorViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ImageView colorImage;

        private ColorViewHolder(View itemView) {
            super(itemView);
            colorImage = (ImageView) itemView.findViewById(R.id.sdv_color_danmu);
        }
    }

    class NoneColorViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private TextView label;

        private NoneColorViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.tv_color_danmu);
        }
    }

    /**
     * isChecked is true after a color click and false after a none click.
     */
    public interface OnColorSelectedListener {
        void onSelectionChanged(boolean isChecked);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener selectionListener) {
        this.selectionListener = selectionListener;
    }
}
