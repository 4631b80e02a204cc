/*
 * Builds a paged emoji keyboard whose grid shape depends on a boolean argument: 14 columns with 42
 * cells per page when it is true, and 8 columns with 40 cells per page otherwise. initViews builds
 * every page up front as a GridView. Each page reads a slice of one shared emoji list, and a
 * simple pager adapter hands those stored grids to the ViewPager. Taps on a cell send the emoji
 * text, or "/DEL" for the delete cell, to the registered EmojiInputListener. A broadcast receiver
 * enables or disables the send button, but only for broadcasts whose boolean extra matches this
 * instance's mode.
 */
package com.dalnolia.live.tv.ui.live;

import android.content.Context;
import android.content.Intent;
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

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.cydezo.biz.core.base.adapter.BaseListAdapter;
import com.dalnolia.live.tv.component.widget.CirclePageIndicator;
import com.dalnolia.live.tv.utils.DimenUtils;

import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;

import com.cydezo.lib.util.log.Logger;

import rx.Observable;

public class EmojiPageFragment extends Fragment implements View.OnClickListener, BroadcastListener {

  private ViewPager viewPager;
  private CirclePageIndicator pageIndicator;
  /**
   * Optional; when it is null, taps on grid cells are ignored.
   */
  private EmojiInputListener listener;
  private GridView[] gridViews;
  private List<Emojicon> emojiList;
  /**
   * Number of pages, computed in initViews and read by both adapters, so it must be set before the
   * pager adapter is attached.
   */
  private int pageCount;
  private boolean isHorLive;

  private ListBroadCastReceiver broadcastReceiver;

  private TextView sendButton;

  private int itemsPerPage;
  private int columnCount;
  private int verticalSpacing;

  public void setListener(EmojiInputListener listener) {
    this.listener = listener;
  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(getLayoutId(), container, false);
    initViews(rootView);
    return rootView;
  }

  protected int getLayoutId() {
    return R.layout.fragment_emoji_page;
  }

