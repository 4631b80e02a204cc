/*
 * Shows a popup list of caller-supplied hot words, half the screen wide and a third of it tall,
 * and reports the tapped word's position to a listener. The constructor inflates the layout, sets
 * the size, focus, background and animation, then wires the list's adapter, item clicks and back
 * key. showPopupWindow works as a toggle: it opens the window just above the anchor view, or
 * dismisses it if it is already showing. Item taps, the back key and the toggle all close through
 * the overridden dismiss, which returns the caller's icon and label to their unpressed look.
 */
package com.dalnolia.live.tv.ui.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.Pop_hot_word_Adapter;

import java.util.List;

public class Pop_hot_word extends PopupWindow implements AdapterView.OnItemClickListener {

    private ImageView imageView;
    private TextView textView;
    private Context context;
    private View conentView;
    /**
     * Screen height in pixels, read once in the constructor; both the popup height and its upward
     * offset from the anchor are h / 3.
     */
    private int h;
    private List<String> list;
    /**
     * Holds the largest measured content height seen so far; showPopupWindow only ever raises it.
     */
    private int pop_height = 0;
    private OnHotWordItemClickListener hotwordItemClickListener;
    public interface OnHotWordItemClickListener {
        public void OnHotWordItemClick(View view,int position);
    }

    public Pop_hot_word(Activity context, List<String> list,ImageView imageView, TextView textView,OnHotWordItemClickListener listener) {
        super();
        this.context = context;
        this.imageView = imageView;
        this.textView = textView;
        this.list = list;
        this.hotwordItemClickListener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.conentView = inflater.inflate(R.layout.pop_hot_word, null);

        // measure(0, 0) passes UNSPECIFIED specs, so the content is measured at its natural size.
        this.conentView.measure(0, 0);
        this.h = context.getWindowManager().getDefaultDisplay().getHeight();
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(this.conentView);
        // 设置弹出窗体的宽
        this.setWidth(w / 2);
        // 设置弹出窗体的高
        this.setHeight(h / 3);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // With focus, the window receives key events such as the back key, and outside touches are
        // also delivered to it.
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.login_title_color));
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.custom_dialog);
        ListView lv_pop_hotword = (ListView) this.conentView.findViewById(R.id.lv_pop_hotword);
        setListViewParamters(lv_pop_hotword, list);
        lv_pop_hotword.setOnItemClickListener(this);
        setBackListener(lv_pop_hotword);

    }

    /**
     * 显示popupWindow，已显示时则关闭
     * @param parent
     */
    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            this.conentView.measure(0, 0);
            if (pop_height < this.conentView.getMeasuredHeight()) {
                pop_height = this.conentView.getMeasuredHeight();
            }

            // Subtracting the popup's own height puts its bottom edge on the anchor's top, e.g. h
            // = 1080 gives a height of 360, so an anchor at y = 900 places the popup at y = 540.
            this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - h / 3);
            this.conentView.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal resets the caller's icon and text colour, whichever path closed the
        // window.
        imageView.setImageResource(R.mipmap.hot_word_unpressed);
        textView.setTextColor(context.getResources().getColor(R.color.findback_text_color));
    }

    // 设置listview以及item点击事件
    private void setListViewParamters(ListView listView, List<String> list) {
        Pop_hot_word_Adapter adapter = new Pop_hot_word_Adapter(context, list);
        listView.setFocusable(true);
        // Focus goes to the list so that its key listener receives the back key.
        listView.requestFocus();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void setBackListener(View view) {
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    Pop_hot_word.this.dismiss();
                }
                // Returning false lets the back key event carry on to other handlers after the
                // popup closes.
                return false;
            }
        });

    }

    /**
     * 设置热词点击监听
     * @param listener
     */
    public void setOnHotWordItemClickListener(OnHotWordItemClickListener listener) {
        hotwordItemClickListener = listener;
    }

    // ListView item选择弹出事件
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener must be non-null; it is called before dismiss, so the caller handles the
        // tap before the icon and text are reset.
        hotwordItemClickListener.OnHotWordItemClick(view, position);
        this.dismiss();
    }

}
