/*
 * Shows a list of GuessAward entries in a RecyclerView inside a BaseDialog, styled for either a
 * horizontal or a vertical layout. The horizontal flag is set by the three-argument constructor or
 * by showAwards, pushed into the data binding, and read again by each row when it binds.
 * onDialogCreated creates the adapter and picks the divider drawable from the flag's value at that
 * time. showAwards then recolors the title and details areas and merges new awards into the
 * adapter.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.databinding.DialogGuessWinBinding;
import com.dalnolia.live.tv.databinding.ItemGuessResultBinding;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.proto.gateway.GuessAward;
import la.ixlevel.live.ui.dialog.BaseDialog;
import la.ixlevel.live.widget.DividerItemDecoration;

public class GuessWinDialog extends BaseDialog<DialogGuessWinBinding> {
    private static final String TAG = GuessWinDialog.class.getSimpleName();

    /**
     * Stays null until onDialogCreated runs; showAwards checks for that before adding.
     */
    public AwardAdapter awardAdapter;
    private boolean horizontal = false;

    public GuessWinDialog(Context context) {
        super(context);
    }

    public GuessWinDialog(Context context, int themeResId, boolean horizontal) {
        super(context, themeResId);
        this.horizontal = horizontal;
        binding.setHorizontal(this.horizontal);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guess_win;
    }


    @Override
    protected void onDialogCreated() {
        super.onDialogCreated();
        awardAdapter = new AwardAdapter();
        binding.awardList.setLayoutManager(new LinearLayoutManager(context));
        Drawable drawable;
        // Horizontal uses divider_guess_win, vertical uses divider_guess_win_ver; the choice is
        // made once, when the decoration is added.
        if (horizontal) {
            drawable = ContextCompat.getDrawable(context, R.drawable.divider_guess_win);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.divider_guess_win_ver);
        }

        binding.awardList.addItemDecoration(new DividerItemDecoration(drawable));
        binding.awardList.setAdapter(awardAdapter);
    }


    public void showAwards(List<GuessAward> awards, boolean horizontal) {

        this.horizontal = horizontal;
        binding.setHorizontal(this.horizontal);

        // The colors follow the flag: the guess_win_* colors for horizontal, the guess_win_ver_*
        // colors for vertical.
        if (this.horizontal) {
            binding.titleLayout.setBackgroundColor(context.getResources().getColor(R.color.guess_win_title_bg));
            binding.detailsLayout.setBackgroundColor(context.getResources().getColor(R.color.guess_win_details_bg));
        } else {
            binding.titleLayout.setBackgroundColor(context.getResources().getColor(R.color.guess_win_ver_title_bg));
            binding.detailsLayout.setBackgroundColor(context.getResources().getColor(R.color.guess_win_ver_details_bg));
        }

        // notifyChange makes the data binding re-evaluate every expression, so layout parts that
        // read horizontal refresh at once.
        binding.notifyChange();

        // Awards passed before onDialogCreated has created the adapter are not added or kept.
        if (awardAdapter != null) {
            awardAdapter.addAwards(awards);
        }
    }

    @Override
    protected void onShow() {
        super.onShow();
        show();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        dismiss();
    }

    private class AwardAdapter extends RecyclerView.Adapter {

        private List<GuessAward> awards = new ArrayList<>();

        /**
         * Each new award not already present (by equals) is inserted at index 0, so later entries
         * end up above earlier ones: merging [A, B] into [C] gives [B, A, C], and merging [A]
         * again changes nothing.
         */
        public void addAwards(List<GuessAward> newAwards) {
            for (GuessAward award : newAwards) {
                if (!awards.contains(award)) {
                    awards.add(0, award);
                }
            }
            // Makes one full refresh after the loop, which also rebinds existing rows with the
            // current horizontal flag.
            notifyDataSetChanged();
        }

        public void clearAwards() {
            awards.clear();
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemGuessResultBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R
                    .layout.item_guess_result, parent, false);
            return new AwardViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((AwardViewHolder) holder).bind(awards.get(position));
        }

        @Override
        public int getItemCount() {
            return awards.size();
        }
    }

    /**
     * Each row holds its own ItemGuessResultBinding; the field named binding here hides the
     * dialog's binding inside this class.
     */
    private class AwardViewHolder extends RecyclerView.ViewHolder {

        private ItemGuessResultBinding binding;

        public AwardViewHolder(ItemGuessResultBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


        public void bind(GuessAward award) {
            // Reads the dialog's horizontal flag at bind time, so rows rebound after showAwards
            // pick up a changed orientation.
            binding.setHorizontal(horizontal);
            binding.setAward(award);
        }
    }
}
