/*
 * Lists the discovered LelinkServiceInfo devices by name and tracks one chosen row while a link is
 * attempted. A tap reaches onItemClick through EquipmentClickListener. onItemClick clears the
 * previous choice, marks the row and shows its loading indicator. It then sets a
 * LEBO_LINK_EQUIPMENT message with the row position on the events stream of the activity-scoped
 * ShootScreenViewModel. The adapter also observes that stream through LinkResultObserver, and
 * handleLinkResult updates the remembered row when a LEBO_LINK_RESULT message arrives. The two tag
 * holders are the state shared between the click path and the result path.
 */
package com.cydezo.biz.shootscreen.adapter;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;
import com.cydezo.biz.shootscreen.ShootScreenMessage;
import com.cydezo.biz.shootscreen.ShootScreenViewModel;
import com.cydezo.lib.util.NetworkUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.widget.monindicator.MonIndicator;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;
import tv.fennevel.analytics.LogEventModel;

public class EquipmentAdapter extends android.support.v7.widget.RecyclerView.Adapter {
    public static ChangeQuickRedirect patchRedirect;
    // Holder views whose tags remember the selected item's root view and loading indicator.
    private View selectedTag;
    private View hiddenTag;
    /**
     * The caller's list is kept by reference; getItemCount reads its current size, and a null list
     * counts as empty.
     */
    private List<LelinkServiceInfo> devices;
    /**
     * Assigned by observeViewModel during construction; onItemClick writes to its events stream.
     */
    private ShootScreenViewModel viewModel;
    private Context context;

    public EquipmentAdapter(final Context context, final List<LelinkServiceInfo> devices) {
        selectedTag = new View(context);
        hiddenTag = new View(context);
        this.context = context;
        this.devices = devices;
        // The context must be a FragmentActivity, because observeViewModel casts it to get both
        // the ViewModel and the observer's lifecycle owner.
        observeViewModel();
    }

