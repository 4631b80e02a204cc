/*
 * Adapter for the search-history popup: each row shows an entry's "content" text next to a delete
 * icon. Tapping delete runs a parameterised delete on the search_history table through the helper,
 * matched by content. It then removes the entry from the in-memory list and redraws, so the
 * database and the list are changed together in that order.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.compment.helper.MySQLiteOpenHelper;

import java.util.List;
import java.util.Map;

public class Pop_search_history_Adapter extends BaseAdapter {

	private List<Map<String, Object>> list;
	private Context context;
	private MySQLiteOpenHelper helper;

	public Pop_search_history_Adapter(List<Map<String, Object>> list,
			Context context, MySQLiteOpenHelper helper) {
		this.list = list;
		this.context = context;
		this.helper = helper;
	}

	public void refresh(List<Map<String, Object>> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_pop_search_history,
					parent, false);
		}
		final TextView tv_item_pop_content = BaseViewHolder.get(convertView,
				R.id.tv_item_pop_content);
		ImageView iv_item_pop_delete = BaseViewHolder.get(convertView,
				R.id.iv_item_pop_delete);

		tv_item_pop_content.setText(list.get(position).get("content")
				.toString());

		iv_item_pop_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text shown is the row's "content" value, so it serves as the delete key.
				String delete_history = tv_item_pop_content.getText()
						.toString();

				// The match is on content, not on an id, so every table row with that exact text
				// is deleted. Passing the text as a bound argument keeps quotes in the text from
				// altering the SQL.
				helper.execData(
						"delete from search_history where content = ?",
						new String[] { delete_history });

				// The position was captured when this row was bound. refresh is given the same
				// list only so it fires notifyDataSetChanged, which rebinds the remaining rows
				// with their new positions and fresh listeners.
				list.remove(position);
				refresh(list);
			}
		});

		return convertView;
	}

}
