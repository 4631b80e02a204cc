/*
 * Emoji picker panel for the live room's barrage input. It splits the EmojiData.emojis array into
 * pages of GridViews inside a ViewPager with a dot indicator. Taps on an emoji or the delete key
 * reach the EmojiSelectListener as the emoji string or "/DEL". A send button is enabled or
 * disabled by broadcasts saying whether the input box is empty, and tapping it broadcasts a send
 * action. setupViews runs from every constructor outside edit mode and registers a broadcast
 * receiver, so the owner must call unregisterReceiver when the panel is discarded.
 */
package com.cydezo.module.live_room.widget.send_barrage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.adapter.BaseListAdapter;
import com.cydezo.biz.sendpanel.emoji.EmojiData;
import com.cydezo.biz.sendpanel.emoji.EmojiSelectListener;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.widget.indicator.CirclePageIndicator;
import com.cydezo.module_live_room.R;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class EmojiSendView extends FrameLayout implements View.OnClickListener, BroadcastListener {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * One prebuilt grid per page, indexed by page number; the pager adapter hands these same
     * instances out and never recreates them.
     */
    private GridView[] gridViews;
    private int pageSize, pageCount, verticalSpacing;
    private List<Emojicon> emojis;
    /**
     * 选中表情事件监听
     */
    private EmojiSelectListener listener;
    private ViewPager viewPager;
    private TextView sendButton;
    private CirclePageIndicator indicator;
    private LinearLayout bottomLayout;
    /**
     * horizontal picks the page geometry and which broadcasts apply; landscape tracks the device
     * orientation and only drives the bottom bar's visibility.
     */
    private boolean horizontal, landscape;
    /**
     * 输入框状态广播接收器
     */
    private ListBroadCastReceiver receiver;

    /**
     * In the layout editor no layout is inflated, so setupViews and the receiver registration
     * never run there.
     */
    public EmojiSendView(Context context) {
        super(context);
        if (isInEditMode()) return;
        inflateLayout();
    }

    public EmojiSendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) return;
        inflateLayout();
    }

    public EmojiSendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) return;
        inflateLayout();
    }

    private void inflateLayout() {
        // Methods that begin with PatchProxy.proxy skip their body when the result reports
        // isSupported, returning the proxy's result where the method has a return value.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12386, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.biz_sendpanel_fragment_emoji_page, this);
        setupViews(contentView);
    }

    public void setListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    public void setupViews(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, patchRedirect, false, 12387,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // horizontal is never set true in the shown code, so the portrait values below are used,
        // and onReceive and onClick take their portrait paths.
        horizontal = false;//默认竖屏
        //每页表情数量
        int colNumber;
        // Landscape geometry would be 42 items in 14 columns, giving 3 rows.
        if (horizontal) {
            pageSize = 7 * 6;
            colNumber = pageSize / 3;
            //表情行间距
            verticalSpacing = DensityUtils.dp2px(9.0F);
        } else {
            // Portrait geometry is 40 items in 40 / 5 = 8 columns, giving 5 rows.
            pageSize = 8 * 5;
            colNumber = pageSize / 5;
            //表情行间距
            verticalSpacing = DensityUtils.dp2px(5.0F);
        }
        viewPager = contentView.findViewById(R.id.viewPager);
        indicator = contentView.findViewById(R.id.indicator);
        sendButton = contentView.findViewById(R.id.tv_send);
        bottomLayout = contentView.findViewById(R.id.ll_bottom);
        sendButton.setOnClickListener(this);
        // Send starts disabled until a "not empty" broadcast arrives.
        setSendClickable(false);
        contentView.findViewById(R.id.ll_bottom).setOnClickListener(this);
        //计算viewPager高度
        int rowNumber = pageSize / colNumber;
        //表情高度
        int emojiHeight = DensityUtils.dp2px(33.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // Portrait example: 5 rows give 33dp * 5 + 5dp * 4 = 185dp in pixels, so the pager is
        // exactly as tall as one full grid.
        layoutParams.height = emojiHeight * rowNumber + verticalSpacing * (rowNumber - 1);
        viewPager.setLayoutParams(layoutParams);
        // The bottom bar follows the current orientation here and is updated again when
        // onConfigurationChanged reports a change.
        landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Visible only in landscape; onConfigurationChanged keeps this in step afterwards.
        bottomLayout.setVisibility(landscape ? VISIBLE : GONE);

        emojis = new ArrayList<Emojicon>();
        Emojicon[] datas = EmojiData.emojis;
        for (int i = 0; i < datas.length; i++) {
            //在每页最后添加一个删除按钮
            if (pageSize == 8 * 5) {
                // Each insertion puts a delete marker at the last slot of one of the first three
                // 40-item pages. Before data index 39 the list holds 39 items, so the marker lands
                // at list index 39. Before index 78 it holds 79, and before 117 it holds 119. Each
                // of those pages then holds 39 emojis plus the marker.
                if (i == 39 || i == 78 || i == 117) {
                    emojis.add(Emojicon.fromCodePoint(0x1F603));
                }
            } else {
                if (i == 41 || i == 82 || i == 123) {
                    emojis.add(Emojicon.fromCodePoint(0x1F603));
                }
            }
            emojis.add(datas[i]);
        }
        //添加最后的删除按钮
        emojis.add(Emojicon.fromCodePoint(0x1F603));
        //计算页数
        int emojiTotalCount = emojis.size();
        // Ceiling division: with 100 source emojis the list holds 100 + 2 inserted + 1 final = 103
        // items, so pageCount = 2 + 1 = 3.
        pageCount = (emojiTotalCount / pageSize) + (emojiTotalCount % pageSize == 0 ? 0 : 1);
        //勾画每一页的表情
        gridViews = new GridView[pageCount];// 页数
        int i = 0;
        for (int j = 0; j < pageCount; j++) {
            int start = j * pageSize;
            // The last page is clamped to the list end, so it can hold fewer than pageSize items
            // (23 in the 103-item example).
            int end = start + pageSize > emojiTotalCount ? emojiTotalCount : start + pageSize;
            // subList returns a view backed by emojis. The list is not changed after this point,
            // so these views stay valid.
            List<Emojicon> emojiGroup = emojis.subList(start, end);
            GridView gv = new GridView(getContext());
            EmojiGridAdapter adapter = new EmojiGridAdapter(getContext(), emojiGroup, j);
            gv.setNumColumns(colNumber);
            gv.setHorizontalSpacing(1);
            gv.setVerticalSpacing(verticalSpacing);
            gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gv.setCacheColorHint(0);
            contentView.setBackgroundResource(android.R.color.transparent);
            gv.setSelector(android.R.color.transparent);
            gv.setVerticalScrollBarEnabled(false);
            gv.setGravity(Gravity.CENTER);
            gv.setLayoutParams(new android.view.ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // 给GridView设置表情图片
            gv.setAdapter(adapter);
            // i advances in step with j, so grid i is the grid for page j.
            gridViews[i] = gv;
            i++;
        }
        //设置表情内容适配器
        viewPager.setAdapter(new EmojiPagerAdapter());
        indicator.setViewPager(viewPager);
        indicator.setPadding(DensityUtils.dp2px(5.0F));
        //注册监听
        receiver = BroadcastHelper.registerListener(this, "ACTION_HOR_LIVE_ET_EMPTY", "ACTION_HOR_LIVE_ET_NOT_EMPTY");

    }

    @Override
    public void onReceive(String action, Intent intent) {
        if (PatchProxy.proxy(new Object[]{action, intent}, this, patchRedirect, false, 12388,
                new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("ACTION_HOR_LIVE_ET_EMPTY".equals(action)) {
            // A missing extra counts as false. The button changes only when the flag matches
            // horizontal, so with horizontal false, broadcasts flagged true are ignored.
            boolean landscape = intent.getBooleanExtra("intent_data", false);
            if (landscape == horizontal) {
                setSendClickable(false);
            }
        } else if ("ACTION_HOR_LIVE_ET_NOT_EMPTY".equals(action)) {//发送按钮可以点击
            boolean landscape = intent.getBooleanExtra("intent_data", false);
            if (landscape == horizontal) {
                setSendClickable(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, patchRedirect, false, 12389,
                new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Updates the field; the same-named locals in onReceive are separate values from the
        // broadcast.
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Guards against a configuration change on a view whose setup was skipped in edit mode.
        if (bottomLayout != null) {
            bottomLayout.setVisibility(landscape ? VISIBLE : GONE);
        }
    }

    private void setSendClickable(boolean clickable) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 12390,
                new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Besides toggling clickability, the colours switch between an accent fill with white text
        // and a grey fill with grey text.
        if (clickable) {
            sendButton.setBackgroundColor(Color.parseColor("#fe655e"));
            sendButton.setTextColor(Color.parseColor("#ffffff"));
            sendButton.setClickable(true);
        } else {
            sendButton.setBackgroundColor(Color.parseColor("#e6e6e6"));
            sendButton.setTextColor(Color.parseColor("#aeaeae"));
            sendButton.setClickable(false);
        }
    }

    /**
     * 注销广播接收器
     */
    public void unregisterReceiver() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12391, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // receiver stays null when setupViews never ran, as in edit mode, so this is a no-op then.
        if (receiver != null) {
            receiver.unregister();
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 12392,
                new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The bottom bar is also registered with this listener, but its id matches nothing here;
        // the registration only makes it consume taps.
        int id = v.getId();
        if (id == R.id.tv_send) {
            // The broadcast action tells listeners which orientation's input should send,
            // mirroring the flag checked in onReceive.
            if (horizontal) {//横屏
                BroadcastHelper.sendAction("ACTION_HOR_LIVE_HOR_EMOJI_SEND");
            } else {//竖屏
                BroadcastHelper.sendAction("ACTION_HOR_LIVE_VER_EMOJI_SEND");
            }
        }
    }

    /**
     * 表情适配器
     */
    class EmojiGridAdapter extends BaseListAdapter<Emojicon> {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Zero-based page index; compared with pageCount - 1 to detect the last page.
         */
        int page;

        EmojiGridAdapter(Context context, List<Emojicon> datas, int page) {
            super(context, datas);
            this.page = page;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, patchRedirect, false, 12393, new Class[]{int.class, View.class, ViewGroup.class},
                    View.class);
            if (result.isSupported) {
                return (View) result.result;
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.biz_sendpanel_item_emoji, parent, false);
                }
                final Emojicon emoji = getItem(position);
                TextView textView = convertView.findViewById(R.id.textView);
                String code;
                // A delete key is the last slot of a full page (position 39 in portrait) or the
                // final item of the last page. In the 103-item example, page 2 holds 23 items, so
                // its position 22 is the delete key.
                if (position == pageSize - 1 || (page == pageCount - 1 && position == getCount() - 1)) {
                    textView.setBackgroundResource(R.drawable.nim_emoji_del);
                    code = "/DEL";
                } else {
                    textView.setText(emoji.getEmoji());
                    code = emoji.getEmoji();
                }

                // The listener captures this item's code, so a recycled row is rebound to its new
                // item on every getView call.
                convertView.setOnClickListener(v -> selectEmoji(code, v));
                return convertView;
            }
        }

        /**
         * With no listener set, taps are ignored.
         */
        final void selectEmoji(String code, View v) {
            if (listener != null) {
                listener.emojiSelect(code);
            }
        }
    }

    /**
     * 表情内容区域适配器
     */
    class EmojiPagerAdapter extends PagerAdapter {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 12395, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            // One page per prebuilt grid.
            return gridViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, position}, this, patchRedirect, false, 12396,
                    new Class[]{ViewGroup.class, int.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // The stored grid is added as is; destroyItem only detaches it, so the array keeps it
            // for the next time this page is shown.
            GridView view = gridViews[position];
            viewGroup.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (PatchProxy.proxy(new Object[]{container, position, object}, this, patchRedirect, false, 12397, new Class[]{ViewGroup.class, int.class, Object.class},
                    void.class).isSupported) {
                return;
            }
            // Removing the view leaves the grid in gridViews, so a later instantiateItem can add
            // the same instance again.
            container.removeView((View) object);
        }
    }

}