    public EquipmentViewHolder createEquipmentViewHolder(final ViewGroup parent, final int viewType) {
        // When the Robust patch proxy supports this call, its result holder is returned instead of
        // inflating one.
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{parent, viewType}, this, patchRedirect, false, 4244, new Class[]{ViewGroup.class, Integer.TYPE}, EquipmentViewHolder.class);
        if (localPatchProxyResult.isSupported) {
            return (EquipmentViewHolder) localPatchProxyResult.result;
        }
        // Inflating against the parent without attaching keeps the parent's layout params and
        // leaves adding the row to RecyclerView.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_shootscreen_item_equipment, parent, false);
        return new EquipmentViewHolder(view);
    }

    public void bindViewHolder(final EquipmentViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, patchRedirect, false, 4245, new Class[]{EquipmentViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Holders stay out of the recycling pool, so a row view remembered in a tag is not reused
        // for another position.
        holder.setIsRecyclable(false);
        holder.nameView.setText(devices.get(position).getName());
        // All five indicator segments get the same color value.
        holder.loadingView.setColors(new int[]{-105122, -105122, -105122, -105122, -105122});
        // The position captured here is the one onItemClick later puts in the LEBO_LINK_EQUIPMENT
        // message.
        holder.rootView.setOnClickListener(new EquipmentClickListener(this, holder, position));
    }

    final void onItemClick(final EquipmentViewHolder holder, final int position, final View v) {
        // The previous row is reset first, so even a tap rejected for lack of network drops the
        // earlier selection and hides its indicator.
        clearSelection();
        if (!NetworkUtils.isActiveNetworkConnected()) {
            ToastUtils.show(context.getResources().getString(R.string.net_failed));
            return;
        }
        // Remembering the row and its indicator lets clearSelection and handleLinkResult reach
        // them later without a position.
        selectedTag.setTag(holder.rootView);
        hiddenTag.setTag(holder.loadingView);
        holder.rootView.setSelected(true);
        // The indicator stays visible until a LEBO_LINK_RESULT message arrives.
        holder.loadingView.setVisibility(View.VISIBLE);
        // Example: a tap on the third row builds a message with key LEBO_LINK_EQUIPMENT and
        // position 2.
        ShootScreenMessage shootScreenMessage = new ShootScreenMessage("LEBO_LINK_EQUIPMENT", position);
        // setValue dispatches at once to active observers, including this adapter's own
        // LinkResultObserver. That observer ignores the message because its key is not
        // LEBO_LINK_RESULT. As with any LiveData.setValue, this must run on the main thread, which
        // holds for a click callback.
        viewModel.getEvents().setValue(shootScreenMessage);
        // After the message is set, a page click event is recorded through the analytics client.
        LogEventModel logEventModel = new LogEventModel();
        logEventModel.category = "page";
        logEventModel.eventId = "click";
        logEventModel.v1 = context.getResources().getString(R.string.page_click_lebo_touping_result);
        AnalyticsClient.getInstance().trackEvent(logEventModel);
    }

    /**
     * Undoes the visible state of the last remembered row by deselecting it and hiding its loading
     * indicator; the tags themselves stay set.
     */
    private void clearSelection() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both tags are null until the first accepted tap.
        View view = (View) selectedTag.getTag();
        if (view != null) {
            view.setSelected(false);
        }
        view = (View) hiddenTag.getTag();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public int getItemCount() {
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4247, new Class[0], Integer.TYPE);
        if (localPatchProxyResult.isSupported) {
            return ((Integer) localPatchProxyResult.result).intValue();
        } else {
            return devices != null ? devices.size() : 0;
        }
    }

    private void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // ViewModelProviders.of on the activity returns the ViewModel scoped to that activity, so
        // this adapter shares the events stream with every other ShootScreenViewModel user in the
        // same activity.
        viewModel = ViewModelProviders.of((FragmentActivity) context).get(ShootScreenViewModel.class);
        // Because the observer is bound to the activity's lifecycle, LiveData delivers changes
        // only while the activity is started and removes the observer when it is destroyed.
        viewModel.getEvents().observe((FragmentActivity) context, new LinkResultObserver(this));
    }

    /**
     * Acts only on LEBO_LINK_RESULT messages; every other key, including the LEBO_LINK_EQUIPMENT
     * messages this adapter sends, passes without effect.
     */
    final void handleLinkResult(final ShootScreenMessage msg) {
        if (msg.getKey().equals("LEBO_LINK_RESULT")) {
            boolean flag = msg.isFlag();
            View view = (View) selectedTag.getTag();
            View view2 = (View) hiddenTag.getTag();
            // A result that arrives before any accepted tap has no row to update and is dropped.
            if (view == null || view2 == null) {
                return;
            }
            // Example: after a tap on row 1, a result with flag true keeps that row selected,
            // hides its indicator and shows a toast. Flag false deselects the row and hides the
            // indicator. In both cases the tags still point at that row.
            if (flag) {
                view.setSelected(true);
                view2.setVisibility(View.GONE);
                ToastUtils.show("\u8fde\u63a5\u6210\u529f");
                return;
            } else {
                view.setSelected(false);
                view2.setVisibility(View.GONE);
                return;
            }
        }
    }

    /**
     * The cast holds because onCreateViewHolder returns only EquipmentViewHolder instances.
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
        bindViewHolder((EquipmentViewHolder) holder, i);
    }

    /**
     * Delegates to createEquipmentViewHolder, so a patch of that method also covers this path.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
        return createEquipmentViewHolder(viewGroup, i);
    }

    /**
     * Looks up the name text, loading indicator and root layout once per inflated row, so binding
     * and clicks reuse them.
     */
    static class EquipmentViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private TextView nameView;
        private MonIndicator loadingView;
        private RelativeLayout rootView;

        public EquipmentViewHolder(final View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name_equipment);
            loadingView = (MonIndicator) itemView.findViewById(R.id.loading);
            rootView = (RelativeLayout) itemView.findViewById(R.id.fl_root);
        }
    }
}
