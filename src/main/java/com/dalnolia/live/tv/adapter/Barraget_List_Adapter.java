/*
 * Renders live-room chat messages, each held as a string-keyed map, into recycled rows with a role
 * badge, name, content, gift icon, count and rank image. getView chooses a layout from the map's
 * keys. Maps with "uman" are user messages, and their numeric "type" selects a chat line (0), a
 * gift line (positive, with 998 handled separately) or an entry notice (-1). Maps with "system"
 * show only their text. New data arrives through refresh, which swaps the list and redraws, and
 * tapping a chat line opens GagDialog with that sender's fields.
 */
package com.dalnolia.live.tv.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.base.BaseViewHolder;
import com.dalnolia.live.tv.model.ListNewGiftModel;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.ui.dialog.GagDialog;
import com.dalnolia.live.tv.ui.live.LiveHtmlSpanUtils;
import com.dalnolia.live.tv.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播页面弹幕适配器
 */
public class Barraget_List_Adapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list, so the field can become null; getCount and getView
     * check for null before reading it.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * Set only through the two-argument refresh, and kept so the one-argument refresh can pass the
     * current value back unchanged.
     */
    private List<Map<String, Object>> gift_list;
    private Context context;

    public Barraget_List_Adapter(List<Map<String, Object>> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /** New messages only; the gift list stays as it is. */
    public void refresh(List<Map<String, Object>> list) {
        refresh(list, gift_list);
    }

    /**
     * Holds the given lists by reference, without copying them, and redraws every visible row
     * through notifyDataSetChanged.
     */
    public void refresh(List<Map<String, Object>> list, List<Map<String, Object>> gift_list) {
        this.list = list;
        this.gift_list = gift_list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 for a null or empty list and the list size otherwise, so a null list shows no
        // rows.
        return (list == null || list.size() == 0) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each branch below sets visibility, text and colour again for the
        // views it uses.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_barraget_adapter, parent, false);
        }
        final TextView tv_item_barrage_usertype = BaseViewHolder.get(convertView, R.id.tv_item_barrage_usertype);
        final TextView tv_item_barrage_username = BaseViewHolder.get(convertView, R.id.tv_item_barrage_username);
        final TextView tv_item_barrage_content = BaseViewHolder.get(convertView, R.id.tv_item_barrage_content);
        final SimpleDraweeView iv_item_barrage_icon = BaseViewHolder.get(convertView, R.id.iv_item_barrage_icon);
        final TextView iv_item_barrage_amount = BaseViewHolder.get(convertView, R.id.iv_item_count);
        final SimpleDraweeView iv_item_barrage_rank = BaseViewHolder.get(convertView, R.id.iv_item_rank);
        final LinearLayout iv_item_barrage_layout = BaseViewHolder.get(convertView, R.id.tv_item_barrage_layout);
        TextView iv_item_tx = BaseViewHolder.get(convertView, R.id.iv_item_tx);
        tv_item_barrage_content.setTag(position);
        // Clears any listener left from a recycled chat row, so system, gift or entry rows do not
        // open the gag dialog; only the type-0 branch sets a new one.
        iv_item_barrage_layout.setOnClickListener(null);
        if (list != null && list.size() > 0 && list.get(position).size() > 0) {
            if (list.get(position).containsKey("uman")) {
                // The sender id is compared with the logged-in user's id: the user's own lines get
                // a main_red name and everyone else's get assist_blue.
                String userId = list.get(position).get("id").toString();
                if (UserInfoModel.getInstanse() != null && UserInfoModel.getInstanse().id.equals(userId))
                    tv_item_barrage_username.setTextColor(context.getResources().getColor(R.color.main_red));
                else
                    tv_item_barrage_username.setTextColor(context.getResources().getColor(R.color.assist_blue));
                final String uman = list.get(position).get("uman").toString();
                /**
                 * 显示弹幕内容
                 */
                if (list.get(position).get("type").toString().equals("0")) {
                    /**
                     * 区分用户身份
                     */
                    iv_item_tx.setVisibility(View.GONE);
                    iv_item_barrage_layout.setVisibility(View.VISIBLE);
                    tv_item_barrage_content.setVisibility(View.VISIBLE);
                    iv_item_barrage_rank.setVisibility(View.GONE);
                    iv_item_barrage_amount.setVisibility(View.GONE);
                    // Role code 0 hides the badge. Codes 1 to 3 each get their own background and
                    // label, and any other code leaves the badge as the recycled row had it.
                    if (uman.equals("0")) {
                        tv_item_barrage_usertype.setVisibility(View.GONE);
                    } else if (uman.equals("1")) {
                        tv_item_barrage_usertype.setVisibility(View.VISIBLE);
                        tv_item_barrage_usertype.setBackgroundResource(R.drawable.rect_rank_one);
                        tv_item_barrage_usertype.setText("房管");
                    } else if (uman.equals("2")) {
                        tv_item_barrage_usertype.setVisibility(View.VISIBLE);
                        tv_item_barrage_usertype.setBackgroundResource(R.drawable.rect_rank_two);
                        tv_item_barrage_usertype.setText("主播");
                    } else if (uman.equals("3")) {
                        tv_item_barrage_usertype.setVisibility(View.VISIBLE);
                        tv_item_barrage_usertype.setBackgroundResource(R.drawable.rect_rank_three);
                        tv_item_barrage_usertype.setText("超管");
                    }
                    /**
                     * 设置用户弹幕昵称和内容
                     */
                    if (!TextUtils.isEmpty(list.get(position).get("nick").toString())) {
                        tv_item_barrage_username.setText(list.get(position).get("nick").toString() + "：");
                    } else {
                        tv_item_barrage_username.setText("");
                    }
                    if (!TextUtils.isEmpty(list.get(position).get("text").toString())) {
                        tv_item_barrage_content.setText(list.get(position).get("text").toString());
                    } else {
                        tv_item_barrage_content.setText("");
                    }
                    iv_item_barrage_icon.setVisibility(View.GONE);
                    /**
                     * 点击弹幕弹出禁言对话框
                     */
                    iv_item_barrage_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The map is read again when the row is tapped. A missing nick, avatar
                            // or id makes toString throw, and the catch then only prints the
                            // trace, so no dialog opens.
                            try {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("uman", uman);
                                map.put("nick", list.get(position).get("nick").toString());
                                String avatar = list.get(position).get("avatar").toString();
                                String id = list.get(position).get("id").toString();
                                map.put("avatar", avatar);
                                map.put("id", id);
                                // Rank is optional and is added to the dialog map only when
                                // present.
                                Object rankObj = list.get(position).get("rank");
                                if (rankObj != null) {
                                    map.put("rank", rankObj.toString());
                                }
                                new GagDialog(context, map).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                /**
                 * 显示送礼内容
                 */
                if (Integer.parseInt(list.get(position).get("type").toString()) > 0) {
                    tv_item_barrage_content.setVisibility(View.GONE);
                    tv_item_barrage_username.setVisibility(View.VISIBLE);
                    iv_item_tx.setVisibility(View.GONE);
                    iv_item_barrage_layout.setVisibility(View.VISIBLE);
                    iv_item_barrage_rank.setVisibility(View.GONE);
                    tv_item_barrage_usertype.setVisibility(View.GONE);
                    iv_item_barrage_icon.setVisibility(View.VISIBLE);
                    // Plain gift with no "type2": the icon URL is built from the type itself. For
                    // example, type "5" loads base + "/static/images/gifts/cico-fool-5.png".
                    if (Integer.parseInt(list.get(position).get("type").toString()) < 998 && list.get(position).get("type2") == null) {
                        iv_item_barrage_layout.setVisibility(View.VISIBLE);
                        FrescoUtils.displayUrl(iv_item_barrage_icon, Urls.getBaseJsonUrl() + "/static/images/gifts/cico-fool-" + list.get(position).get("type").toString() + ".png");
                        iv_item_barrage_icon.setVisibility(View.VISIBLE);
                        // The nick and the gift name are HTML-encoded so markup in them shows as
                        // literal text, while the fixed font tags still colour the surrounding
                        // words.
                        tv_item_barrage_username.setText(Html.fromHtml("<font color = 'black'>感谢</font>" + TextUtils.htmlEncode(list.get(position).get("nick").toString()) + "<font color = 'black'>送给主播的</font>" + "<font color = '#FF5253'>" +  TextUtils.htmlEncode(list.get(position).get("text").toString()) + "</font>"));
                        if (list.get(position).get("count") != null) {
                            String mCount = list.get(position).get("count").toString();
                            iv_item_barrage_amount.setVisibility(View.VISIBLE);
                            // The count is shown with an "x" prefix, so a count of 3 reads "x3".
                            // With no count, the amount view is hidden.
                            iv_item_barrage_amount.setText("x" + mCount);
                            iv_item_barrage_amount.setTextColor(context.getResources().getColor(R.color.main_red));
                        } else {
                            iv_item_barrage_amount.setVisibility(View.GONE);
                        }
                    }
                    /**
                     * 显示其他礼物
                     */
                    if (Integer.parseInt(list.get(position).get("type").toString()) < 998 && list.get(position).get("type2") != null) {
                        iv_item_barrage_layout.setVisibility(View.VISIBLE);
                        if (list.get(position).get("rich_text") != null) {
                            ListNewGiftModel model = (ListNewGiftModel) list.get(position).get("rich_text");
                            boolean hasIcon = false;
                            // Once any entry of type 1 has been seen, hasIcon keeps the icon
                            // visible. With entry types [0,1] it is first hidden and then shown;
                            // with [1,0] it stays shown. The last type-1 entry sets the image, and
                            // the text is rebuilt on every pass from the same arguments.
                            for (int i = 0; i < model.rich_text.size(); i++) {
                                if (model.rich_text.get(i).type == 1) {
                                    hasIcon = true;
                                    iv_item_barrage_icon.setVisibility(View.VISIBLE);
                                    FrescoUtils.displayUrl(iv_item_barrage_icon, Urls.getBaseJsonUrl() + model.rich_text.get(i).data.src);
                                } else {
                                    iv_item_barrage_icon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
                                }
                                LiveHtmlSpanUtils liveHtmlSpanUtils = new LiveHtmlSpanUtils();
                                tv_item_barrage_username.setText(liveHtmlSpanUtils.getTextSpan(list.get(position).get("text").toString(), model, context));
                            }
                        }
                        if (list.get(position).get("count") != null) {
                            String mCount = list.get(position).get("count").toString();
                            iv_item_barrage_amount.setVisibility(View.VISIBLE);
                            iv_item_barrage_amount.setText("x" + mCount);
                            iv_item_barrage_amount.setTextColor(context.getResources().getColor(R.color.main_red));
                        } else {
                            iv_item_barrage_amount.setVisibility(View.GONE);
                        }
                    }
                    /**
                     * 类型998且带特效的礼物
                     */
                    if (Integer.parseInt(list.get(position).get("type").toString()) == 998 && list.get(position).get("effect") != null) {
                        iv_item_barrage_layout.setVisibility(View.VISIBLE);
                        tv_item_barrage_username.setVisibility(View.VISIBLE);
                        if (list.get(position).get("rich_text") != null) {
                            ListNewGiftModel model = (ListNewGiftModel) list.get(position).get("rich_text");
                            boolean hasIcon = false;
                            for (int i = 0; i < model.rich_text.size(); i++) {
                                if (model.rich_text.get(i).type == 1) {
                                    hasIcon = true;
                                    iv_item_barrage_icon.setVisibility(View.VISIBLE);
                                    FrescoUtils.displayUrl(iv_item_barrage_icon, Urls.getBaseJsonUrl() + model.rich_text.get(i).data.src);
                                } else {
                                    iv_item_barrage_icon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
                                }
                                LiveHtmlSpanUtils liveHtmlSpanUtils = new LiveHtmlSpanUtils();
                                tv_item_barrage_username.setText(liveHtmlSpanUtils.getTextSpan(list.get(position).get("text").toString(), model, context));
                            }
                        }
                        if (list.get(position).get("count") != null) {
                            String mCount = list.get(position).get("count").toString();
                            iv_item_barrage_amount.setVisibility(View.VISIBLE);
                            iv_item_barrage_amount.setText("x" + mCount);
                            iv_item_barrage_amount.setTextColor(context.getResources().getColor(R.color.main_red));
                        } else {
                            iv_item_barrage_amount.setVisibility(View.GONE);
                        }
                    }
                    /**
                     * 类型998且无特效：直接显示HTML文本
                     */
                    if (Integer.parseInt(list.get(position).get("type").toString()) == 998 && list.get(position).get("effect") == null) {
                        iv_item_barrage_layout.setVisibility(View.VISIBLE);
                        iv_item_barrage_rank.setVisibility(View.GONE);
                        tv_item_barrage_username.setText(Html.fromHtml(list.get(position).get("text").toString()));
                        iv_item_barrage_icon.setVisibility(View.GONE);
                        iv_item_barrage_amount.setVisibility(View.GONE);
                    }
                } else {
                    /**
                     * 显示用户进入房间
                     */
                    if (Integer.parseInt(list.get(position).get("type").toString()) == -1 && list.get(position).get("is_first_into").equals("true") && list.get(position).get("is_big_user").equals("1")) {
                        iv_item_barrage_layout.setVisibility(View.VISIBLE);
                        iv_item_barrage_rank.setVisibility(View.VISIBLE);
                        tv_item_barrage_usertype.setVisibility(View.GONE);
                        iv_item_tx.setVisibility(View.VISIBLE);
                        FrescoUtils.displayUrl(iv_item_barrage_rank, Urls.getBaseJsonUrl() + "/static/images/lv/" + list.get(position).get("rank") + ".png");
                        tv_item_barrage_username.setText(Html.fromHtml(TextUtils.htmlEncode(list.get(position).get("nick").toString())));
                        iv_item_barrage_icon.setVisibility(View.GONE);
                        iv_item_barrage_amount.setVisibility(View.VISIBLE);
                        iv_item_barrage_amount.setText("进入本房间");
                        iv_item_barrage_amount.setTextColor(context.getResources().getColor(R.color.text_01));
                        tv_item_barrage_content.setVisibility(View.GONE);
                    } else if (Integer.parseInt(list.get(position).get("type").toString()) == -1) {
                        iv_item_barrage_layout.setVisibility(View.GONE);
                    }
                }
            } else if (list.get(position).containsKey("system")) {
                    iv_item_barrage_icon.setVisibility(View.GONE);
                    iv_item_barrage_amount.setVisibility(View.GONE);
                    iv_item_barrage_rank.setVisibility(View.GONE);
                    iv_item_tx.setVisibility(View.GONE);
                    iv_item_barrage_layout.setVisibility(View.VISIBLE);
                    tv_item_barrage_usertype.setVisibility(View.GONE);
                    tv_item_barrage_content.setVisibility(View.GONE);
                    tv_item_barrage_username.setVisibility(View.VISIBLE);
                    String text = list.get(position).get("text").toString();
                    tv_item_barrage_username.setText(text);
                    if (text != null && text.startsWith("全民TV严禁直播")) {
                        tv_item_barrage_username.setTextColor(context.getResources().getColor(R.color.main_red));
                    } else {
                        tv_item_barrage_username.setTextColor(context.getResources().getColor(R.color.text_03));
                    }
            }
        }
        return convertView;
    }
}
