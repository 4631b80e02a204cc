/*
 * Binds a list of NoblePriceModel entries into up to seven selectable price rows, each showing a
 * fixed level icon and label by position plus a price read from its model. Callers build the
 * adapter with the current weight, type, models and selected position, may later replace all of
 * them through update, and must register a NobleItemListener before rows are bound.
 * bindNobleHolder picks the price and the selected or normal styling, reports the selected row's
 * price to the listener, and tags each row with its position so onClick can report taps back.
 * Several methods first let PatchProxy.proxy take the call; when its result isSupported, that
 * result replaces the normal body.
 */
package com.cydezo.module.awesome.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.awesome.R;
import com.dalnolia.live.tv.model.NoblePriceModel;

import java.util.ArrayList;
import java.util.List;

public class NoblePriceAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private List<NoblePriceModel> models = new ArrayList<>();
    /**
     * Labels indexed by row position, paired one to one with levelIcons; both hold seven entries,
     * so a bound position must stay below 7.
     */
    private String[] levelNames = new String[]{"开通大帝贵族", "开通国王贵族", "开通公爵贵族", "开通侯爵贵族", "开通伯爵贵族", "开通子爵贵族", "开通骑士贵族"};
    private int[] levelIcons = new int[]{R.drawable.br_guizu_dadi_small,
            R.drawable.br_guizu_guowang_small, R.drawable.br_guizu_gongjue_small,
            R.drawable.br_guizu_houjue_small, R.drawable.br_guizu_bojue_small,
            R.drawable.br_guizu_zijue_small, R.drawable.br_guizu_qishi_small};
    /**
     * Price mode: 3 shows the coin field with a coin suffix, and any other value shows the money
     * field with a yuan prefix. It stays 1 until update sets it.
     */
    private int mode = 1;
    /**
     * Compared with each model's getLevel() to choose the extend price and the renew backgrounds;
     * when 0 it forces the open-style selected background, and it also trims the row count in
     * getItemCount.
     */
    private int currentWeight;
    private int selectedPosition;
    /**
     * Type 0 or 1 lets a row whose level equals currentWeight use the extend price, while types
     * above 1 read the buy price for every row; only type 0 shrinks getItemCount.
     */
    private int type;
    /**
     * Stays null until setItemListener; bindNobleHolder calls it for the selected row without a
     * null check, while onClick checks it.
     */
    private NobleItemListener listener = null;

    public NoblePriceAdapter(int currentWeight, int type, List<NoblePriceModel> models, int selectedPosition) {
        this.models = models;
        this.currentWeight = currentWeight;
        this.type = type;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Replaces all display state at once without notifying the RecyclerView, so the caller must
     * trigger a rebind for the new values to show.
     */
    public void update(int mode, int selectedPosition, int currentWeight, int type, List<NoblePriceModel> models) {
        this.mode = mode;
        this.selectedPosition = selectedPosition;
        this.models = models;
        this.currentWeight = currentWeight;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNobleHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNobleHolder((NobleViewHolder) holder, position);
    }

    /**
     * Inflating without a parent means layout params declared on the row's root are not applied;
     * the holder constructor then looks up the four child views once.
     */
    public NobleViewHolder createNobleHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, patchRedirect, false, 6424,
                new Class[]{ViewGroup.class, int.class}, NobleViewHolder.class);
        if (result.isSupported) {
            return (NobleViewHolder) result.result;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.module_awesome_item_open_noble, null);
        NobleViewHolder holder = new NobleViewHolder(view);
        return holder;
    }

    public void bindNobleHolder(NobleViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, position}, this, patchRedirect, false, 6425,
                new Class[]{NobleViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }

        // Each bind rewrites the position tag that onClick unboxes, so a recycled view reports its
        // new position.
        holder.itemView.setTag(Integer.valueOf(position));
        holder.itemView.setOnClickListener(this);
        holder.icon.setImageResource(levelIcons[position]);

        int coin;
        int giveback;
        int money;

        // For type 0 or 1, a row at the current level (getLevel() == currentWeight) reads the
        // extend prices and any other row the buy prices; mode 3 reads getCoin and other modes
        // getMoney, and either value ends up in coin. Giveback comes from the same extend or buy
        // object whatever the mode.
        if (type <= 1) {
            if (mode == 3) {
                if (models.get(position).getLevel() == currentWeight) {
                    coin = models.get(position).getExtend().getCoin();
                } else {
                    coin = models.get(position).getBuy().getCoin();
                }

            } else {
                if (models.get(position).getLevel() == currentWeight) {
                    money = models.get(position).getExtend().getMoney();
                } else {
                    money = models.get(position).getBuy().getMoney();
                }
                coin = money;
            }


            if (mode == 3) {
                if (models.get(position).getLevel() == currentWeight) {
                    giveback = models.get(position).getExtend().getGiveback();
                } else {
                    giveback = models.get(position).getBuy().getGiveback();
                }
            } else {
                if (models.get(position).getLevel() == currentWeight) {
                    giveback = models.get(position).getExtend().getGiveback();
                } else {
                    giveback = models.get(position).getBuy().getGiveback();
                }
            }
        } else {
            // Types above 1 ignore the current level and always read the buy prices.
            if (mode == 3) {
                money = models.get(position).getBuy().getCoin();
            } else {
                money = models.get(position).getBuy().getMoney();
            }
            coin = money;
            if (mode == 3) {
                giveback = models.get(position).getBuy().getGiveback();
            } else {
                giveback = models.get(position).getBuy().getGiveback();
            }
        }

        // Example: coin 12800 shows as 12,800 followed by the coin suffix in mode 3, and as the
        // yuan sign followed by 12,800 in mode 1.
        String moneyStr = formatWithCommas(coin + "");
        holder.moneyText.setText(mode == 3 ? moneyStr + "牛币" : "¥" + moneyStr);
        holder.levelText.setText(levelNames[position]);

        // With currentWeight 0 no row counts as a renewal, so the selected row gets the open-style
        // background; this check comes before the type branches.
        if (currentWeight == 0 && position == selectedPosition) {
            holder.background.setBackgroundResource(R.drawable.module_awesome_img_pay_selected_open);
            holder.moneyText.setTextColor(Color.parseColor("#c6a66b"));
            holder.levelText.setTextColor(Color.parseColor("#c6a66b"));
            // Binding the selected row pushes its price and giveback to the listener, so every
            // rebind of that row reports them again.
            listener.onPriceSelected(position, coin, giveback + "");
        } else if (type <= 1) {
            if (position == selectedPosition) {
                holder.moneyText.setTextColor(Color.parseColor("#c6a66b"));
                holder.levelText.setTextColor(Color.parseColor("#c6a66b"));
                listener.onPriceSelected(position, coin, giveback + "");

                // A selected row at the current level gets the renew background, and any other
                // selected row the open one.
                if (models.get(position).getLevel() == currentWeight) {
                    holder.background.setBackgroundResource(R.drawable.module_awesome_img_pay_selected_renew);
                } else {
                    holder.background.setBackgroundResource(R.drawable.module_awesome_img_pay_selected_open);
                }
            } else {
                holder.moneyText.setTextColor(Color.parseColor("#3e3e3e"));
                holder.levelText.setTextColor(Color.parseColor("#3e3e3e"));
                // Unselected rows at the current level keep a renew-style background, and the rest
                // use the plain shape.
                if (models.get(position).getLevel() == currentWeight) {
                    holder.background.setBackgroundResource(R.drawable.module_awesome_img_pay_normal_renew);
                } else {
                    holder.background.setBackgroundResource(R.drawable.module_awesome_shape_noble_normal);
                }
            }
        } else {
            // Types above 1 have no renewal styling, only selected versus unselected.
            if (position == selectedPosition) {
                holder.moneyText.setTextColor(Color.parseColor("#c6a66b"));
                holder.levelText.setTextColor(Color.parseColor("#c6a66b"));
                listener.onPriceSelected(position, coin, giveback + "");
                holder.background.setBackgroundResource(R.drawable.module_awesome_img_pay_selected_open);
            } else {
                holder.moneyText.setTextColor(Color.parseColor("#3e3e3e"));
                holder.levelText.setTextColor(Color.parseColor("#3e3e3e"));
                holder.background.setBackgroundResource(R.drawable.module_awesome_shape_noble_normal);
            }
        }
    }

    /**
     * Groups digits in threes from the right. The string is reversed into list, then each
     * character is inserted at the front of numsArray, which restores the order, and a comma goes
     * in front after every third digit while more digits remain. Example: 1234567 gives 1,234,567,
     * and 123456 gives 123,456 because no comma follows the last group.
     */
    private String formatWithCommas(String origin) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{origin}, this, patchRedirect, false, 6426,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        char[] moneyChars = origin.toCharArray();
        List<Character> list = new ArrayList<>();
        List<Object> numsArray = new ArrayList<>();
        StringBuffer numBuffer = new StringBuffer();
        for (int i = moneyChars.length - 1; i >= 0; i--) {
            list.add(moneyChars[i]);
        }
        for (int i = 0; i < list.size(); i++) {
            if ((i + 1) % 3 == 0 && (i + 1) < list.size()) {
                numsArray.add(0, list.get(i));
                numsArray.add(0, new Character((',')));
            } else {
                numsArray.add(0, list.get(i));
            }
        }
        for (int i = 0; i < numsArray.size(); i++) {
            numBuffer.append(numsArray.get(i));
        }
        list.clear();
        numsArray.clear();
        return numBuffer.toString();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6427, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // For type 0 with a nonzero currentWeight, (currentWeight + 100) / 100 - 1 rows are cut
        // from the end, using integer division. Example: 7 models with currentWeight 300 give 7 -
        // 3 = 4 rows, and currentWeight 250 gives 7 - 2 = 5. Other types, and currentWeight 0,
        // show every model.
        return type == 0 ? models.size() - (currentWeight == 0 ? 0 : (currentWeight + 100) / 100 - 1) : models.size();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6428, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // The tag is the boxed position stored by bindNobleHolder, so the cast unboxes it.
        if (listener != null)
            listener.onItemClicked(view, (int) view.getTag());
    }

    public void setItemListener(NobleItemListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the four row views, looked up once per inflated row.
     */
    public class NobleViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        private TextView moneyText;
        private TextView levelText;
        private LinearLayout background;
        private ImageView icon;

        public NobleViewHolder(View itemView) {
            super(itemView);
            moneyText = (TextView) itemView.findViewById(R.id.item_open_noble_money);
            levelText = (TextView) itemView.findViewById(R.id.item_open_noble_level);
            background = (LinearLayout) itemView.findViewById(R.id.item_open_noble_bg);
            icon = (ImageView) itemView.findViewById(R.id.item_open_noble_img);
        }
    }

    /**
     * onItemClicked fires on a row tap with that row's position; onPriceSelected fires while the
     * selected row is bound, with its price and its giveback as text.
     */
    public interface NobleItemListener {
        void onItemClicked(View v, int position);

        void onPriceSelected(int position, int money, String giveback);
    }


}
