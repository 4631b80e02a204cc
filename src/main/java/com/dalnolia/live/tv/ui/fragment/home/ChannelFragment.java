/*
 * Manages the user's channel tabs as two three-column grids: the chosen channels, which can be
 * reordered by drag, and the remaining ones. Outside edit mode a tap opens the channel; in edit
 * mode a tap moves the item to the other grid and long-press dragging is enabled. enterEditMode
 * snapshots the chosen list, and exitEditMode saves the new list through ChannelManager and
 * reports which ids were added or removed, so the two calls must be paired. A scroll listener
 * tells the host whether the view has scrolled past the chosen grid.
 */
package com.dalnolia.live.tv.ui.fragment.home;

import android.content.Intent;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.analytics.PageTracker;
import com.dalnolia.live.tv.databinding.FragmentChannelBinding;
import com.dalnolia.live.tv.manager.ChannelManager;
import com.dalnolia.live.tv.model.ChannelItem;
import com.dalnolia.live.tv.ui.activity.NewTitleDetailListActivity;
import com.dalnolia.live.tv.ui.adapter.ChannelGridAdapter;
import com.dalnolia.live.tv.ui.widgets.ChannelDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.ui.activities.ShowingActivity;
import la.ixlevel.live.ui.fragments.BindingFragment;
import la.ixlevel.live.widget.Callback;

/**
 * 分类
 */
public class ChannelFragment extends BindingFragment<FragmentChannelBinding> {

  /**
   * Receives 1 when the scroll view passes below the chosen grid and tab bar, and 0 when it comes
   * back.
   */
  private Callback<Integer> selectionCallback;

  public void setScrollCallback(Callback<Integer> selectionCallback) {
    this.selectionCallback = selectionCallback;
  }

  private ChannelGridAdapter selectedAdapter;
  private ChannelGridAdapter unselectedAdapter;
  private RecyclerViewDragDropManager dragDropManager;
  /**
   * Snapshot of the chosen channels taken when editing starts; reportChannelChanges compares the
   * final list against it.
   */
  private List<ChannelItem> selectedChannels = new ArrayList<>();
  private boolean editMode = false;
  /**
   * Set only once a load delivers data, so onResume retries a load that has not yet succeeded.
   */
  private boolean dataLoaded = false;

  @Override
  protected FragmentChannelBinding inflateBinding(LayoutInflater inflater, ViewGroup container,
      boolean needsCreated) {
    return FragmentChannelBinding.inflate(inflater, container, needsCreated);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupRecyclerViews();
    loadChannels();
  }

  private boolean visibleToUser = false;

  public void setVisibleToUser(boolean isVisibleToUser) {
    visibleToUser = isVisibleToUser;
  }

  private void loadChannels() {
    // The emitted pair holds the chosen channels first and the remaining ones second.
    subscribe(ChannelManager.getInstance().loadChannels(), pair -> {
      selectedAdapter.setItems(pair.first);
      unselectedAdapter.setItems(pair.second);
      dataLoaded = true;
    });
  }

  public void enterEditMode() {
    editMode = true;
    dragDropManager.setInitiateOnLongPress(true);
    selectedAdapter.setEditMode(true);
    unselectedAdapter.setEditMode(true);
    selectedChannels.clear();
    // The items are copied into a separate list, so later moves and drags in the adapter do not
    // change the snapshot.
    selectedChannels.addAll(selectedAdapter.getItems());
  }

  public void exitEditMode() {
    editMode = false;
    dragDropManager.setInitiateOnLongPress(false);
    selectedAdapter.setEditMode(false);
    unselectedAdapter.setEditMode(false);
    // Saves the adapter's current order, which includes any drags, before the changes are
    // reported.
    ChannelManager.getInstance().saveChannels(selectedAdapter.getItems());

    reportChannelChanges();
  }

  /**
   * May run before the views exist, hence the null checks; the grids are refilled from
   * ChannelManager without saving the current edits.
   */
  public void reloadChannels() {
    editMode = false;
    if (dragDropManager != null) {
      dragDropManager.setInitiateOnLongPress(false);
    }
    if (selectedAdapter != null) {
      selectedAdapter.setEditMode(false);
    }
    if (unselectedAdapter != null) {
      unselectedAdapter.setEditMode(false);
    }
    loadChannels();
  }

  public boolean isEditMode() {
    return editMode;
  }

  @Override
  public void onResume() {
    super.onResume();
    if (!dataLoaded) {
      loadChannels();
    }
    if (isAdded() && visibleToUser) {
      // tracker
      PageTracker.onPageStart(getString(R.string.page_category));
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Ends any drag in progress so no item is left mid-drag while paused.
    dragDropManager.cancelDrag();
    if (isAdded() && visibleToUser) {
      PageTracker.onPageEnd(getString(R.string.page_category));
    }
  }

  @Override
  public void onDestroyView() {
    // The drag manager is released before super tears the view down.
    dragDropManager.release();
    super.onDestroyView();
  }

  private void setupRecyclerViews() {

    binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

      private int lastScrollState = 0;

      private void updateScrollState(int state) {
        lastScrollState = state;
        if (selectionCallback != null) {
          selectionCallback.onCall(state);
        }
      }

      @Override
      public void onScrollChanged() {
        int scrollY = binding.scrollView.getScrollY();
        int selectedHeight = binding.selectedList.getHeight();
        int tabbarHeight = binding.tabBar.getHeight();
        // Switches only on crossing the threshold, and lastScrollState stops repeated callbacks.
        // Example: a 400 px grid and a 100 px tab bar give 500; scrollY 501 reports 1, 499 reports
        // 0, and exactly 500 changes nothing.
        if (lastScrollState == 0 && scrollY > selectedHeight + tabbarHeight) {
          updateScrollState(1);
        } else if (lastScrollState == 1 && scrollY < selectedHeight + tabbarHeight) {
          updateScrollState(0);
        }
      }
    });

