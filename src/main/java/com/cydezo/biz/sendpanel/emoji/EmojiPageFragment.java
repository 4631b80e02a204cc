/*
 * Builds a paged emoji keyboard. The arguments choose a horizontal layout (42 cells in 14 columns)
 * or a vertical one (40 cells in 8 columns). The emoji list is padded with placeholder cells that
 * render as delete keys, then split into one GridView per page, shown through a ViewPager with a
 * dot indicator. Tapping a cell passes its emoji text, or "/DEL", to the EmojiSelectListener.
 * Broadcasts about whether the input is empty enable or disable the send button, and pressing it
 * broadcasts a send action for the current mode.
 */
package com.cydezo.biz.sendpanel.emoji;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.cydezo.biz.core.base.adapter.BaseListAdapter;
import com.cydezo.biz.live.R;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.lib.widget.indicator.CirclePageIndicator;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

public class EmojiPageFragment extends Fragment implements View.OnClickListener, BroadcastListener{

    private EmojiSelectListener listener;
    private List<Emojicon> emojis;
    /**
     * Cells per page, 42 or 40; the grid adapter also uses it to find the delete cell of each full
     * page.
     */
    private int itemsPerPage;
    private int pageCount;
    /**
     * One prebuilt grid per page, kept for the fragment's life so the pager can add the same grid
     * again after removing it.
     */
    private GridView[] pageViews;
    private int spacing;
    private boolean isHorizontal;
    private ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    private ListBroadCastReceiver receiver;
    private boolean isLandscape;
    private TextView sendButton;
    private LinearLayout bottomBar;

