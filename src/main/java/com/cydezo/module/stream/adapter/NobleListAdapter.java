/*
 * Lists noble users in a RecyclerView, showing avatar, medal icon and nickname for each bean, with
 * an optional extra view appended after the data rows. The presence of headerView drives
 * getItemCount, getItemViewType and onCreateItemViewHolder together: with it set, the count grows
 * by one and the last position becomes TYPE_HEADER, whose holder wraps that view instead of an
 * inflated row. onBindItemViewHolder fills only TYPE_ITEM rows, so data indices always match
 * positions. Every public method first gives a Robust patch the chance to replace it.
 */
package com.cydezo.module.stream.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.model.bean.RoomDialogBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.report.UrlHelper;
import com.cydezo.biz.strategy.config.NobleResources;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.widget.swipeLayout.PullAdapter;
import com.cydezo.module.stream.R;

import java.util.List;

public class NobleListAdapter extends PullAdapter {
	/**
	 * View-type codes returned by getItemViewType and checked in onCreateItemViewHolder and
	 * onBindItemViewHolder.
	 */
	public static final int TYPE_HEADER = 2;
	public static final int TYPE_ITEM = 1;

	public static ChangeQuickRedirect patchRedirect;

	private boolean enableFooter;

	/**
	 * Optional extra view shown after the data rows; null means the list holds data rows only.
	 */
	private View headerView;

	private Context context;

	private RoomDialogBean dialogBean;

	public NobleListAdapter(Context context, List list, boolean enableFooter) {
		super(list);
		this.enableFooter = enableFooter;
		this.context = context;
	}

	@Override
	public int getItemViewType(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, patchRedirect, false, 14225, new Class[]{Integer.TYPE}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Without the extra view every position is a data row.
		if (headerView == null) {
			return TYPE_ITEM;
		}
		// The extra view occupies the last position
		if (position == getItemCount() - 1) {
			return TYPE_HEADER;
		}
		return TYPE_ITEM;
	}

	@Override
	public int getItemCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 14226, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// Example: three beans give a count of 3 without the extra view and 4 with it, the fourth
		// position being the extra view.
		if (headerView == null) {
			return getDataList().size();
		} else {
			return getDataList().size() + 1;
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 14227, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (result.isSupported) {
			return (RecyclerView.ViewHolder) result.result;
		}
		// The stored view is reused as is rather than inflated, and NobleViewHolder skips the
		// lookups for it.
		if (headerView != null && viewType == TYPE_HEADER) {
			return new NobleViewHolder(headerView);
		}
		// Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_noble_horentire_adapter, parent, false);
		return new NobleViewHolder(view);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 14228, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		try {
			// Skips the extra view's position, which has no bean; with three beans, position 3
			// returns here and positions 0 to 2 are read below.
			if (getItemViewType(position) != TYPE_ITEM) {
				return;
			}
			if (holder instanceof NobleViewHolder) {
				// The cast expects NobleBean.ListBean elements; any other type or a bad index
				// throws and is caught below instead of crashing the bind.
				final NobleBean.ListBean bean = (NobleBean.ListBean) getDataList().get(position);
				NobleViewHolder noble = (NobleViewHolder) holder;
				if (bean != null) {
					if (!TextUtils.isEmpty(bean.portrait)) {
						// Avatar loads only for a non-empty portrait, with the default avatar as
						// placeholder; empty values leave the view as it was.
						ImageLoaders.load(UrlHelper.resolveImageUrl(bean.portrait), R.drawable.img_default_avatar, noble.avatarView);
					}
					// The medal icon is set for each non-null bean, chosen from its noble weight.
					noble.typeIconView.setImageResource(NobleResources.getMedalIconResId(bean.getNobleWeight()));
					if (!TextUtils.isEmpty(bean.nickname)) {
						noble.nameView.setText(bean.nickname);
					}
				}
			}
		} catch (Exception e) {
			// Any bind failure is only printed, so one bad row does not stop the rest of the list.
			ThrowableExtension.printStackTrace(e);
		}
	}

	/**
	 * Stores the extra view and tells RecyclerView a row appeared at the new last index, which
	 * getItemCount now reports after the assignment above.
	 */
	public void setHeaderView(View headerView) {
		if (PatchProxy.proxy(new Object[]{headerView}, this, patchRedirect, false, 14229, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		this.headerView = headerView;
		notifyItemInserted(getItemCount() - 1);
	}

	public View getHeaderView() {
		return headerView;
	}

	/**
	 * Holds the widgets of one data row; for the extra view the fields stay null.
	 */
	class NobleViewHolder extends RecyclerView.ViewHolder {
		ImageView avatarView;
		ImageView typeIconView;
		TextView nameView;
		RelativeLayout nobleContainer;

		public NobleViewHolder(View view) {
			super(view);
			// The extra view has no item widgets to bind
			if (view == headerView) {
				return;
			}
			avatarView = view.findViewById(R.id.iv_noble_user_avter);
			typeIconView = view.findViewById(R.id.iv_noble_user_type);
			nameView = view.findViewById(R.id.tv_noble_user_name);
			nobleContainer = view.findViewById(R.id.rl_noble);
		}
	}

	private long lastClickTime = 0L;
}
