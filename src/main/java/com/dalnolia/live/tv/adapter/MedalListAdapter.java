/*
 * Lists fan medal rows, optionally after a header row showing one fan medal, and keeps one row
 * highlighted as the selection. Selection is remembered as an owner uid: each bind compares the
 * row's owid with it and, on a match, clicks the row programmatically; when no medal matches, the
 * first medal row is clicked instead. A click records the uid, reports the row to the listener and
 * moves the highlight. The highlight is tracked through the tags of two placeholder views so the
 * previous row can be unhighlighted. The setters replace state and rebind every row, which reruns
 * this selection.
 */
package com.dalnolia.live.tv.adapter;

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
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.manager.FansMedalManager;
import com.dalnolia.live.tv.model.bean.FansMedalBean;
import com.dalnolia.live.tv.utils.span.MedalSpan;
import com.cydezo.lib.util.DimenUtil;

import java.util.ArrayList;
import java.util.List;

import com.dalnolia.live.tv.model.bean.UserFansMedalBean;
import la.ixlevel.live.utils.Spannable;

public class MedalListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The adapter owns this list: setData copies the caller's items in, so later changes to the
     * caller's list are not seen here.
     */
    private List<UserFansMedalBean> medals = new ArrayList<>();
    private boolean hasSpecialHeader;
    private OnMedalClickListener listener;
    /**
     * selectedRoot and selectedIcon are never shown; their tags hold the root and icon of the
     * highlighted row so clearSelection can undo it.
     */
    private View selectedRoot;
    private View selectedIcon;
    /**
     * This is compared as a string with each medal's owid; null matches no medal.
     */
    private String selectedUid;
    private int fansOwid;
    private String honorName;

    public MedalListAdapter(Context context) {
        selectedRoot = new View(context);
        selectedIcon = new View(context);
        this.context = context;
    }

    public boolean hasSpecialHeader() {
        return hasSpecialHeader;
    }

    public void setData(List<UserFansMedalBean> medals, boolean hasSpecialHeader, String selectedUid,
                        int fansOwid, String honorName) {
        this.medals.clear();
        this.medals.addAll(medals);
        this.hasSpecialHeader = hasSpecialHeader;
        this.selectedUid = selectedUid;
        this.fansOwid = fansOwid;
        this.honorName = honorName;
        notifyDataSetChanged();
    }

    public void setSelectedUid(String uid) {
        this.selectedUid = uid;
        this.notifyDataSetChanged();
    }

    public void setFansMedal(int owid, String honorName) {
        this.fansOwid = owid;
        this.honorName = honorName;
        this.notifyDataSetChanged();
    }

    public void setListener(OnMedalClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        RecyclerView.ViewHolder holder;
        // Type 0 is returned only for the header at position 0; every other position uses the
        // medal row layout.
        if (type == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_medal_spe, null);
            holder = new SpecialMedalHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rv_medal, null);
            holder = new MedalHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MedalHolder) {
            final MedalHolder medalHolder = (MedalHolder) holder;
            final UserFansMedalBean bean;
            // The header takes position 0, so with a header position 2 shows medals[1]; without
            // one, positions map directly.
            if (hasSpecialHeader) {
                bean = medals.get(position - 1);
            } else {
                bean = medals.get(position);
            }
            medalHolder.anchorNameView.setText(bean.nickname);
            medalHolder.liveView.setVisibility(bean.alive == 1 ? View.VISIBLE : View.GONE);
            int level = bean.level;
            // When there is no medal definition for this owner and level, the label is cleared
            // rather than left showing text from a recycled row.
            FansMedalBean medalBean = FansMedalManager.getInstance().getMedal(bean.owid, level);
            if (medalBean != null) {
                Spannable.Builder builder = new Spannable.Builder(context);
                builder.addCustomSpan(new MedalSpan(context, bean.owHonorName, level, bean.gray,
                        medalBean, medalHolder.medalView));
                medalHolder.medalView.setText(builder.build());
            } else {
                medalHolder.medalView.setText("");
            }
            float levelScore = bean.score;
            float nextLevelScore = bean.nextScore;
            // Float division gives the fill fraction, e.g. 30 of 120 gives 0.25; a next score of 0
            // shows an empty bar instead of dividing by zero.
            medalHolder.progressBar.setPercent(nextLevelScore == 0 ? 0 : levelScore / nextLevelScore);
            medalHolder.progressView.setText(bean.score + "/" + bean.nextScore);
            medalHolder.intimacyView.setText("今日亲密度:" + bean.today);
            // Clicks act only when a listener is set. They store the owid as the selected uid,
            // report the index into medals (not counting the header) with isNormal true, then
            // highlight this row.
            medalHolder.rootView.setOnClickListener(v -> {
                if (listener != null) {
                    selectedUid = bean.owid + "";
                    listener.onMedalClick(medalHolder, hasSpecialHeader ? position - 1 : position, true);
                    selectHolder(medalHolder, hasSpecialHeader ? position - 1 : position);
                }
            });
            // Highlight state is reset first because the holder may be recycled from a selected
            // row; the click below sets it again where needed.
            medalHolder.rootView.setSelected(false);
            medalHolder.selectedIcon.setVisibility(View.GONE);
            if (TextUtils.equals(selectedUid, bean.owid + "")) {
                // performClick runs the handler set above, so the listener also hears about the
                // selected row during binding; with no listener set, the row stays unhighlighted.
                medalHolder.rootView.performClick();
            } else {
                // With no matching uid in the list, the first medal row is selected: position 1 with
                // a header, 0 without. This runs on every bind of that row.
                if ((hasSpecialHeader ? position == 1 : position == 0) && !hasMedalUid(selectedUid)) {
                    medalHolder.rootView.performClick();
                }
            }
        }
        if (holder instanceof SpecialMedalHolder) {
            final SpecialMedalHolder specialHolder = (SpecialMedalHolder) holder;
            // 设置粉丝勋章
            specialHolder.rootView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onMedalClick(specialHolder, position, false);
                    selectHolder(specialHolder, position);
                }
            });
            if (context != null) {
                Spannable.Builder builder = new Spannable.Builder(context);
                // The header medal is drawn only when both the owner id is non-zero and the honor
                // name is non-empty, always at level 1, gray and at 13 dp; otherwise the label
                // gets an empty build.
                if (fansOwid != 0 && !TextUtils.isEmpty(honorName)) {
                    FansMedalBean medalBean = FansMedalManager.getInstance().getMedal(fansOwid, 1);
                    if (medalBean != null) {
                        builder.addCustomSpan(new MedalSpan(context, honorName, 1, true, medalBean, specialHolder
                                .medalView,
                                DimenUtil.dp2px(13f)));
                    }
                }
                specialHolder.medalView.setText(builder.build());
            }
        }
    }

    /**
     * Uses neither argument: it unhighlights whatever root and icon the placeholder tags hold from
     * the last selection.
     */
    public void clearSelection(RecyclerView.ViewHolder holder, int position) {
        RelativeLayout root = (RelativeLayout) selectedRoot.getTag();
        if (root != null) {
            root.setSelected(false);
        }
        ImageView icon = (ImageView) selectedIcon.getTag();
        if (icon != null) {
            icon.setVisibility(View.GONE);
        }
    }

    public void selectHolder(RecyclerView.ViewHolder holder, int position) {
        // Clearing first means the previously tagged row loses its highlight before this one gains
        // it.
        clearSelection(holder, position);
        if (holder instanceof MedalHolder) {
            MedalHolder medalHolder = (MedalHolder) holder;
            // The tags now point at this row so the next selection can clear it.
            selectedRoot.setTag(medalHolder.rootView);
            selectedIcon.setTag(medalHolder.selectedIcon);
            medalHolder.rootView.setSelected(true);
            medalHolder.selectedIcon.setVisibility(View.VISIBLE);
        }
        if (holder instanceof SpecialMedalHolder) {
            SpecialMedalHolder specialMedalHolder = (SpecialMedalHolder) holder;
            selectedRoot.setTag(specialMedalHolder.rootView);
            selectedIcon.setTag(specialMedalHolder.selectedIcon);
            specialMedalHolder.rootView.setSelected(true);
            specialMedalHolder.selectedIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra item is counted for the header: 3 medals with a header give 4 rows.
        return medals.size() + (hasSpecialHeader ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasSpecialHeader && position == 0 ? 0 : 1;
    }

    public interface OnMedalClickListener {
        void onMedalClick(RecyclerView.ViewHolder holder, int position, boolean isNormal);
    }

    /**
     * Decides whether selectedUid matches any medal; when it doesn't, binding falls back to the
     * first medal row.
     */
    private boolean hasMedalUid(String uid) {
        for (UserFansMedalBean medal : medals) {
            if (TextUtils.equals(uid, medal.owid + "")) {
                return true;
            }
        }
        return false;
    }

    public static class MedalHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        ImageView selectedIcon;
        TextView anchorNameView;
        TextView liveView;
        TextView medalView;
        TextView progressView;
        MagicProgressBar progressBar;
        TextView intimacyView;
        /**
         * Each view is found by ID and cast, so the row layout must hold views of these types
         * under these IDs.
         */
        public MedalHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.rl_root_item);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            anchorNameView = (TextView) itemView.findViewById(R.id.tv_name_anchor);
            liveView = (TextView) itemView.findViewById(R.id.tv_live);
            medalView = (TextView) itemView.findViewById(R.id.tv_medal);
            progressView = (TextView) itemView.findViewById(R.id.tv_progress);
            progressBar = (MagicProgressBar) itemView.findViewById(R.id.mpb_progress);
            intimacyView = (TextView) itemView.findViewById(R.id.tv_today_intimacy);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // Android 4.2 起支持 setTextDirection，固定为从左到右
                medalView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }

    public static class SpecialMedalHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootView;
        ImageView selectedIcon;
        TextView anchorNameView;
        TextView medalView;

        public SpecialMedalHolder(View itemView) {
            super(itemView);
            rootView = (RelativeLayout) itemView.findViewById(R.id.rl_root_item);
            selectedIcon = (ImageView) itemView.findViewById(R.id.iv_selected);
            anchorNameView = (TextView) itemView.findViewById(R.id.tv_name_anchor);
            medalView = (TextView) itemView.findViewById(R.id.tv_medal);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) { // Android 4.2 起支持 setTextDirection，固定为从左到右
                medalView.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        }
    }
}