    public void setListener(EmojiSelectListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(),container,false);
        setupViews(view);
        return view;
    }

    public int getLayoutId() {
        return R.layout.biz_sendpanel_fragment_emoji_page;
    }

    /**
     * Arguments must be set before the view is created, because getArguments() is read without a
     * null check; a missing flag gives the vertical layout.
     */
    public void setupViews(View view) {
        isHorizontal = getArguments().getBoolean("intent_data");
        Logger.log((Object) ("e_fra_mishor:" + isHorizontal));
        int columns;
        int height;
        if(isHorizontal) {
            itemsPerPage = (7 * 6);
            columns = 14;
            spacing = DensityUtils.dp2px(9.0F);
        } else {
            itemsPerPage = (8 * 5);
            spacing = DensityUtils.dp2px(5.0F);
            columns = 8;
        }
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        sendButton = (TextView) view.findViewById(R.id.tv_send);
        bottomBar = (LinearLayout) view.findViewById(R.id.ll_bottom);
        // Setting a click listener makes the view clickable, so the disabled state has to be
        // applied after it or the button would start clickable.
        sendButton.setOnClickListener(this);
        updateSendButton(false);
        // The bar gets the same listener, but onClick acts only on tv_send, so taps on the bar do
        // nothing.
        view.findViewById(R.id.ll_bottom).setOnClickListener(this);

        // Horizontal gives 42 / 14 = 3 rows and vertical gives 40 / 8 = 5. The pager is sized to
        // fit exactly, e.g. vertical is 5 cells of 33dp plus 4 gaps of 5dp.
        int rows = itemsPerPage / columns;
        height = DensityUtils.dp2px(33.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = height * rows + (spacing * (rows - 1));
        viewPager.setLayoutParams(layoutParams);
        bottomBar.setVisibility(View.GONE);
        emojis = new ArrayList<>();
        Emojicon[] emojicons = EmojiData.emojis;
        // Insert a placeholder at the end of each page; its cell is rendered as the delete key
        for (int i = 0; i < emojicons.length; i++) {
            // With 40 cells a placeholder is added before source items 39, 78 and 117. Each
            // earlier placeholder shifts the list by one, so they land at indices 39, 79 and 119,
            // the last cell of the first three pages. The 42-cell branch does the same at 41, 83
            // and 125.
            if(itemsPerPage == 40) {
                if(i == (8 * 5 - 1) || i == (8 * 5 - 1) * 2 || i == (8 * 5 - 1) * 3) {
                    emojis.add(Emojicon.fromCodePoint(0x1f603));
                }
            }else {
                if(i == (7 * 6 - 1) || i == (7 * 6 - 1) * 2 || i == (7 * 6 - 1) * 3) {
                    emojis.add(Emojicon.fromCodePoint(0x1f603));
                }
            }
            emojis.add(emojicons[i]);
        }
        // The trailing placeholder becomes the last cell of the last page, which getView treats as
        // a delete key whatever its index.
        emojis.add(Emojicon.fromCodePoint(0x1f603));
        int count = emojis.size();
        // Ceiling division, e.g. 121 items at 40 per page give 3 + 1 = 4 pages, the last one
        // partial.
        pageCount = count / itemsPerPage + (count % itemsPerPage == 0 ? 0 : 1);
        pageViews = new GridView[pageCount];
        for (int i = 0; i < pageCount; i++) {
            int startIndex = i * itemsPerPage;
            int endIndex = startIndex + itemsPerPage > count ? count : startIndex + itemsPerPage;
            // subList returns a view backed by emojis, so emojis must not be structurally changed
            // after this point.
            List<Emojicon> subList = emojis.subList(startIndex, endIndex);
            GridView pageView = new GridView(getActivity());
            EmojiGridAdapter adapter = new EmojiGridAdapter(getActivity(), subList, i);
            pageView.setNumColumns(columns);
            pageView.setHorizontalSpacing(1);
            pageView.setVerticalSpacing(spacing);
            pageView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            pageView.setCacheColorHint(0);
            pageView.setBackgroundResource(android.R.color.transparent);
            pageView.setSelector(android.R.color.transparent);
            pageView.setVerticalScrollBarEnabled(false);
            pageView.setGravity(Gravity.CENTER);
            pageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pageView.setAdapter(adapter);
            pageViews[i] = pageView;
        }

        EmojiPagerAdapter adapter = new EmojiPagerAdapter();
        viewPager.setAdapter(adapter);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setPadding(DensityUtils.dp2px(5.0F));
        // A receiver from an earlier view is unregistered here; the current one in onDestroy.
        if (receiver != null) {
            receiver.unregister();
        }
        // Both emptiness actions are received; onReceive then filters them by the orientation
        // flag.
        receiver = BroadcastHelper.registerListener(this, "ACTION_HOR_LIVE_ET_EMPTY", "ACTION_HOR_LIVE_ET_NOT_EMPTY");
    }

    @Override
    public void onReceive(String filter, Intent intent) {
        Logger.log((Object) ("e_f_filter:" + filter));
        if("ACTION_HOR_LIVE_ET_EMPTY".equals(filter)) {
            // A missing extra reads as false, so such broadcasts reach only the vertical panel.
            // Each panel ignores broadcasts meant for the other mode.
            boolean isHorizontallive = intent.getBooleanExtra("intent_data", false);
            if(isHorizontallive == this.isHorizontal) {
                updateSendButton(false);
            }
        } else if("ACTION_HOR_LIVE_ET_NOT_EMPTY".equals(filter)) {
            boolean isHorizontallive = intent.getBooleanExtra("intent_data", false);
            if(isHorizontallive == this.isHorizontal) {
                updateSendButton(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The bottom bar is visible only in landscape; the null check covers a configuration
        // change that arrives before setupViews has run.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if(bottomBar != null) {
            bottomBar.setVisibility(isLandscape ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Enabled uses the accent colours and makes the button clickable; disabled greys it out and
     * turns clicks off, so no send broadcast can fire.
     */
    private void updateSendButton(boolean isNotEmpty) {
        if (isNotEmpty) {
            sendButton.setBackgroundColor(Color.parseColor("#fe655e"));
            sendButton.setTextColor(Color.parseColor("#ffffff"));
            sendButton.setClickable(true);
        } else {
            sendButton.setBackgroundColor(Color.parseColor("#e6e6e6"));
            sendButton.setTextColor(Color.parseColor("#aeaeae"));
            sendButton.setClickable(false);
        }
    }

    @Override
    public void onDestroy() {
        if (receiver != null){
            receiver.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The action name depends on the panel's mode, which keeps horizontal and vertical sends
        // apart.
        if(v.getId() == R.id.tv_send) {
            if(isHorizontal) {
                BroadcastHelper.sendAction("ACTION_HOR_LIVE_HOR_EMOJI_SEND");
            } else {
                BroadcastHelper.sendAction("ACTION_HOR_LIVE_VER_EMOJI_SEND");

            }
        }
    }

    /**
     * Serves the prebuilt grids. destroyItem only detaches a grid; the array keeps it, so
     * instantiateItem can add the same instance again.
     */
    class EmojiPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView view = pageViews[position];
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Binds one page's slice of emojis. position is the page index, compared with pageCount to
     * recognise the last page.
     */
    class EmojiGridAdapter extends BaseListAdapter<Emojicon> {
        int position;
        EmojiGridAdapter(Context context, List<Emojicon> data, int position) {
            super(context, data);
            this.position = position;
        }
        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.biz_sendpanel_item_emoji, parent, false);
            }
            Emojicon emoji = getItem(index);
            TextView button = (TextView) convertView.findViewById(R.id.textView);
            String value;
            // A delete cell is the last slot of a full page (index 39 with 40 per page) or the
            // last item of the final page. It sends "/DEL" and shows the delete icon instead of
            // text.
            if(index == itemsPerPage - 1 || (position == pageCount - 1 && index == getCount() - 1)) {
                value = "/DEL";
                button.setBackgroundResource(R.drawable.biz_sendpanel_ic_emoji_del);
            } else {
                button.setText(emoji.getEmoji());
                value = emoji.getEmoji();
            }
            // A new listener is created on each bind so that a recycled cell sends its current
            // value.
            convertView.setOnClickListener(new EmojiClickListener(this, value));
            return convertView;
        }
        /**
         * Forwards the tapped value; taps are dropped while no listener is set.
         */
        final void selectEmoji(final String value, View view) {
            if(listener != null) {
                listener.emojiSelect(value);
            }
        }
    }

}
