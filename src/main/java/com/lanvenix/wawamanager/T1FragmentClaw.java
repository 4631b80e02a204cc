/*
 * Shows the user's deposited prizes as a checkable list inside a bottom sheet and lets them
 * exchange the picked items for coins or claim them. loadMyWawaList fills PrizeAdapter. Row
 * checkboxes, row taps and the select-all box all change the shared selectedItems set through
 * addSelected, removeSelected and the select-all listener, and updateSelectionText and
 * updateTotalCoin keep the label, the select-all state and the coin total in step. An exchange
 * sends the selected ids and then posts ExchangeEvent, and onEvent clears the selection and
 * reloads. initView reads the showTopDollDetail flag that initData takes from the arguments, so
 * initData must run first; when the flag is true, a detail exchange button replaces the action
 * bar.
 */
package com.lanvenix.wawamanager;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.bean.prize.WwPrize;
import com.prinonix.lib.sdk.bean.prize.WwPrizesData;
import com.prinonix.lib.sdk.user.WwUserManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lanvenix.databinding.ClawFragmentMpT1Binding;
import com.lanvenix.R;
import com.lanvenix.base.BindableFragment;
import com.lanvenix.base.dialog.FragmentSheet;
import com.lanvenix.base.dialog.ConfirmDialog;
import com.lanvenix.detail.ClawDollDetailsFragment;
import com.lanvenix.ClawCoinExchanger;
import com.lanvenix.live.GameSoundHelper;
import com.lanvenix.util.GlideRoundTransform;
import com.lanvenix.util.event.ExchangeEvent;
import com.lanvenix.util.event.PrizeCountEvent;
import la.ixlevel.live.widget.SpaceItemDecoration;
import com.cydezo.lib.util.DisplayUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import la.ixlevel.live.utils.ToastUtils;
import com.cydezo.lib.util.log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class T1FragmentClaw extends BindableFragment<ClawFragmentMpT1Binding> {
    private static final String TAG = T1FragmentClaw.class.getSimpleName();
    /**
     * Bundle key that newInstance writes and initData reads.
     */
    private static final String KEY_SHOW_TOP_DOLL_DETAIL = "show_top_doll_detail";
    /**
     * Membership and contains() in bindHolder rely on WwPrize's equals/hashCode, so
     * selection survives a reload only if the new items compare equal.
     */
    @SuppressWarnings("unchecked")
    private Set<WwPrize> selectedItems = new HashSet();
    private PrizeAdapter adapter;
    /**
     * When true, the detail layout and its exchange button are shown, the list height is fixed,
     * and taps on a row's image or expiry text do nothing.
     */
    private boolean showTopDollDetail;

    public T1FragmentClaw() {
    }

    /**
     * Opens the fragment in FragmentSheet at the bottom of the screen; the flag picks the detail
     * layout in initView.
     */
    public static void show(FragmentManager fragmentManager, boolean showTopDollDetail) {
        // Going through newInstance puts the flag in the fragment arguments, which Android
        // restores when it recreates the fragment.
        FragmentSheet.show(fragmentManager, newInstance(showTopDollDetail), R.style.ClawBottomViewWhiteWithDim, Gravity.BOTTOM);
    }

    public static T1FragmentClaw newInstance(boolean showTopDollDetail) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_TOP_DOLL_DETAIL, showTopDollDetail);
        T1FragmentClaw fragment = new T1FragmentClaw();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.claw_fragment_mp_t1;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // If there are no arguments or the key is missing, the flag stays false.
            showTopDollDetail = getArguments().getBoolean(KEY_SHOW_TOP_DOLL_DETAIL, false);
        }
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
    }

    //兑换成功通知界面更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExchangeEvent event) {
        // The selection is emptied before the reload. For now updateSelectionText compares against
        // the old item count, until the new list arrives.
        selectedItems.clear();
        updateSelectionText(this.selectedItems.size());
        loadMyWawaList();
    }

    private void adjustListHeight() {
        ViewGroup.LayoutParams layoutParams = binding.contentLayout.getLayoutParams();
        // The height is three quarters of the screen width, so a screen 1080 pixels wide gives an
        // 810-pixel list area.
        layoutParams.height = (int) (DisplayUtil.getScreenWidth() * 0.75);
        binding.contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void initView(View rootView) {
        adapter = new PrizeAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        binding.recyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), 11));
        binding.recyclerView.setAdapter(adapter);
        if (showTopDollDetail) {
            binding.detailLayout.setVisibility(View.VISIBLE);
            binding.detailExchangeButton.setVisibility(View.VISIBLE);
            binding.actionLayout.setVisibility(View.GONE);
            // Only the detail path fixes the height. Otherwise the list keeps the height from the
            // layout.
            adjustListHeight();
        }
        binding.closeButton.setOnClickListener(v -> FragmentSheet.dismiss(this));
        //全选
        binding.selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking adds every loaded item and updates the label and the total. The rebind
            // from notifyDataSetChanged checks each row.
            if (isChecked) {
                selectedItems.clear();
                selectedItems.addAll(adapter.items);
                updateSelectionText(selectedItems.size());
                updateTotalCoin();
            } else {
                // Unchecking clears the set only when every item is selected, which is the case
                // when the user unticks a full selection. When updateSelectionText unticks the box
                // because one row was deselected, the set is smaller and is kept. For example,
                // with 5 items all selected, unticking one row gives a count of 4;
                // setChecked(false) then fires here, 4 is not 5, and the other four stay selected.
                if (selectedItems.size() == adapter.getItemCount())
                    selectedItems.clear();
            }
            // Rebinding makes each row's checkbox match the set again through bindHolder.
            adapter.notifyDataSetChanged();
        });
        //兑换币
        binding.exchangeCoinButton.setOnClickListener(v -> {
            if (selectedItems != null && !selectedItems.isEmpty()) {
                // A coin exchange goes through the confirm dialog first, which then calls
                // exchangeWawa(false).
                showExchangeConfirm(R.string.claw_exchange_dialog_confirm);
            } else {
                ToastUtils.show(getHostContext(), "请至少选择一个娃娃");
            }
        });
        //兑换娃娃
        binding.detailExchangeButton.setOnClickListener(v -> {
            if (this.selectedItems != null && !this.selectedItems.isEmpty()) {
                // The detail button skips the dialog and passes true, so success shows the coin
                // dialog rather than a toast.
                exchangeWawa(true);
            } else {
                ToastUtils.show(getHostContext(), "请至少选择一个娃娃");
            }
        });
        //领取
        binding.claimButton.setOnClickListener(v -> {
            if (selectedItems.size() <= 0) {
               ToastUtils.show("请至少选择一个娃娃");
            } else {
                // The set is copied into a list for the intent. Its order follows HashSet
                // iteration, not the order the rows appear in.
                startActivity(ClawOrderConfirmActivity.createIntent(getHostContext(), new ArrayList<>(selectedItems)));
            }
        });
        loadMyWawaList();
        //注册event-bus
        EventBus.getDefault().register(this);
    }

    /**
     * Sends the record id of each selected prize as a string and passes null as the second id
     * list; T2FragmentClaw passes the opposite pair. fromDetail chooses between the toast and the
     * success dialog.
     */
    private void exchangeWawa(boolean fromDetail) {
        final List<String> recordIds = new ArrayList<>();
        for (WwPrize item : selectedItems) {
            recordIds.add(String.valueOf(item.getId()));
        }
        WawaClient.getManager(WwUserManager.class)
                .requestExchangeWawa(recordIds, null, new DataCallback() {
                    @Override
                    public void onSuccess(Object resposne) {
                        handleExchange((WwEmptyResponse) resposne);
                    }

                    private void handleExchange(WwEmptyResponse response) {

                        //通知界面更新
                        EventBus.getDefault().post(new ExchangeEvent());

                        if(!fromDetail){
                            ToastUtils.show(getHostContext(),"兑换成功");
                        }


                        if (fromDetail) {
                            onExchangeSuccess();
                        }
                    }

                    @Override
                    public void onError(int errCode, Throwable err) {
                        // On failure a toast is shown and the selection is left as it is.
                        super.onError(errCode, err);
                        ToastUtils.show(getHostContext(),"兑换失败");

                    }
                });
        }

    private void onExchangeSuccess() {
        // The cost is parsed back from the total label, so it relies on that text being a plain
        // integer, as updateTotalCoin writes it; any other text makes parseInt throw
        // NumberFormatException.
        int costCoin =Integer.parseInt(binding.totalCoinText.getText().toString().trim());
        showExchangeSuccess(costCoin);
        ClawCoinExchanger.refresh();
        GameSoundHelper.getInstance().playSound(GameSoundHelper.MusicType.ExchangeCoin);
    }

    private void showExchangeConfirm(@StringRes int confirmResId) {
        ConfirmDialog exchangeConfirmDialog = new ConfirmDialog(getHostContext());
        exchangeConfirmDialog.setContentLayout(R.layout.claw_dialog_wawa_exchange);
        View contentView = exchangeConfirmDialog.getContentView();
        // If the dialog has no content view, nothing is shown and no exchange starts.
        if (contentView != null) {
            ((TextView) contentView.findViewById(R.id.content_tv)).setText(confirmResId);
            contentView.findViewById(R.id.cancel_tv).setOnClickListener(v -> exchangeConfirmDialog.dismiss());
            contentView.findViewById(R.id.confirm_tv).setOnClickListener(v -> {
                exchangeConfirmDialog.dismiss();
                // The dialog closes before the request starts, so it is already gone when the
                // result toast appears.
                exchangeWawa(false);
            });
            exchangeConfirmDialog.show();
        }
    }

    public void showExchangeSuccess(int wawaCoin) {
        ConfirmDialog exchangeDialog =new ConfirmDialog(getActivity());
        exchangeDialog.setContentLayout(R.layout.claw_dialog_exchange_success);
        View contentView=exchangeDialog.getContentView();
        ((TextView) contentView.findViewById(R.id.wawa_coin_tv)).setText("x" + wawaCoin);
        contentView.findViewById(R.id.img_close).setOnClickListener(v->exchangeDialog.dismiss());
        exchangeDialog.show();
    }

    private void loadMyWawaList() {
        //信息获取看这里
        WawaClient.getManager(WwUserManager.class).requestMyWawa(
                1, new DataCallback() {
                    @Override
                    public void onSuccess(Object wawaModel) {
                        handleMyWawa((WwPrizesData) wawaModel);
                    }

                    private void handleMyWawa(WwPrizesData wawaModel) {
                        // setItems copies into the adapter's own list and triggers a rebind, which
                        // restores each row's check from selectedItems.
                        adapter.setItems(wawaModel.getDepositList());
                        //空白布局逻辑
                        updateEmptyState(wawaModel.getDepositList());
                        //通知更新个数
                        PrizeCountEvent event = new PrizeCountEvent(0);
                        event.depositCount = wawaModel.getDepositCount();
                        EventBus.getDefault().post(event);
                    }

                    @Override
                    public void onError(int errCode, Throwable err) {
                        super.onError(errCode, err);
                        // After a failure the list keeps its previous rows, but the error view
                        // switches to the empty type.
                        updateEmptyState(null);
                    }
                });
    }

    /**
     * 空白布局逻辑处理
     */
    private void updateEmptyState(List<WwPrize> depositItems) {
        if (depositItems == null || depositItems.isEmpty()) {
            // A null or empty list picks type 2; a list with any item picks type 3.
            binding.errorView.setErrorType(2);
        } else {
            binding.errorView.setErrorType(3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus no longer holds this fragment once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both the row checkbox and a row tap call this. HashSet ignores a repeated add, so the set
     * keeps one entry while the label and total are recomputed.
     */
    public void addSelected(WwPrize item) {
        selectedItems.add(item);
        updateSelectionText(selectedItems.size());
        updateTotalCoin();
    }

    public void removeSelected(WwPrize item) {
        selectedItems.remove(item);
        updateSelectionText(selectedItems.size());
        updateTotalCoin();
    }

    /**
     * Sums getCoin over the selection, so items worth 10 and 15 give "25". An empty selection
     * gives "0".
     */
    private void updateTotalCoin() {
        int sum = 0;
        for (WwPrize item : selectedItems) {
            sum += item.getCoin();
        }
        binding.totalCoinText.setText("" + sum);
    }

    private void updateSelectionText(int count) {
        // With 5 items, 0 or 5 selected show the all-select label, while 2 selected show the
        // formatted count.
        if (count <= 0 || count == adapter.getItemCount()) {
            binding.selectAllCheckBox.setText(R.string.claw_all_select);
        } else {
            binding.selectAllCheckBox.setText(String.format(getString(R.string.claw_selected_count), count));
        }
        // setChecked fires the select-all listener whenever the state changes, so this line can
        // refill the set or leave it, as that listener decides. An empty list makes 0 equal 0, so
        // the box ends up ticked.
        binding.selectAllCheckBox.setChecked(count == adapter.getItemCount());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Glide requests tied to this fragment run only while it is resumed and are paused in
        // onPause.
        Glide.with(this).resumeRequests();
    }

    @Override
    public void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    private class PrizeViewHolder extends RecyclerView.ViewHolder {
        LinearLayout clickLayout;
        CheckBox checkBox;
        ImageView image;
        TextView coinText;
        TextView titleText;
        TextView expireText;

        /**
         * Set on every bind, so click handlers built once in the constructor act on the row's
         * current prize after the row is recycled.
         */
        WwPrize item;

        public void setItem(WwPrize item) {
            this.item = item;
        }

        private PrizeViewHolder(View itemView) {
            super(itemView);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.ll_click);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
            image = (ImageView) itemView.findViewById(R.id.img);
            titleText = (TextView) itemView.findViewById(R.id.title);
            coinText = (TextView) itemView.findViewById(R.id.coin);
            expireText = (TextView) itemView.findViewById(R.id.x);
            image.setOnClickListener(v -> {
                // The detail sheet opens only when the fragment was not opened in detail mode, and
                // only once a prize is bound.
                if (item != null && !showTopDollDetail)
                    ClawDollDetailsFragment.newInstanceInSheet(getHostFragmentManager(), item.getWid(), true);
            });
            expireText.setOnClickListener(v -> {
                if (item != null && !showTopDollDetail)
                    ToastUtils.show(getActivity(), "寄存时间还剩" + item.getExpTime() + "天");
            });
        }
    }

    private class PrizeAdapter extends RecyclerView.Adapter {
        /**
         * The adapter's own list. setItems replaces its contents in place, and select-all copies
         * every entry from it.
         */
        private List<WwPrize> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((PrizeViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void setItems(List<WwPrize> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public T1FragmentClaw.PrizeViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.claw_item_prize_select, parent, false);
            return new T1FragmentClaw.PrizeViewHolder(itemView);
        }

        public void bindHolder(final T1FragmentClaw.PrizeViewHolder holder, int position) {
            final WwPrize data = this.items.get(position);
            holder.setItem(data);
            holder.coinText.setText(data.getCoin() + "");
            holder.titleText.setText(data.getName());
            holder.expireText.setText(data.getExpTime() + "");
            // The picture is scaled with fitCenter and given rounded corners. The same default
            // image shows while it loads and if it fails.
            Glide.with(holder.image.getContext())
                    .load(data.getPic())
                    .fitCenter()
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(holder.image.getContext(), 5)})
                    .placeholder(R.mipmap.claw_ic_dispay_fish_default)
                    .error(R.mipmap.claw_ic_dispay_fish_default)
                    .into(holder.image);

            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setOnCheckedChangeListener((buttonView, checked) -> {
                if (checked) addSelected(holder.item);
                else removeSelected(holder.item);
            });
            // A row tap flips the checkbox. setChecked already fires the listener set above, so
            // the add or remove below repeats it and leaves the set unchanged.
            holder.clickLayout.setOnClickListener(v -> {
                boolean checked = false;
                if (holder.checkBox.isChecked()) {
                    Logger.debug(TAG, "Item is unchecked");
                    holder.checkBox.setChecked(false);
                } else {
                    Logger.debug(TAG, "Item is checked");
                    holder.checkBox.setChecked(true);
                    checked = true;
                }
                if (checked) addSelected(holder.item);
                else removeSelected(holder.item);
            });
            // This runs after the new listener is attached, so when a recycled checkbox changes
            // state here the listener calls addSelected or removeSelected. Because the state comes
            // from contains(data), the set gains or loses nothing; only the label and total are
            // recomputed.
            holder.checkBox.setChecked(selectedItems.contains(data));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
