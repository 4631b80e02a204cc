/*
 * Popup list of hot-word strings, half the screen wide and a third of it tall, shown just above an
 * anchor view. The constructor builds and configures the window once, and showPopupWindow toggles
 * it. A tapped row is reported by position to the listener, then the window closes. The overridden
 * dismiss() also puts the caller's icon and label back to their unpressed look, whether it is
 * reached from a row tap or from the Back key.
 */
package com.dalnolia.live.tv.live;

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

	private Context context;
	private View conentView;
	private List<String> list;
	private ImageView imageView;
	private TextView textView;
	private OnHotWordItemClickListener hotwordItemClickListener;
	/**
	 * Screen height in pixels, kept so the window can be placed one third of the screen above its
	 * anchor.
	 */
	private int h;
	/**
	 * Largest content height measured so far; showPopupWindow only ever raises it.
	 */
	private int pop_height = 0;
	public Pop_hot_word(Activity context, List<String> list, ImageView imageView,
			TextView textView, OnHotWordItemClickListener listener) {
		this.context = context;
		this.imageView = imageView;
		this.textView = textView;
		this.list = list;
		this.hotwordItemClickListener = listener;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		conentView = inflater.inflate(R.layout.pop_hot_word, null);

		// Passing 0 for both specs means UNSPECIFIED, so the content reports its natural size.
		conentView.measure(0, 0);

		h = context.getWindowManager().getDefaultDisplay().getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		setContentView(conentView);
		setWidth(w / 2);
		setHeight(h / 3);
		// A focusable window lets the list receive key events, which the Back handler below
		// depends on; outside touches are allowed to reach the window as well.
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
				R.color.login_title_color));
		setBackgroundDrawable(dw);
		setAnimationStyle(R.style.custom_dialog);

		ListView lv_pop_hotword = (ListView) conentView
				.findViewById(R.id.lv_pop_hotword);
		setListViewParamters(lv_pop_hotword, list);
		lv_pop_hotword.setOnItemClickListener(this);
		// Without this handler the Back key would not reach the overridden dismiss(), and the
		// caller's icon and label would not be restored.
		setBackListener(lv_pop_hotword);
	}

	public void showPopupWindow(View parent) {
		if (!isShowing()) {
			int[] location = new int[2];
			parent.getLocationOnScreen(location);
			conentView.measure(0, 0);
			if (pop_height < conentView.getMeasuredHeight()) {
				pop_height = conentView.getMeasuredHeight();
			}
			// The window's top is placed h/3 above the anchor's top, so its bottom edge meets the
			// anchor: on a 1920 px screen with the anchor at y 1500, the top is at 860 and the 640
			// px window ends at 1500.
			showAtLocation(parent, Gravity.NO_GRAVITY, location[0],
					location[1] - h / 3);
			conentView.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			// Calling this while the window is showing hides it, so one button can both open and
			// close it.
			this.dismiss();
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Restoring here covers every path that ends in dismiss(), including the row tap and the
		// Back key.
		imageView.setImageResource(R.mipmap.hot_word_unpressed);
		textView.setTextColor(context.getResources().getColor(
				R.color.findback_text_color));
	}

	private void setListViewParamters(ListView listView, List<String> list) {
		Pop_hot_word_Adapter adapter = new Pop_hot_word_Adapter(context, list);
		listView.setFocusable(true);
		listView.requestFocus();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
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
				// Returning false leaves the key event unconsumed, so default handling still runs
				// after the dismiss.
				return false;
			}
		});
	}

	public interface OnHotWordItemClickListener {
		public void OnHotWordItemClick(View view, int posoition);
	}

	public void setOnHotWordItemClickListener(OnHotWordItemClickListener listener) {
		this.hotwordItemClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position indexes the list given to the constructor; the listener runs before the window
		// closes.
		this.hotwordItemClickListener.OnHotWordItemClick(view, position);
		dismiss();
	}

}
