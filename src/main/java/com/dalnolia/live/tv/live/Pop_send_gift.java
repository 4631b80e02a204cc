/*
 * Gift picker popup showing a fixed grid of gifts, each with an icon, a description and a seed
 * price, plus a label with the user's seed balance. The constructor only inflates the layout and
 * records the screen size. Each showPopupWindow call re-applies width, background, grid adapter
 * and Back-key handling, then shows the window if it is hidden or dismisses it if it is showing.
 * Grid taps go to the listener and leave the popup open, while dismiss() resets the two gift icons
 * the caller passed in.
 */
package com.dalnolia.live.tv.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.Pop_send_seek_Adapter;
import com.dalnolia.live.tv.component.CannotMoveGridview;
import com.dalnolia.live.tv.compment.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Pop_send_gift extends PopupWindow implements AdapterView.OnItemClickListener {


    /**
     * Static, so the balance label of the most recently shown popup is reachable without an
     * instance; each show reassigns it.
     */
    public static TextView tv_pop_sendgift_seek;
    /**
     * Map keys under which each grid item's icon, description and price are stored for the
     * adapter.
     */
    public static final String ITEM_ICON = "icon";
    public static final String ITEM_TEXT = "text";
    public static final String ITEM_SEEK = "seek";
    private Context context;
    private View conentView;
    private ImageView imageView;
    private ImageView imageView_full;
    private int h;
    private int w;
    private OnGiftItemClickListener giftItemClickListener;
    /**
     * Parallel arrays indexed together: entry i of each describes the same gift, so they must stay
     * the same length.
     */
    private int[] itemIconIds = { R.mipmap.gift_100, R.mipmap.gift_520 };
    private String[] itemDescs = { "100种子", "我爱你" };
    private String[] itemSeek = { "100种子", "520种子" };
    private int seekNum;
    private int pop_height = 0;

    public Pop_send_gift(Activity context, ImageView imageView, ImageView imageView_full,
                         OnGiftItemClickListener listener) {
        this.context = context;
        this.imageView = imageView;
        this.imageView_full = imageView_full;
        this.giftItemClickListener = listener;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.pop_send_gift, null);

        conentView.measure(0, 0);

        // Width and height are read only once, at construction, so later rotations do not update
        // them.
        h = context.getWindowManager().getDefaultDisplay().getHeight();
        w = context.getWindowManager().getDefaultDisplay().getWidth();
        setContentView(conentView);
    }

    public void showPopupWindow(View parent, boolean isLand, int seekNum) {
        this.seekNum = seekNum;
        if (isLand) {
            // Landscape uses the height captured at construction; if that happened in portrait, it
            // is the long side of the screen, which is the landscape width.
            setWidth(h);
        } else {
            setWidth(w);
        }
        // The height follows the grid's content rather than a fixed fraction of the screen.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
                R.color.login_title_color));
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.custom_dialog);

        CannotMoveGridview gv_pop_sendgift_list = (CannotMoveGridview) conentView
                .findViewById(R.id.gv_pop_sendgift_list);
        tv_pop_sendgift_seek = (TextView) conentView
                .findViewById(R.id.tv_pop_sendgift_seek);
        // The balance is appended to a fixed prefix; for example 250 shows as "我的种子：250".
        tv_pop_sendgift_seek.setText("我的种子：" + seekNum);
        gv_pop_sendgift_list.setSelector(R.color.login_title_color);
        // A new adapter is built on every call, so the grid is rebuilt from the arrays each time
        // the popup opens.
        setListViewParamters(gv_pop_sendgift_list, itemIconIds, itemDescs,
                itemSeek);
        setBackListener(gv_pop_sendgift_list);
        if (!isShowing()) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            conentView.measure(0, 0);
            if (!isLand) {
                // 155 dp is converted to pixels and the window's top is placed that far above the
                // anchor's top; at density 3 this is 465 px.
                int px_head = DensityUtil.dip2px(context, 155);
                showAtLocation(parent, Gravity.NO_GRAVITY, location[0],
                        location[1] - px_head);
            } else {
                // In landscape the anchor's position is ignored and the window is pinned to the
                // bottom of the parent's window.
                showAtLocation(parent, Gravity.BOTTOM, 0, 0);

            }
        } else {
            // Size, adapter and listeners have already been re-applied above even when this branch
            // only closes the window.
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        imageView.setImageResource(R.mipmap.gift_unpressed);
        imageView_full.setImageResource(R.mipmap.fullscreen_gift_unpressed);
    }

    private void setListViewParamters(CannotMoveGridview gridView,
                                      int[] itemIconIds, String[] itemDescs, String[] itemSeek) {
        List<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
        // The loop is bounded by itemDescs, so the icon and price arrays must be at least that
        // long or indexing throws.
        for (int i = 0; i < itemDescs.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(ITEM_ICON, itemIconIds[i]);
            map.put(ITEM_TEXT, itemDescs[i]);
            map.put(ITEM_SEEK, itemSeek[i]);
            itemList.add(map);
        }
        Pop_send_seek_Adapter adapter = new Pop_send_seek_Adapter(context, itemList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    public interface OnGiftItemClickListener {
        public void OnGiftItemClick(View view, int posoition);
    }

    private void setBackListener(View view) {
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismiss();
                    }
                }
                return false;
            }
        });
    }

    public void setOnGiftItemClickListener(OnGiftItemClickListener listener) {
        this.giftItemClickListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Unlike the hot-word popup, this does not dismiss, so several gifts can be sent without
        // reopening.
        this.giftItemClickListener.OnGiftItemClick(view, position);

    }
}
