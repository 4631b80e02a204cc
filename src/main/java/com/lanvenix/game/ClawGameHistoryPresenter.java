package com.lanvenix.game;

import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvenix.R;
import com.lanvenix.base.mvp.BasePresenter;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwGameHistoryBean;
import com.prinonix.lib.sdk.constants.CatchStatus;
import com.prinonix.lib.sdk.user.WwUserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's games, a page (of PAGE_SIZE) at a time, in the list's adapter.
 */
public class ClawGameHistoryPresenter extends BasePresenter<ClawGameHistoryContract.HistoryView> {
    public static final int PAGE_SIZE = 20;
    private final HistoryAdapter adapter = new HistoryAdapter();
    private int page;

    @Override
    public boolean initWithIntent(Intent intent) {
        return true;
    }

    public BaseQuickAdapter<WwGameHistoryBean, BaseViewHolder> getAdapter() {
        return adapter;
    }

    public void refresh() {
        load(1);
    }

    public void loadMore() {
        load(page + 1);
    }

    private void load(final int page) {
        WawaClient.getManager(WwUserManager.class).requestGameHistory(page, new DataCallback<List<WwGameHistoryBean>>() {
            @Override
            public void onSuccess(List<WwGameHistoryBean> data) {
                ClawGameHistoryPresenter.this.page = page;
                List<WwGameHistoryBean> items = data == null ? new ArrayList<WwGameHistoryBean>() : data;
                if (page == 1) {
                    adapter.setNewData(items);
                } else {
                    adapter.addData(items);
                }
                if (isViewDetached()) {
                    return;
                }
                view.setLoadResult(false);
                if (items.size() < PAGE_SIZE) {
                    view.loadMoreEnd();
                } else {
                    view.loadMoreComplete();
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                if (!isViewDetached()) {
                    view.setLoadResult(true);
                    view.loadMoreComplete();
                }
            }
        });
    }

    private static class HistoryAdapter extends BaseQuickAdapter<WwGameHistoryBean, BaseViewHolder> {
        HistoryAdapter() {
            super(R.layout.claw_item_game_record, new ArrayList<WwGameHistoryBean>());
        }

        @Override
        protected void convert(BaseViewHolder helper, WwGameHistoryBean item) {
            boolean caught = CatchStatus.valueOf(item.getStatus()) == CatchStatus.Catch;
            helper.setText(R.id.name, item.getWawa() == null ? "" : item.getWawa().getName())
                    .setText(R.id.time, item.getDateline())
                    .setText(R.id.status, caught ? "成功" : "失败")
                    .setTextColor(R.id.status, mContext.getResources().getColor(caught ? R.color.claw_status_success : R.color.claw_status_failed));
            Glide.with(mContext).load(item.getWawa() == null ? "" : item.getWawa().getPicUrl())
                    .placeholder(R.mipmap.claw_ic_dispay_fish_default)
                    .error(R.mipmap.claw_ic_dispay_fish_default)
                    .into((ImageView) helper.getView(R.id.img));
        }
    }
}
