/*
 * Panel that lets the user pick a danmu colour from a horizontal list and shows how many
 * colour-danmu cards remain or what each message costs. The attribute-based constructors read two
 * styleable flags, pick one of three layouts, and set up the RecyclerView, its adapter and a touch
 * listener. setmDanmuColorConfigData passes the colour config to the adapter and updates the
 * status text. A selection reaches the outside through dispatchColorSelected and the
 * ColorSelectedListener.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.core.model.DanmuColorConfigModel;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.widget.recyclerview.SpaceItemDecoration;
import com.cydezo.module_live_room.R;

public class ColorDanmuSendView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout contentLayout;
    private TextView statusText;
    private RecyclerView colorRecycler;
    private ColorDanmuSendAdapter colorAdapter;
    private ColorSelectedListener colorSelectedListener;

    /**
     * Only the constructors that take an AttributeSet call initLayout. With this one the child
     * views and adapter stay unset.
     */
    public ColorDanmuSendView(Context context) {
        super(context);
        // In the layout editor preview the view stays empty and skips inflation and setup.
        if (isInEditMode()) return;
    }

    public ColorDanmuSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        // The TypedArray is read for both flags and then recycled, as TypedArray requires.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        initLayout(array.getBoolean(R.styleable.SendView_full_screen, false),array.getBoolean(R.styleable.SendView_is_recreation, false));
        array.recycle();
    }

    public ColorDanmuSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SendView);
        initLayout(array.getBoolean(R.styleable.SendView_full_screen, false),array.getBoolean(R.styleable.SendView_is_recreation, false));
        array.recycle();
    }

    private void initLayout(boolean fullScreen,boolean isRecreation) {
        if (PatchProxy.proxy(new Object[]{new Byte(fullScreen ? (byte) 1 : (byte) 0), new Byte(isRecreation ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 12382, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // fullScreen takes priority over isRecreation. With both true the landscape layout is
        // used, and with both false the default layout is used.
        int layoutId = R.layout.module_live_room_layout_color_danmu;
        if (fullScreen)
            layoutId = R.layout.module_live_room_layout_color_danmu_land;
        else if (isRecreation)
            layoutId = R.layout.module_live_room_layout_color_danmu_recreation ;
        // Inflating with this view as the root attaches the layout directly, so the findViewById
        // calls below search inside it.
        View view = LayoutInflater.from(getContext())
                .inflate(layoutId, this);
        contentLayout = view.findViewById(R.id.color_danmu_layout);
        statusText = view.findViewById(R.id.color_danmu_status);
        colorRecycler = view.findViewById(R.id.color_danmu_recycleview);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        colorAdapter = new ColorDanmuSendAdapter();
        colorAdapter.setListener(new ColorDanmuSendCallback(this));
        // Item spacing is 40dp in full screen and 20dp otherwise, converted to pixels.
        colorRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtilsAliases.dpToPx(fullScreen? 40.0F : 20.0F), 2));
        colorRecycler.setAdapter(colorAdapter);
        contentLayout.setOnTouchListener(ColorDanmuTouchListener.INSTANCE);
    }

    /**
     * Requires setOnColorSelectedListener to have been called first, because the listener is
     * invoked without a null check.
     */
    final void dispatchColorSelected(String color) {
        colorSelectedListener.onColorSelected(color);
    }

    public void setOnColorSelectedListener(ColorSelectedListener listener) {
        colorSelectedListener = listener;
    }

    /**
     * initLayout must have run first, since colorAdapter and statusText are set up there. The
     * model's data and data.user must also be non-null.
     */
    public void setmDanmuColorConfigData(DanmuColorConfigModel danmuColorConfigData) {
        if (PatchProxy.proxy(new Object[]{danmuColorConfigData}, this, changeQuickRedirect, false, 12383, new Class[]{DanmuColorConfigModel.class},
                void.class).isSupported) {
            return;
        }
        colorAdapter.setColorConfig(danmuColorConfigData);
        // A positive card count shows the remaining cards, so an amount of 3 gives the text ending
        // in ":3". A count of zero or less shows the price per message instead.
        if (danmuColorConfigData.data.user.amount>0){
            statusText.setText("彩色弹幕卡剩余:" + danmuColorConfigData.data.user.amount);
        }else{
            statusText.setText("彩色弹幕" + danmuColorConfigData.data.price + "牛币/条");
        }
    }


    /**
     * Touch handler of the color panel: consumes every event so touches do not pass through.
     */
    static final boolean consumeTouch(View v, MotionEvent ev) {
        return true;
    }

    /**
     * Receives the colour string picked in the panel.
     */
    public interface ColorSelectedListener {
        void onColorSelected(String color);
    }
}
