/*
 * RecyclerView adapter that lists recharge packages plus one trailing row for a custom amount.
 * Rows below payments.size() have view type 1 and are bound from the Payment list; the extra last
 * row has type 2. Each created holder is appended to the public holders list. Each bound row
 * stores its position as the view tag, and the adapter, registered as every row's click listener,
 * passes that position to OnItemClickListener2. The row at selectedPosition is highlighted only
 * when selectable is false.
 */
package com.cydezo.module.money.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.module.money.R;
import com.cydezo.module.money.model.Payment;

import java.util.ArrayList;
import java.util.List;

public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Holders are appended in creation order and never removed. Entry i is therefore the i-th
     * holder created, which getItemView reads by index.
     */
    public List<RecyclerView.ViewHolder> holders = new ArrayList<>();

    private List<Payment> payments = new ArrayList<Payment>();
    private int selectedPosition;

    private boolean selectable;

    private OnItemClickListener2 onItemClickListener = null;

    /**
     * The given list replaces the field's initial empty list. Passing null would throw in
     * getItemCount at payments.size().
     */
    public PaymentAdapter(List<Payment> payments, int selectedPosition, boolean selectable) {
        this.payments = payments;
        this.selectedPosition = selectedPosition;
        this.selectable = selectable;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType for package rows. Every other type gets the
        // custom-amount layout.
        if(viewType==1){
            View view = LayoutInflater.from(parent.getContext()).inflate (R.layout.module_money_item_pay_info,null);
            PaymentViewHolder holder = new PaymentViewHolder(view);
            holders.add(holder);
            return holder;
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate (R.layout.module_money_item_pay_info_custom,null);
            CustomViewHolder holder = new CustomViewHolder(view);
            // onBindViewHolder later overwrites this tag with the bound adapter position.
            view.setTag(holder.getLayoutPosition());
            holders.add(holder);
            return holder;
        }



    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Package rows show the diamond count, and the same payMoney/10 value is used for both
        // price and experience. For example, payMoney 600 gives formatMoney(60) in both texts.
        if(holder instanceof PaymentViewHolder){
            ((PaymentViewHolder)holder).niubiText.setText(payments.get(position).diamond+"牛币");
            ((PaymentViewHolder)holder).rmbText.setText("¥"+ MoneyUtil.formatMoney(payments.get(position).payMoney/10));
            ((PaymentViewHolder)holder).expText.setText("获得"+MoneyUtil.formatMoney(payments.get(position).payMoney/10)+"经验值");
        }else if (holder instanceof CustomViewHolder){
            ((CustomViewHolder)holder).label.setText("自定义牛币数");
        }

        // The highlight applies to either holder type, because it looks up the three text views by
        // id on the item view.
        if (position == selectedPosition && !selectable) {
            holder.itemView.setBackgroundResource(R.drawable.module_money_shape_money_item_select);
            ((TextView)(holder.itemView.findViewById(R.id.item_money_niubi))).setTextColor(Color.parseColor("#ffffff"));
            ((TextView)(holder.itemView.findViewById(R.id.item_money_rmb))).setTextColor(Color.parseColor("#ffffff"));
            ((TextView)(holder.itemView.findViewById(R.id.item_money_exp))).setTextColor(Color.parseColor("#ffffff"));
        } else if (holder instanceof PaymentViewHolder) {
            // The background and colors captured at inflation are restored here. Without this, a
            // recycled holder that was once highlighted would keep its white text.
            PaymentViewHolder paymentHolder = (PaymentViewHolder) holder;
            holder.itemView.setBackgroundDrawable(paymentHolder.defaultBackground);
            paymentHolder.niubiText.setTextColor(paymentHolder.defaultNiubiColors);
            paymentHolder.rmbText.setTextColor(paymentHolder.defaultRmbColors);
            paymentHolder.expText.setTextColor(paymentHolder.defaultExpColors);
        }

        // The tag holds the bound position, which onClick reads back as an Integer. For example,
        // the third package row carries tag 2.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(this);

    }

    /**
     * Both branches return the item view of the holder created at this index in the holders list.
     */
    public View getItemView(int position){
        RecyclerView.ViewHolder holder = holders.get(position);
        if(holder instanceof CustomViewHolder){
            return holder.itemView;
        }else{
            return holder.itemView;
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the custom amount. For example, 5 payments give 6 items, and
        // position 5 is the custom row.
        return payments.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 payments, positions 0 to 4 are type 1 and position 5 is type 2.
        if (position < payments.size()) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onClick(View view) {

        if (onItemClickListener != null) {
            // The position comes from the tag set during binding. Clicks are dropped when no
            // listener has been set.
            onItemClickListener.onItemClick(view, (Integer)view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener2){
        onItemClickListener = onItemClickListener2;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder{
        public TextView niubiText;
        public TextView rmbText;
        public TextView expText;
        private Drawable defaultBackground;
        private ColorStateList defaultNiubiColors;
        private ColorStateList defaultRmbColors;
        private ColorStateList defaultExpColors;

        /**
         * The defaults are captured right after inflation, before any highlighting, so the
         * un-highlight branch restores the layout's own look.
         */
        public PaymentViewHolder(View itemView) {
            super(itemView);
            niubiText = (TextView) itemView.findViewById(R.id.item_money_niubi);
            rmbText = (TextView) itemView.findViewById(R.id.item_money_rmb);
            expText = (TextView) itemView.findViewById(R.id.item_money_exp);
            defaultBackground = itemView.getBackground();
            defaultNiubiColors = niubiText.getTextColors();
            defaultRmbColors = rmbText.getTextColors();
            defaultExpColors = expText.getTextColors();
        }
    }

    public class CustomViewHolder extends RecyclerView.ViewHolder{
        public EditText amountInput;
        public TextView label;

        public CustomViewHolder(View itemView) {
            super(itemView);
            amountInput = (EditText) itemView.findViewById(R.id.item_money_custom_niubi);
            label = (TextView) itemView.findViewById(R.id.item_money_custom);
        }

    }

}