  protected void initViews(View view) {
    // Requires an arguments bundle; an instance created without arguments fails here.
    isHorLive = getArguments().getBoolean("intent_data");
    Logger.log("e_fra_mishor:" + isHorLive);
    if (isHorLive) {
      itemsPerPage = 42;
      columnCount = 14;
      verticalSpacing = DimenUtils.dpToPx(9);
    } else {
      itemsPerPage = 40;
      columnCount = 8;
      verticalSpacing = DimenUtils.dpToPx(5);
    }
    viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    pageIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
    sendButton = (TextView) view.findViewById(R.id.tv_send);
    sendButton.setOnClickListener(this);
    // The send button starts disabled until a not-empty broadcast arrives for this mode.
    updateSendButton(false);
    // ll_bottom has no branch in onClick, so taps on it do nothing further here.
    view.findViewById(R.id.ll_bottom).setOnClickListener(this);

    // 适配viewpager高度
    int rows = itemsPerPage / columnCount;
    int emojiheight = DimenUtils.dpToPx(33);
    LinearLayout.LayoutParams layoutParams =
        (LinearLayout.LayoutParams) viewPager.getLayoutParams();
    layoutParams.height = rows * emojiheight + (rows - 1) * verticalSpacing;
    viewPager.setLayoutParams(layoutParams);

    emojiList = new ArrayList<>();
    Emojicon[] emojis = com.cydezo.biz.sendpanel.emoji.EmojiData.emojis;
    for (int i = 0; i < emojis.length; i++) {
      //适配不同类型的emoji排列，非常丑陋
      if (itemsPerPage == 40) {
        if (i == 39 || i == 78 || i == 117) {
          emojiList.add(Emojicon.fromCodePoint(0x1F603));
        }
      } else {
        if (i == 41 || i == 82 || i == 123) {
          emojiList.add(Emojicon.fromCodePoint(0x1F603));
        }
      }
      emojiList.add(emojis[i]);
    }
    // A trailing placeholder occupies the final cell, which the grid adapter draws as the delete
    // key on the last page.
    emojiList.add(Emojicon.fromCodePoint(0x1F603));
    int totalCount = emojiList.size();
    // Ceiling division, e.g. 85 items at 40 per page give 2 + 1 = 3 pages.
    pageCount = totalCount / itemsPerPage + (totalCount % itemsPerPage == 0 ? 0 : 1);
    gridViews = new GridView[pageCount];
    for (int i = 0; i < pageCount; i++) {
      int startIndex = i * itemsPerPage;
      int endIndex =
          (startIndex + itemsPerPage) > totalCount ? totalCount : (startIndex + itemsPerPage);
      // subList is a view backed by emojiList, so emojiList must not be structurally changed after
      // the pages are built.
      List<Emojicon> data = emojiList.subList(startIndex, endIndex);
      final GridView gridView = new GridView(getActivity());
      final EmojiGridAdapter adapter = new EmojiGridAdapter(getActivity(), data, i);
      gridView.setNumColumns(columnCount);
      gridView.setHorizontalSpacing(1);
      gridView.setVerticalSpacing(verticalSpacing);
      gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
      gridView.setCacheColorHint(0);
      gridView.setBackgroundResource(android.R.color.transparent);
      gridView.setSelector(android.R.color.transparent);
      gridView.setVerticalScrollBarEnabled(false);
      gridView.setGravity(Gravity.CENTER);
      gridView.setLayoutParams(
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      gridView.setAdapter(adapter);
      gridViews[i] = gridView;
    }
    viewPager.setAdapter(new EmojiPagerAdapter());
    pageIndicator.setViewPager(viewPager);
    pageIndicator.setPadding(DimenUtils.dpToPx(5));
    // initViews can run again when the view is recreated, so any earlier registration is dropped
    // first to avoid receiving each broadcast twice.
    if (broadcastReceiver != null) {
      broadcastReceiver.unregister();
    }
    broadcastReceiver = BroadcastSender.registerReceiver(this, "ACTION_HOR_LIVE_ET_EMPTY",
        "ACTION_HOR_LIVE_ET_NOT_EMPTY");
  }

  /**
   * Always emits a single empty list, whatever the query.
   */
  public Observable<List<String>> loadSuggestions(String query) {
    return Observable.just(new ArrayList<>());
  }

  @Override
  public void onReceive(String action, Intent intent) {
    Logger.log("e_f_filter:" + action);

    if ("ACTION_HOR_LIVE_ET_EMPTY".equals(action)) {
      boolean mishor = intent.getBooleanExtra("intent_data", false);
      // Only broadcasts whose boolean extra matches this fragment's mode update its button, so a
      // horizontal and a vertical instance can coexist without reacting to each other.
      if (mishor == isHorLive) {
        this.updateSendButton(false);
      }
    } else if ("ACTION_HOR_LIVE_ET_NOT_EMPTY".equals(action)) {
      boolean mishor = intent.getBooleanExtra("intent_data", false);
      if (mishor == isHorLive) {
        this.updateSendButton(true);
      }
    }
  }

  /**
   * Switches the button's colors and clickability together; while it is not clickable, onClick is
   * not invoked for it.
   */
  private void updateSendButton(boolean notEmpty) {
    if (notEmpty) {
      sendButton.setBackgroundColor(Color.parseColor(""));
      sendButton.setTextColor(Color.parseColor(""));
      sendButton.setClickable(true);
    } else {
      sendButton.setBackgroundColor(Color.parseColor(""));
      sendButton.setTextColor(Color.parseColor(""));
      sendButton.setClickable(false);
    }
  }

  @Override
  public void onDestroy() {
    // Unregisters the receiver so that callbacks stop once the fragment is destroyed.
    if (broadcastReceiver != null) {
      broadcastReceiver.unregister();
    }
    super.onDestroy();
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.tv_send) {
      // The broadcast sent depends on the horizontal flag.
      if (isHorLive) {
        BroadcastSender.sendBroadcast("");
      } else {
        BroadcastSender.sendBroadcast("");
      }
    }
  }


  /**
   * pageIndex lets each page's adapter recognise whether it serves the last page.
   */
  class EmojiGridAdapter extends BaseListAdapter<Emojicon> {

    int pageIndex;

    public EmojiGridAdapter(Context context, List<Emojicon> data, int pageIndex) {
      super(context, data);
      this.pageIndex = pageIndex;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
      if (view == null) {
        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_emoji, parent, false);
      }
      final Emojicon emojicon = getItem(position);
      final TextView textView = (TextView) view.findViewById(R.id.textView);
      final String text;
      // 每页最后一格及末页最后一格显示删除键
      if (position == itemsPerPage - 1 || (pageIndex == (pageCount - 1) && position == getCount()
          - 1)) {
        textView.setBackgroundResource(R.drawable.nim_emoji_del);
        text = "/DEL";
      } else {
        textView.setText(emojicon.getEmoji());
        text = emojicon.getEmoji();
      }
      // The click handler captures the text chosen for this position, so a recycled view is
      // rebound to its new cell's value.
      view.setOnClickListener(v -> {
        if (EmojiPageFragment.this.listener != null) {
          EmojiPageFragment.this.listener.onEmojiSelected(text);
        }
      });
      return view;
    }
  }


  /**
   * Serves the prebuilt grids. Each page object is the view itself, which is why isViewFromObject
   * compares by identity.
   */
  class EmojiPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
      final View view = gridViews[position];
      container.addView(view);
      return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      // The view is only detached; it stays in gridViews and is added back when that page is
      // instantiated again.
      container.removeView((View) object);
    }
  }

}
