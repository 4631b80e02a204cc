/*
 * Shows a dialog listing guess awards in a RecyclerView, styled by a win flag that picks the
 * colors, the divider and each row's binding. The flag is set at construction and again by
 * updateAwards, which recolors the header, notifies the binding and hands the new awards to the
 * adapter. The adapter exists only after onDialogCreated. Rows read the dialog's current flag each
 * time they bind, so a rebind after the flag changes restyles every row.
 */
package com.cydezo.module.live_room.controller.guess.popup;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.lib.widget.recyclerview.DividerItemDecoration;
import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.databinding.GuessResultItemBinding;
import com.cydezo.module_live_room.databinding.GuessWinDialogBinding;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.proto.gateway.GuessAward;

public class GuessWinDialog extends BaseDialog<GuessWinDialogBinding> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "a";
    public AwardAdapter adapter;
    /**
     * Shared with AwardViewHolder, which reads it at bind time instead of keeping its own copy per
     * row.
     */
    private boolean isWin;

    public GuessWinDialog(Context context, int themeResId, boolean isWin) {
        super(context, themeResId);
        this.isWin = isWin;
        // binding must already exist once the BaseDialog constructor returns, because the flag is
        // pushed into the layout here, before onDialogCreated runs.
        this.binding.setWin(Boolean.valueOf(this.isWin));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_guess_win;
    }

    @Override
    public void onDialogCreated() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10686, new Class[0], Void.TYPE).isSupported) {
            super.onDialogCreated();
            this.adapter = new AwardAdapter();
            this.binding.resultList.setLayoutManager(new LinearLayoutManager(this.context));
            // The divider is picked once, from the flag at creation time. A later updateAwards
            // with a different flag changes the colors but not this divider.
            this.binding.resultList.addItemDecoration(new DividerItemDecoration(this.isWin ? ContextCompat.getDrawable(this.context, R.drawable.divider_guess_win) : ContextCompat.getDrawable(this.context, R.drawable.divider_guess_win_ver)));
            this.binding.resultList.setAdapter(this.adapter);
        }
    }

    public void updateAwards(List<GuessAward> awards, boolean isWin) {
        if (!PatchProxy.proxy(new Object[]{awards, Byte.valueOf(isWin ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10687, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            this.isWin = isWin;
            this.binding.setWin(Boolean.valueOf(this.isWin));
            if (this.isWin) {
                this.binding.awardTitle.setBackgroundColor(this.context.getResources().getColor(R.color.guess_win_title_bg));
                this.binding.awardContent.setBackgroundColor(this.context.getResources().getColor(R.color.guess_win_details_bg));
            } else {
                this.binding.awardTitle.setBackgroundColor(this.context.getResources().getColor(R.color.guess_win_ver_title_bg));
                this.binding.awardContent.setBackgroundColor(this.context.getResources().getColor(R.color.guess_win_ver_details_bg));
            }
            // notifyChange makes every bound expression in the layout re-evaluate, so views tied
            // to win pick up the new value.
            this.binding.notifyChange();
            // Before onDialogCreated the adapter is null, and these awards are dropped rather than
            // queued. awards must be non-null, since addAwards iterates over it.
            if (this.adapter != null) {
                this.adapter.addAwards(awards);
            }
        }
    }

    /**
     * Dismissing stays dismissed and showing stays shown (as the older GuessWinDialog does): a show here, or a
     * dismiss in onDialogShown, would re-open and re-close the dialog without end.
     */
    @Override
    public void onDialogDismissed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10688, new Class[0], Void.TYPE).isSupported) {
            super.onDialogDismissed();
            dismiss();
        }
    }

    @Override
    public void onDialogShown() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10689, new Class[0], Void.TYPE).isSupported) {
            super.onDialogShown();
            show();
        }
    }

    private class AwardAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Newest-first list of the awards the rows show; only addAwards and clearAwards change it.
         */
        private List<GuessAward> awards = new ArrayList<>();

        public void addAwards(List<GuessAward> awards2) {
            if (!PatchProxy.proxy(new Object[]{awards2}, this, changeQuickRedirect, false, 10690, new Class[]{List.class}, Void.TYPE).isSupported) {
                for (GuessAward award : awards2) {
                    // contains compares with GuessAward.equals, so an award already listed is
                    // skipped and the same award never appears twice.
                    if (!this.awards.contains(award)) {
                        // Each new award goes to the top, so one batch ends up reversed. For
                        // example, adding [A, B, C] to an empty list gives [C, B, A], and a later
                        // [D, A] then makes it [D, C, B, A].
                        this.awards.add(0, award);
                    }
                }
                // A full refresh also rebinds the rows that already exist, which lets them pick up
                // a changed win flag.
                notifyDataSetChanged();
            }
        }

        public void clearAwards() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10691, new Class[0], Void.TYPE).isSupported) {
                this.awards.clear();
                notifyDataSetChanged();
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, Integer.valueOf(viewType)}, this, changeQuickRedirect, false, 10692, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
            if (proxy.isSupported) {
                return (RecyclerView.ViewHolder) proxy.result;
            }
            // attachToParent is false because RecyclerView adds the row view itself.
            return new AwardViewHolder((GuessResultItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_guess_result, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (!PatchProxy.proxy(new Object[]{holder, Integer.valueOf(position)}, this, changeQuickRedirect, false, 10693, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
                ((AwardViewHolder) holder).bindAward(this.awards.get(position));
            }
        }

        @Override
        public int getItemCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10694, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return this.awards.size();
        }
    }

    private class AwardViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private GuessResultItemBinding binding;

        AwardViewHolder(GuessResultItemBinding binding2) {
            super(binding2.getRoot());
            this.binding = binding2;
        }

        public void bindAward(GuessAward award) {
            if (!PatchProxy.proxy(new Object[]{award}, this, changeQuickRedirect, false, 10695, new Class[]{GuessAward.class}, Void.TYPE).isSupported) {
                // Reads the dialog's flag at bind time, so rows rebound after updateAwards show
                // the latest win state even if they were first bound under the other one.
                this.binding.setWin(Boolean.valueOf(GuessWinDialog.this.isWin));
                this.binding.setGuessAward(award);
            }
        }
    }
}
