package com.lanvenix.wawamanager;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvenix.R;
import com.lanvenix.util.GlideRoundTransform;
import com.prinonix.lib.sdk.bean.prize.WwExpressOrder;
import com.prinonix.lib.sdk.bean.prize.WwOrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's shipped (type 1) or exchanged (type 2) orders as rows: each order is a date header
 * (TYPE_TITLE), its dolls (TYPE_GOODS) and a footer, the coins it brought (TYPE_COUNT) or the
 * shipment's actions (TYPE_BUTTON: exchange while it waits to ship, the tracking, and "received"
 * once shipped).
 */
public class PrizesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_COUNT = 2;
    public static final int TYPE_BUTTON = 3;

    private final List<PrizeItem> items = new ArrayList<>();
    private int type;
    private OnPrizeActionListener listener;

    /**
     * One row.
     */
    public static class PrizeItem {
        public final int viewType;
        public String dateline;
        public WwExpressOrder expressOrder;
        public WwOrderItem orderItem;
        public int totalCoin;

        public PrizeItem(int viewType) {
            this.viewType = viewType;
        }
    }

    /**
     * What the rows ask for.
     */
    public interface OnPrizeActionListener {
        void onExchange(WwExpressOrder order);

        void onExpressInfo(WwExpressOrder order);

        void onItemClick(WwOrderItem item);

        void onConfirmReceived(String orderId);
    }

    /**
     * 1 shipped orders, 2 exchanged orders.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setOnPrizeActionListener(OnPrizeActionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<PrizeItem> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_TITLE:
                layout = R.layout.claw_item_prize_title;
                break;
            case TYPE_COUNT:
                layout = R.layout.claw_item_prize_count;
                break;
            case TYPE_BUTTON:
                layout = R.layout.claw_item_prize_button;
                break;
            default:
                layout = R.layout.claw_item_prize;
                break;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PrizeItem item = items.get(position);
        View view = holder.itemView;
        switch (item.viewType) {
            case TYPE_TITLE:
                ((TextView) view.findViewById(R.id.title)).setText(item.dateline);
                break;
            case TYPE_COUNT:
                ((TextView) view.findViewById(R.id.coin)).setText(String.valueOf(item.totalCoin));
                break;
            case TYPE_BUTTON:
                bindButtons(view, item.expressOrder);
                break;
            default:
                bindGoods(view, item.orderItem);
                break;
        }
    }

    private void bindGoods(View view, final WwOrderItem goods) {
        if (goods == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.title)).setText(goods.getName());
        ((TextView) view.findViewById(R.id.coin)).setText(String.valueOf(goods.getCoin()));
        ((TextView) view.findViewById(R.id.x)).setText("x" + goods.getNum());
        ImageView image = (ImageView) view.findViewById(R.id.img);
        Glide.with(view.getContext()).load(goods.getPic())
                .transform(new GlideRoundTransform(view.getContext(), 5))
                .placeholder(R.mipmap.claw_ic_dispay_fish_default)
                .error(R.mipmap.claw_ic_dispay_fish_default)
                .into(image);
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(goods);
            }
        });
    }

    private void bindButtons(View view, final WwExpressOrder order) {
        if (order == null) {
            return;
        }
        boolean waiting = type == 1 && order.getStatus() == WwExpressOrder.STATUS_WAITING;
        boolean shipped = type == 1 && order.getStatus() == WwExpressOrder.STATUS_SHIPPED;
        View exchange = view.findViewById(R.id.btn_exchange);
        View express = view.findViewById(R.id.btn_express);
        View received = view.findViewById(R.id.btn_received);
        exchange.setVisibility(waiting ? View.VISIBLE : View.GONE);
        express.setVisibility(type == 1 && !waiting ? View.VISIBLE : View.GONE);
        received.setVisibility(shipped ? View.VISIBLE : View.GONE);
        exchange.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExchange(order);
            }
        });
        express.setOnClickListener(v -> {
            if (listener != null) {
                listener.onExpressInfo(order);
            }
        });
        received.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirmReceived(order.getOrderId());
            }
        });
    }
}
