/*
 * Feeds a RecyclerView with the user's fan medals, optionally preceded by one header row at
 * position 0, and marks the chosen row as selected. updateData, setSelectedOwid and setHeader
 * store state and call notifyDataSetChanged. Binding then reselects a row by calling performClick,
 * which runs through MedalItemClickListener or SpecialMedalClickListener back into onMedalClicked
 * or onSpecialMedalClicked. Those report the choice to the MedalSelectionListener and call
 * markSelected, which unmarks the previously remembered row through the tags of two placeholder
 * views before marking the new one. With a header, each adapter position is one ahead of its
 * medalBeans index.
 */
package com.cydezo.biz.sendpanel.medal.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.dalnolia.live.tv.model.FansMedalBean;
import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.live.R;
import com.cydezo.biz.spannable.FansMedalConfigManager;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.biz.spannable.span.FansMedalSpan;

import java.util.ArrayList;
import java.util.List;

public class MedalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * The adapter's own list; updateData replaces its contents rather than the reference, so later
     * edits to the caller's list don't show until the next updateData.
     */
    private List<UserFansMedalBean> medalBeans = new ArrayList<>();
    // 仅用tag保存当前选中的根布局和选中图标
    private View selectedRootHolder;
    private View selectedIconHolder;
    private Context context;
    /**
     * String form of the selected medal's owid, compared with "" + bean.owid, so a null value
     * matches no row.
     */
    private String selectedOwid;
    /**
     * True when adapter position 0 is the header row; every medal position is then shifted by one.
     */
    private boolean hasHeader;
    /**
     * Together with headerHonorName, describes the medal drawn in the header row; a value of 0
     * means no medal is drawn.
     */
    private int headerOwid;
    private String headerHonorName;
    /**
     * Without a listener, clicks and simulated clicks neither change selectedOwid nor mark any
     * row.
     */
    private MedalSelectionListener selectionListener;

    public static class MedalHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        TextView anchorName;
        ImageView selectedIcon;
        TextView liveText;
        TextView medalText;
        TextView progressText;
        TextView todayIntimacyText;
        MagicProgressBar progressBar;


        public MedalHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root_item);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            anchorName = (TextView) itemView.findViewById(R.id.tv_name_anchor);
            liveText = (TextView) itemView.findViewById(R.id.tv_live);
            medalText = (TextView) itemView.findViewById(R.id.tv_medal);
            progressText = (TextView) itemView.findViewById(R.id.tv_progress);
            progressBar = (MagicProgressBar) itemView.findViewById(R.id.mpb_progress);
            todayIntimacyText = (TextView) itemView.findViewById(R.id.tv_today_intimacy);
            // setTextDirection exists only from API 17, so older devices keep the default text
            // direction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                medalText.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
    }

    public static class SpecialMedalHolder extends RecyclerView.ViewHolder {

        RelativeLayout rootLayout;
        ImageView selectedIcon;
        TextView medalText;
        TextView anchorName;

        public SpecialMedalHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_root_item);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            anchorName = (TextView) itemView.findViewById(R.id.tv_name_anchor);
            medalText = (TextView) itemView.findViewById(R.id.tv_medal);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                medalText.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
    }

    public MedalListAdapter(Context context) {
        super();
        selectedRootHolder = new View(context);
        selectedIconHolder = new View(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, 4155, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        }
        // viewType comes from getItemViewType: 0 only for the header, 1 for every medal row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_rv_medal_spe,
                    null);
            return new SpecialMedalHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_rv_medal,
                    null);
            return new MedalHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 4156, new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        if (holder instanceof MedalHolder) {
            final MedalHolder medalHolder = (MedalHolder) holder;
            UserFansMedalBean bean;
            // Example with a header: adapter position 3 reads medalBeans index 2.
            if (hasHeader) {
                bean = medalBeans.get(position - 1);
            } else {
                bean = medalBeans.get(position);
            }

            medalHolder.anchorName.setText(bean.nickname);

            medalHolder.liveText.setVisibility(bean.alive == 1 ? View.VISIBLE : View.GONE);

            int level = bean.level;

            // The medal look is looked up by owner id and level; with no config the text is
            // cleared, so a recycled row doesn't keep another row's span.
            final FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(Integer.valueOf(bean.owid), Integer.valueOf(level));

            if (fansMedalBean != null) {
                Spannable.Builder builder = new Spannable.Builder(context);
                builder.appendIconSpan(new FansMedalSpan(context, bean.owHonorName, level, bean.gray, fansMedalBean, medalHolder.medalText));
                builder.appendText(" ");
                medalHolder.medalText.setText(builder.build());
            } else {
                medalHolder.medalText.setText("");
            }

            final float score = bean.score;
            final float nextScore = bean.nextScore;
            // The check for a nextScore of 0 avoids dividing by zero; e.g. score 30 with nextScore
            // 120 gives a bar at 0.25.
            medalHolder.progressBar.setPercent(nextScore != 0 ? score / nextScore : 0);
            medalHolder.progressText.setText(bean.score + "/" + bean.nextScore);

            medalHolder.todayIntimacyText.setText("今日亲密度:" + bean.today);

            medalHolder.rootLayout.setOnClickListener(new MedalItemClickListener(this, medalHolder, position));
            // Reset first, because a recycled holder may still show another row's selection; the
            // checks below mark it again when needed.
            medalHolder.rootLayout.setSelected(false);
            medalHolder.selectedIcon.setVisibility(View.GONE);

            // Binding selects a row by simulating a click. It picks the row whose owid matches
            // selectedOwid, otherwise, when no row matches, the first medal row (position 1 with a
            // header, 0 without). A null selectedOwid never matches.
            if (TextUtils.equals(selectedOwid, "" + bean.owid)) {
                // performClick runs MedalItemClickListener, so each bind of the selected row
                // reports onItemSelected again and re-marks this holder.
                medalHolder.rootLayout.performClick();
            } else if ((hasHeader ? position == 1 : position == 0) && !hasMedalOwid(selectedOwid)) {
                medalHolder.rootLayout.performClick();
            }
        }

        if (holder instanceof SpecialMedalHolder) {
            final SpecialMedalHolder specialMedalHolder = (SpecialMedalHolder) holder;
            specialMedalHolder.rootLayout.setOnClickListener(new SpecialMedalClickListener(this, specialMedalHolder, position));


            if (context != null) {
                Spannable.Builder builder = new Spannable.Builder(context);
                // The header medal is drawn only for a non-zero owid, a non-empty honor name and a
                // config entry at level 1, always at level 1 with the gray flag set; otherwise the
                // text holds just a space.
                if (headerOwid != 0 && !TextUtils.isEmpty(headerHonorName)) {
                    FansMedalBean fansMedalBean = FansMedalConfigManager.getInstance().getMedalBean(Integer.valueOf(headerOwid), Integer.valueOf(1));
                    if (fansMedalBean != null) {
                        builder.appendIconSpan(new FansMedalSpan(context, headerHonorName, 1, true, fansMedalBean, specialMedalHolder.medalText));
                    }
                }
                builder.appendText(" ");
                specialMedalHolder.medalText.setText(builder.build());
            }
        }
    }

    /**
     * Converts the adapter position to a medalBeans index, stores that medal's owid so later binds
     * reselect it, reports the index with isMedal true, then marks the holder.
     */
    final void onMedalClicked(MedalHolder medalHolder, int position, View view) {
        if (selectionListener != null) {
            selectedOwid = "" + medalBeans.get(hasHeader ? position - 1 : position).owid;
            selectionListener.onItemSelected(medalHolder, hasHeader ? position - 1 : position, true);
            markSelected(medalHolder, hasHeader ? position - 1 : position);
        }
    }

    /**
     * Reports the header's adapter position with isMedal false and marks it; selectedOwid is left
     * as it was, so it still names the last medal clicked.
     */
    final void onSpecialMedalClicked(SpecialMedalHolder specialMedalHolder, int position, View view) {
        if (selectionListener != null) {
            selectionListener.onItemSelected(specialMedalHolder, position, false);
            markSelected(specialMedalHolder, position);
        }
    }

    /**
     * Unmarks whichever views markSelected last stored in the tags; before the first mark both
     * tags are null and nothing changes.
     */
    public void clearSelection(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 4157, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout rootLayout = (RelativeLayout) selectedRootHolder.getTag();

        if (rootLayout != null) {
            rootLayout.setSelected(false);
        }

        ImageView selectedIcon = (ImageView) selectedIconHolder.getTag();

        if (selectedIcon != null)
            selectedIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4158, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // Example: four medals plus a header give five items.
        return medalBeans.size() + (hasHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0)
            return 0;
        return 1;
    }

    /**
     * Replaces all state at once and rebinds every row; binding then reselects the row for owid or
     * falls back to the first medal. A null list makes addAll throw.
     */
    public void updateData(List<UserFansMedalBean> medalBeans, boolean hasHeader, String owid, int headerOwid, String headerHonorName) {
        if (PatchProxy.proxy(new Object[]{medalBeans, new Byte(hasHeader ? (byte) 1 : 0), owid, new Integer(headerOwid), headerHonorName}, this, patchRedirect, false, 4159, new Class[]{List.class, Boolean.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.medalBeans.clear();
        this.medalBeans.addAll(medalBeans);
        this.hasHeader = hasHeader;
        this.selectedOwid = owid;
        this.headerOwid = headerOwid;
        this.headerHonorName = headerHonorName;
        notifyDataSetChanged();
    }

    /**
     * The rebind clicks the matching row, or the first medal row when owid is not in the list.
     */
    public void setSelectedOwid(String owid) {
        if (PatchProxy.proxy(new Object[]{owid}, this, patchRedirect, false, 4160, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.selectedOwid = owid;
        notifyDataSetChanged();
    }

    /**
     * Changes only what the header row draws; whether the header is shown is set only by
     * updateData.
     */
    public void setHeader(int headerOwid, String headerHonorName) {
        if (PatchProxy.proxy(new Object[]{new Integer(headerOwid), headerHonorName}, this, patchRedirect, false, 4161, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.headerOwid = headerOwid;
        this.headerHonorName = headerHonorName;

        notifyDataSetChanged();
    }

    public boolean isHeaderShown() {
        return hasHeader;
    }

    /**
     * Compares string forms, so a numeric owid matches its text; a null owid matches nothing.
     */
    private boolean hasMedalOwid(String owid) {
        for (UserFansMedalBean medal : medalBeans) {
            if (TextUtils.equals(owid, "" + medal.owid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * position is a medalBeans index when isMedal is true, and the header's adapter position when
     * it is false.
     */
    public interface MedalSelectionListener {
        void onItemSelected(RecyclerView.ViewHolder holder, int position, boolean isMedal);
    }

    public void setSelectionListener(MedalSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * clearSelection runs first, so the previously remembered row is unmarked before this holder's
     * views replace it in the tags.
     */
    public void markSelected(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 4162, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        clearSelection(holder, position);
        if (holder instanceof MedalHolder) {
            MedalHolder medalHolder = (MedalHolder) holder;
            selectedRootHolder.setTag(medalHolder.rootLayout);
            selectedIconHolder.setTag(medalHolder.selectedIcon);
            medalHolder.rootLayout.setSelected(true);
            medalHolder.selectedIcon.setVisibility(View.VISIBLE);
        }
        if (holder instanceof SpecialMedalHolder) {
            SpecialMedalHolder specialMedalHolder = (SpecialMedalHolder) holder;
            selectedRootHolder.setTag(specialMedalHolder.rootLayout);
            selectedIconHolder.setTag(specialMedalHolder.selectedIcon);
            specialMedalHolder.rootLayout.setSelected(true);
            specialMedalHolder.selectedIcon.setVisibility(View.VISIBLE);
        }
    }

}