    // Both grids sit inside the outer scroll view, which does all the scrolling.
    binding.selectedList.setNestedScrollingEnabled(false);
    binding.unselectedList.setNestedScrollingEnabled(false);
    dragDropManager = new RecyclerViewDragDropManager();
    // The shadow must be a nine-patch; another kind of drawable leaves the drag without one.
    android.graphics.drawable.Drawable shadow = ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1_xxhdpi);
    if (shadow instanceof NinePatchDrawable) {
      dragDropManager.setDraggingItemShadowDrawable((NinePatchDrawable) shadow);
    }
    // Dragging waits until enterEditMode turns long-press on; the dragged cell animates for 250 ms
    // and is drawn at 1.1 times its size.
    dragDropManager.setInitiateOnLongPress(false);
    dragDropManager.setInitiateOnMove(false);
    dragDropManager.setDragStartItemAnimationDuration(250);
    dragDropManager.setDraggingItemScale(1.1f);
    selectedAdapter = new ChannelGridAdapter(new Uri.Builder().scheme("res")
        .path(String.valueOf(R.mipmap.btn_fenlei_delete_android))
        .build().toString());
    // Only the chosen grid gets the wrapped adapter and the drag manager; the other grid uses its
    // adapter directly.
    RecyclerView.Adapter wrappedAdapter = dragDropManager.createWrappedAdapter(selectedAdapter);
    com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator animator =
        new com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator();
    binding.selectedList.addItemDecoration(new ChannelDividerItemDecoration(getContext()));
    binding.selectedList.setItemAnimator(animator);
    binding.selectedList.setLayoutManager(new GridLayoutManager(getContext(), 3));
    binding.selectedList.setAdapter(wrappedAdapter);
    dragDropManager.attachRecyclerView(binding.selectedList);

    unselectedAdapter = new ChannelGridAdapter(new Uri.Builder().scheme("res")
        .path(String.valueOf(R.mipmap.btn_fenlei_tianjia_android))
        .build().toString());
    binding.unselectedList.addItemDecoration(new ChannelDividerItemDecoration(getContext()));
    binding.unselectedList.setLayoutManager(new GridLayoutManager(getContext(), 3));
    binding.unselectedList.setAdapter(unselectedAdapter);

    // In edit mode a tap moves the item: it is removed from this grid by index and added to the
    // other one.
    selectedAdapter.setOnItemActionListener((index, item) -> {
      if (isEditMode()) {
        selectedAdapter.removeItem(index);
        unselectedAdapter.insertItem(item);
      } else {
        openChannel(item);
      }
    });
    unselectedAdapter.setOnItemActionListener((index, item) -> {
      if (isEditMode()) {
        unselectedAdapter.removeItem(index);
        selectedAdapter.addItem(item);
      } else {
        openChannel(item);
      }
    });
  }

  private void openChannel(ChannelItem item) {
    // screen == 1 opens the showing screen; any other value opens the detail list with the item's
    // id, slug and name, passing screen as 0.
    if (item.screen == 1) {
      getContext().startActivity(ShowingActivity.newIntent(getContext()));
    } else {
      Intent intent = new Intent();
      intent.setClass(getContext(), NewTitleDetailListActivity.class);
      intent.putExtra("category_id", item.id);
      intent.putExtra("slug", item.slug);
      intent.putExtra("name", item.name);
      intent.putExtra("screen", 0);
      getContext().startActivity(intent);
    }
  }

  /**
   * Diffs through a SparseIntArray: 1 means only in the snapshot, 2 in both, -1 only in the new
   * list. get returns 0 for an absent key, which is how a new id is spotted. Example: snapshot {3,
   * 5} and new {5, 7} give 3→1, 5→2, 7→-1, so 7 is reported as added and 3 as removed.
   */
  private void reportChannelChanges() {
    if (selectedAdapter != null) {
      List<ChannelItem> newSelectedData = selectedAdapter.getItems();
      List<Integer> added = new ArrayList<>();
      List<Integer> removed = new ArrayList<>();
      SparseIntArray array = new SparseIntArray();
      for (ChannelItem item : selectedChannels) {
        array.put(item.id, 1);
      }
      for (ChannelItem item : newSelectedData) {
        if (array.get(item.id) == 0) {
          array.put(item.id, -1);
        } else {
          array.put(item.id, 2);
        }
      }
      // Keys come out in ascending id order, so the reports follow id order, not grid order.
      for (int i = 0; i < array.size(); i++) {
        int key = array.keyAt(i);
        int value = array.get(key);
        if (value == -1) {
          added.add(key);
        } else if (value == 1) {
          removed.add(key);
        }
      }
      for (Integer i : added) {
        PageTracker.onClick(getActivity().getString(R.string.page_click_tab_add), null, null, i + "");
      }
      for (Integer i : removed) {
        PageTracker.onClick(getActivity().getString(R.string.page_click_tab_delete), null, null, i + "");
      }
    }
  }
}
