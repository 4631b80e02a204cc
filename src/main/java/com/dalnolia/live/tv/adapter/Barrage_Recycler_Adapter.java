/*
 * Renders a live room's chat stream from a list of DanmuModel, one row per message.
 * onBindViewHolder picks a layout by message kind: system text, a room-entry notice for type -1,
 * ordinary chat for type 0 with a tap that opens NewGagDialog, or a gift line with a colored
 * count. Because holders are recycled, each branch sets the visibility of the views it uses, and
 * the click listener is cleared before every bind. The list is held by reference, so the row count
 * follows the caller's list size at each call.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.activity.BaseCommActivity;
import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.ui.dialog.NewGagDialog;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.live.danmu.DanmuModel;
import com.dalnolia.live.tv.ui.live.danmu.DanmuUser;
import com.dalnolia.live.tv.utils.AndroidUtils;

import java.util.List;

public class Barrage_Recycler_Adapter extends
        RecyclerView.Adapter<Barrage_Recycler_Adapter.Holder> {
    /**
     * Shared with the caller, not copied; a null list yields zero rows.
     */
    private final List<DanmuModel> datalist;
    /**
     * Used to inflate rows and, in the chat click handler, cast to an activity.
     */
    private Context context;

    public Barrage_Recycler_Adapter(List<DanmuModel> list, Context context) {
        this.datalist = list;
        this.context = context;
    }

    /**
     * Returns null for positions at or past the end, and for every position when the list is null;
     * a negative pos still reaches List.get and throws.
     */
    public DanmuModel getItem(int pos) {
        return getItemCount() > pos ? datalist.get(pos) : null;
    }

    @Override
    public Holder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, so rows take that context's
        // theme.
        return new Holder((LayoutInflater.from(context).inflate(
                R.layout.item_barraget_adapter, parent, false)));
    }

    // 获取礼物赠送连送个数文本颜色
    private final int[] COMBO_COUNT_COLOR = new int[]{R.color.bg_blue_gift_66,
            R.color.bg_blue_gift_520, R.color.bg_blue_gift_1314,
            R.color.bg_blue_gift_3344, R.color.bg_blue_gift_default};

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // Positions past the current list size bind nothing and leave the holder's previous
        // content.
        if (position >= getItemCount()) return;
        final DanmuModel model;
        model = getItem(position);
        if (model == null)
            return;
        // Tags the content view with this row's position as an Integer.
        holder.tv_item_barrage_content.setTag((Integer) position);
        // Cleared on every bind because only ordinary chat rows set a listener; without this a
        // recycled row would keep opening the dialog for an older message.
        holder.iv_item_barrage_layout.setOnClickListener(null);
        // System rows show only their text, placed in the username view, and hide the icon, count,
        // rank, badge and content views.
        if (model.isSystemType()) {
            holder.iv_item_barrage_icon.setVisibility(View.GONE);
            holder.iv_item_barrage_amount.setVisibility(View.GONE);
            holder.iv_item_barrage_rank.setVisibility(View.GONE);
            holder.iv_item_tx.setVisibility(View.GONE);
            holder.iv_item_barrage_layout.setVisibility(View.VISIBLE);
            holder.tv_item_barrage_usertype.setVisibility(View.GONE);
            holder.tv_item_barrage_content.setVisibility(View.GONE);
            holder.tv_item_barrage_username.setVisibility(View.VISIBLE);
            // 系统
            String text = getItem(position).text;
            holder.tv_item_barrage_username.setText(text);
            // Text starting with this fixed prefix is drawn in main_red; any other system text,
            // null included, uses text_03.
            if (text != null && text.startsWith("全民直播严禁直播")) {
                holder.tv_item_barrage_username.setTextColor(context.getResources().getColor(R.color.main_red));
            } else {
                holder.tv_item_barrage_username.setTextColor(context.getResources().getColor(R.color.text_03));
            }
        } else {
            // Default name color for every non-system row, set before the switch so each type
            // starts from it.
            holder.tv_item_barrage_username.setTextColor(context.getResources().getColor(R.color.assist_blue));
            switch (model.getType()) {
                case -1: {//进场
                    // Drawn only when is_first_into is the string "true" and is_big_user is 1.
                    // Otherwise the row is hidden.
                    if (model.is_first_into.equals("true") && model.user.is_big_user == 1) {
                        holder.iv_item_barrage_layout.setVisibility(View.VISIBLE);
                        holder.iv_item_barrage_rank.setVisibility(View.VISIBLE);
                        holder.tv_item_barrage_usertype.setVisibility(View.GONE);
                        holder.iv_item_tx.setVisibility(View.VISIBLE);
                        // The rank picture URL is built from the user's rank; the nick is parsed
                        // as HTML, and a null nick would print as the word null.
                        FrescoUtils.loadUrlBySync(holder.iv_item_barrage_rank, AndroidUtils.getRankPicUrl(model.user.rank));
                        holder.tv_item_barrage_username.setText(Html.fromHtml(model.user.nick + ""));

                        holder.iv_item_barrage_icon.setVisibility(View.GONE);
                        holder.iv_item_barrage_amount.setVisibility(View.VISIBLE);
                        holder.iv_item_barrage_amount.setText("进入本房间");
                        holder.iv_item_barrage_amount.setTextColor(context.getResources().getColor(R.color.main_red));

                        holder.tv_item_barrage_content.setVisibility(View.GONE);
                    } else {
                        // Hiding the outer layout hides the whole row; the child views keep their
                        // earlier visibility.
                        holder.iv_item_barrage_layout.setVisibility(View.GONE);
                    }
                    break;
                }
                case 0: {
                    holder.iv_item_barrage_layout.setVisibility(View.VISIBLE);
                    holder.iv_item_tx.setVisibility(View.GONE);
                    holder.iv_item_barrage_rank.setVisibility(View.GONE);
                    //普通弹幕
                    holder.tv_item_barrage_username.setText(model.user.nick + "：");
                    holder.tv_item_barrage_username.setVisibility(View.VISIBLE);
                    // Concatenating with an empty string turns a null text into the word null
                    // rather than clearing the view.
                    holder.tv_item_barrage_content.setText("" + model.text);
                    holder.tv_item_barrage_content.setVisibility(View.VISIBLE);
                    holder.iv_item_barrage_icon.setVisibility(View.GONE);
                    holder.iv_item_barrage_amount.setVisibility(View.GONE);
                    setUserType(holder.tv_item_barrage_usertype, model.user);
                    holder.iv_item_barrage_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog gets the presenter's mAuth only when hosted in
                            // HorLiveActivity; any other context passes 0.
                            int auth = 0;
                            if (context instanceof HorLiveActivity) {
                                HorLiveActivity activity = (HorLiveActivity) context;
                                auth = activity.getPresenter().mAuth;
                            }
                            // The cast requires the context to be a BaseCommActivity, or the tap
                            // throws ClassCastException.
                            new NewGagDialog((BaseCommActivity) context, model, auth).show();
                        }
                    });
                    break;
                }
                // No break: the model's type is rewritten with setType(gift_id) and control falls
                // into default.
                case 998: {//弹幕礼物
                    model.setType(model.gift_id);
                }
                default: {
                    // Only gift types are drawn; any other type leaves the row as the recycled
                    // holder last showed it, apart from the cleared listener and the name color.
                    if (model.isGiftType()) {//礼物
                        holder.tv_item_barrage_content.setVisibility(View.GONE);
                        holder.tv_item_barrage_username.setVisibility(View.VISIBLE);
                        holder.iv_item_tx.setVisibility(View.GONE);

                        holder.iv_item_barrage_layout.setVisibility(View.VISIBLE);
                        holder.iv_item_barrage_rank.setVisibility(View.GONE);

                        holder.tv_item_barrage_usertype.setVisibility(View.GONE);

                        holder.iv_item_barrage_layout.setVisibility(View.VISIBLE);
                        // The model fills the icon and the name line itself.
                        model.setBarrageIcon(holder.iv_item_barrage_icon);
                        model.setBarrageText(holder.tv_item_barrage_username);
                        // A count of zero or less hides the count view.
                        if (model.count > 0) {
                            holder.iv_item_barrage_amount.setVisibility(View.VISIBLE);
                            if (model.isLot()) {
                                holder.iv_item_barrage_amount.setText(model.count + "个");
                            } else {
                                // Non-lot gifts show a multiplication sign before the count, so
                                // count 5 reads ×5; lot gifts append the 个 unit instead.
                                holder.iv_item_barrage_amount.setText("\u00D7" + model.count);
                            }
                            // The loop works as a bounds check: SpecialTextType() picks one of the
                            // five COMBO_COUNT_COLOR entries by index, so 2 selects
                            // bg_blue_gift_1314, while a value outside 0 to 4 sets no color and
                            // the count keeps its previous color.
                            for (int i = 0; i < COMBO_COUNT_COLOR.length; i++) {
                                if (i == model.SpecialTextType()) {
                                    holder.iv_item_barrage_amount.setTextColor(context.getResources().getColor(COMBO_COUNT_COLOR[i]));
                                    break;
                                }
                            }
                        } else {
                            holder.iv_item_barrage_amount.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Always sets the title text, then shows the badge with a background chosen by uman: 1
     * room_admin, 2 host, 3 super_admin; any other value hides the badge.
     */
    private void setUserType(TextView txtView, DanmuUser user) {
        txtView.setText(user.getTitle());
        switch (user.uman) {
            case 1:
                txtView.setVisibility(View.VISIBLE);
                txtView.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.room_admin));
                break;
            case 2:
                txtView.setVisibility(View.VISIBLE);
                txtView.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.host));
                break;
            case 3:
                txtView.setVisibility(View.VISIBLE);
                txtView.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.super_admin));
                break;
            default:
                txtView.setVisibility(View.GONE);
                break;
        }
    }

    public int getItemCount() {
        return datalist == null ? 0 : datalist.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView tv_item_barrage_usertype;
        TextView tv_item_barrage_username;
        TextView tv_item_barrage_content;
        SimpleDraweeView iv_item_barrage_icon;
        TextView iv_item_barrage_amount;

        LinearLayout iv_item_barrage_layout;
        SimpleDraweeView iv_item_barrage_rank;
        TextView iv_item_tx;

        /**
         * Each row view is looked up once; several fields read ids whose names differ from the
         * field names, such as the amount field reading iv_item_count.
         */
        public Holder(View convertView) {
            super(convertView);
            tv_item_barrage_usertype = BaseViewHolder.get(convertView, R.id.tv_item_barrage_usertype);
            tv_item_barrage_username = BaseViewHolder.get(convertView, R.id.tv_item_barrage_username);
            tv_item_barrage_content = BaseViewHolder.get(convertView, R.id.tv_item_barrage_content);
            iv_item_barrage_icon = (SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_item_barrage_icon);
            iv_item_barrage_amount = (TextView) BaseViewHolder.get(convertView, R.id.iv_item_count);
            iv_item_barrage_rank = (SimpleDraweeView) BaseViewHolder.get(convertView, R.id.iv_item_rank);
            iv_item_barrage_layout = (LinearLayout) BaseViewHolder.get(convertView, R.id.tv_item_barrage_layout);
            iv_item_tx = BaseViewHolder.get(convertView, R.id.iv_item_tx);
        }
    }
}
