/*
 * Shows a bag of props as a two-column grid, lets the user pick one open prop, and keeps that
 * selection and its count in step as props are used. The BagInfo given to newInstance travels in
 * the arguments Bundle; onCreate passes it to setBagInfo, which builds propList with padding
 * slots, caches it and picks a default selection, and once the view exists refreshList attaches a
 * new GiftAdapter over that list. The fragment and its adapter share currentModel, whose mPosition
 * is the selected index in propList and whose mView is the on-screen cell of that item.
 * updatePropNum handles count changes and rebuilds the list and grid when a count reaches zero.
 */
package com.dalnolia.live.tv.ui.live;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.utils.image.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.GiftPopCurrentModel;
import com.dalnolia.live.tv.utils.PropResourceLoader;
import com.dalnolia.live.tv.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import la.ixlevel.live.cache.BagCache;
import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.models.PropBean;

public class HorHorBagFragment extends Fragment {

    /**
     * Stores the BagInfo as a Serializable under "intent_key" so onCreate can read it back,
     * including when the system recreates the fragment from its arguments.
     */
    public static HorHorBagFragment newInstance(BagInfo bagInfo) {
        HorHorBagFragment fragment = new HorHorBagFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_key", bagInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView recyclerView;
    TextView tvLoading;
    GiftAdapter adapter;
    /**
     * Items the grid shows: the bag's props followed by padding beans. The adapter reads it
     * directly, so it is rebuilt through setBagInfo and then shown with refreshList.
     */
    List<PropBean> propList = new ArrayList<>();
    /**
     * Kept so removeCurrentProp can delete from the bag's own list and rebuild propList from it.
     */
    BagInfo bagInfo;
    /**
     * Shared selection state; every setBagInfo call replaces it with a fresh instance, so a cell
     * recorded by the previous adapter is dropped.
     */
    private GiftPopCurrentModel currentModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only builds the list here; the views do not exist yet, so showing it waits for
        // initViews.
        if (getArguments() != null) {
            BagInfo bagInfo = (BagInfo) getArguments().getSerializable("intent_key");
            setBagInfo(bagInfo);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Subclasses can override this to inflate another layout, which must still contain
     * recyclerView and tv_loading because initViews looks them up.
     */
    protected int getLayoutId() {
        return R.layout.fragment_hor_hor_gift;
    }

    protected void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tvLoading = (TextView) view.findViewById(R.id.tv_loading);
        // The list was already built in onCreate, so the grid can be filled as soon as the views
        // are found.
        refreshList();
    }

    /**
     * Picks the first bean whose isOpen is 1 as the default selection, or -1 when there is none;
     * for example isOpen values 0, 1, 1 give position 1. Padding beans take part in the scan too.
     */
    private void updateCurrentPosition(List<PropBean> list, GiftPopCurrentModel currentModel) {
        if (list==null || currentModel==null) {
            return;
        }
        boolean hasSelect = false;
        for (int i=0; i<list.size(); i++) {
            PropBean propBean = list.get(i);
            if (propBean.getIsOpen()==1) {
                hasSelect=true;
                currentModel.mPosition=i;
                break;
            }
        }
        if (!hasSelect) {
            currentModel.mPosition=-1;
        }
    }

    /**
     * Rebuilds propList from the bag and resets the selection. When totalNum is at least the
     * number of props the gap is padded with blank beans. Example: totalNum 5 with 3 props gives 3
     * props, 2 blanks and a locked bean, 6 cells; totalNum 4 with 3 props gives 4 cells; totalNum
     * 2 with 3 props gives just the 3 props and no lock. A null bagInfo leaves propList and the
     * selection untouched.
     */
    public void setBagInfo(BagInfo bagInfo) {
        this.bagInfo = bagInfo;
        if(bagInfo!=null){
            int totalNum = bagInfo.getTotalNum();
            List<PropBean> propBeans = bagInfo.getPropList();
            int validNum = propBeans != null ? propBeans.size() : 0;
            // Cleared on each call so repeated rebuilds after a removal do not stack items.
            propList.clear();

            if (totalNum < validNum) {
                if (validNum > 0) {
                    // addAll adds references, so propList holds the same PropBean objects as the
                    // bag's list and count changes made through propList show in the bag too.
                    propList.addAll(propBeans);
                }
            } else {
                if (validNum > 0) {
                    propList.addAll(propBeans);
                }
                // Fill remaining slots with empty props; an odd total gets an extra locked slot (pid -1200)
                if (totalNum % 2 == 1) {
                    for (int i = 1; i <= totalNum - validNum; i++) {
                        PropBean propBean = new PropBean();
                        propList.add(propBean);
                    }
                    PropBean propBean = new PropBean();
                    propBean.setPid(-1200);
                    propList.add(propBean);
                } else {
                    for (int i = 1; i <= totalNum - validNum; i++) {
                        PropBean propBean = new PropBean();
                        propList.add(propBean);
                    }
                }
            }
            // Publishes the padded list, blank and locked beans included, to the shared cache.
            BagCache.getInstance().setPropList(propList);
            PropResourceLoader.load();
            // The new model starts without a recorded cell; its default index is then set from
            // propList.
            currentModel = new GiftPopCurrentModel();
            updateCurrentPosition(propList, currentModel);
        }
    }

    /**
     * Needs initViews to have run, since it touches recyclerView and tvLoading. Each call sets a
     * new two-span GridLayoutManager and a new adapter, so the whole grid rebinds. An empty list
     * shows the loading text instead of the grid.
     */
    public void refreshList() {
        if (propList != null && propList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.GONE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
            gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            adapter = new GiftAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvLoading.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A count of zero or less removes the selected prop from the bag and rebuilds; otherwise the
     * bean's count is set and, when the selected cell is bound, its count text is updated in place
     * without a rebind. With no selection the positive branch does nothing, because getCurrentProp
     * returns null.
     */
    public void updatePropNum(int num) {
        if (num <= 0) {
            removeCurrentProp();
        } else {
            PropBean currentProp = getCurrentProp();
            if (currentProp!=null) {
                currentProp.setNum(num);
                if (currentModel!=null && currentModel.mView!=null) {
                    TextView tvPropNum = (TextView) currentModel.mView.findViewById(R.id.tv_prop_num);
                    tvPropNum.setText(CommonUtils.formatNum(num));
                }
            }
        }
    }

    /**
     * Returns the selected bean, or null when the index is -1 or out of range or currentModel is
     * null: the lookup throws, and the exception is caught and printed.
     */
    public PropBean getCurrentProp() {
        PropBean currentProp = null;
        try {
            currentProp = propList.get(currentModel.mPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentProp;
    }

    /**
     * Removes the first bag entry whose pid matches the selected prop. Only a positive pid is
     * searched for, so a blank or locked selection, or none, just rebuilds. Every branch ends with
     * setBagInfo and refreshList, which also move the selection back to the first open prop.
     */
    private void removeCurrentProp() {
        if (bagInfo != null && bagInfo.getPropList() != null) {
            if (getCurrentProp() != null && getCurrentProp().getPid() > 0) {
                Iterator<PropBean> it = bagInfo.getPropList().iterator();
                while (it.hasNext()) {
                    PropBean propBean = it.next();
                    // getCurrentProp still reads the old propList here, because propList is only
                    // rebuilt afterwards by setBagInfo.
                    if (propBean.getPid() == getCurrentProp().getPid()) {
                        // Removing through the iterator avoids a ConcurrentModificationException,
                        // and break limits it to one entry even if pids repeat.
                        it.remove();
                        break;
                    }
                }
                setBagInfo(bagInfo);
                refreshList();
            } else {
                setBagInfo(bagInfo);
                refreshList();
            }
        } else {
            setBagInfo(bagInfo);
            refreshList();
        }
    }

    /**
     * Binds propList to the grid cells and handles taps that move the selection. By pid each cell
     * is drawn as locked (-1200), blank (0) or, when attr is present, a full prop card.
     */
    class GiftAdapter extends RecyclerView.Adapter {
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((GiftViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public GiftViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hor_gift, parent, false);
            return new GiftViewHolder(itemView);
        }

        public void bindViewHolder(final GiftViewHolder holder, final int position) {
            final PropBean prop = propList.get(position);
            // A recycled holder may still be recorded as the selected cell from an earlier
            // position; clearing mView stops later count updates from writing into a cell that now
            // shows another item. It is set again below if this position is the selected one.
            if (currentModel != null && currentModel.mView == holder.sendParent) {
                currentModel.mView = null;
            }
            if (prop.getPid() == -1200) {
                holder.sendParent.setVisibility(View.GONE);
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.emptyView.setImageResource(R.mipmap.bag_hp_lock);
            } else if (prop.getPid() == 0) {
                holder.sendParent.setVisibility(View.GONE);
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.emptyView.setImageResource(R.mipmap.bag_empty);
            } else if (prop.getAttr() != null) {
                holder.sendParent.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.GONE);
                final PropBean.AttrBean attrBean = prop.getAttr();

                ImageLoader.loadImage(holder.iconView, attrBean.getIcon());
                ImageLoader.loadGif(holder.animView, attrBean.getAppIconHorGif());
                ImageLoader.loadImage(holder.tagView, attrBean.getAppIconCorner());

                // An isAvailable of 0 marks the card with the special icon and background; any
                // other value clears both, which matters because holders are reused.
                if (prop.getIsAvailable()==0) {
                    holder.specialView.setVisibility(View.VISIBLE);
                    holder.shadeView.setBackgroundResource(R.mipmap.bag_special_bg);
                } else {
                    holder.specialView.setVisibility(View.GONE);
                    holder.shadeView.setBackgroundResource(0);
                }

                holder.nameView.setText(attrBean.getName());

                holder.propNumView.setVisibility(View.VISIBLE);
                holder.propNumView.setText(CommonUtils.formatNum(prop.getNum()));

                // A diamond price wins over a seed price; with neither, the price row is INVISIBLE
                // rather than GONE, so it still takes up its space in the card.
                if(attrBean.getDiamond()>0){
                    holder.moneyView.setVisibility(View.VISIBLE);
                    holder.bottomView.setVisibility(View.VISIBLE);
                    holder.moneyView.setText(formatThousands(String.valueOf(attrBean.getDiamond())));
                    holder.bottomView.setBackgroundResource(R.mipmap.new_coin);
                }else if(attrBean.getSeed()>0){
                    holder.moneyView.setVisibility(View.VISIBLE);
                    holder.bottomView.setVisibility(View.VISIBLE);
                    holder.moneyView.setText(formatThousands(String.valueOf(attrBean.getSeed())));
                    holder.bottomView.setBackgroundResource(R.mipmap.new_seed);
                }else {
                    holder.moneyView.setVisibility(View.INVISIBLE);
                    holder.bottomView.setVisibility(View.INVISIBLE);
                }

                // A tap on a prop that is not open only shows its open tips and link and keeps the
                // selection. Otherwise the previous cell gets its plain look back with its
                // animation stopped, this cell gets the red frame and a 200 ms pulse from scale 1
                // to 0.9 and back, and the selection moves here.
                holder.sendParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (1 != prop.getIsOpen()) {
                            CommonUtils.showOpenTips(v.getContext(), prop.getLink(), prop.getOpenTips());
                            return;
                        }
                        if (currentModel.mView != null) {
                            currentModel.mView.setBackgroundResource(0);
                            currentModel.mView.findViewById(R.id.tv_select).setVisibility(View.GONE);
                            currentModel.mView.findViewById(R.id.iv_icon).setVisibility(View.VISIBLE);

                            SimpleDraweeView imageView = (SimpleDraweeView) currentModel.mView.findViewById(R.id.iv_anim);
                            imageView.setVisibility(View.GONE);
                            Animatable animatable = imageView.getController().getAnimatable();
                            if (animatable != null) {
                                animatable.stop();
                            }
                        }
                        holder.sendParent.setBackgroundResource(R.drawable.rect_stroke_red_wide);

                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(holder.sendParent, View.SCALE_X, 1f, 0.9f, 1f);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(holder.sendParent, View.SCALE_Y, 1f, 0.9f, 1f);
                        AnimatorSet scaleSet = new AnimatorSet();
                        scaleSet.setDuration(200);
                        scaleSet.setInterpolator(new LinearInterpolator());
                        scaleSet.playTogether(scaleX, scaleY);
                        scaleSet.start();

                        holder.selectView.setVisibility(View.VISIBLE);

                        // Read before mPosition is updated below, so currentProp is the previously
                        // selected prop and the label can describe the switch from it to the
                        // tapped one.
                        PropBean currentProp = propList.get(currentModel.mPosition);
                        holder.selectView.setText(PropResourceLoader.getSwitchSelectText(currentProp, prop, true));
                        if (!TextUtils.isEmpty(attrBean.getAppIconHorGif())) {
                            holder.animView.setVisibility(View.VISIBLE);
                            holder.iconView.setVisibility(View.GONE);
                            Animatable animatable = holder.animView.getController().getAnimatable();
                            if (animatable != null) {
                                animatable.start();
                            }
                        }
                        // Recorded only for open props, so updatePropNum and getCurrentProp act on
                        // the last open cell tapped.
                        currentModel.mPosition = position;
                        currentModel.mView = holder.sendParent;
                    }
                });

                // The selected position gets its frame, label and animation back on every bind and
                // records this holder as mView; every other position is reset, since the holder
                // may have shown the selected item before.
                if (position == currentModel.mPosition) {
                    holder.sendParent.setBackgroundResource(R.drawable.rect_stroke_red_wide);
                    holder.selectView.setVisibility(View.VISIBLE);
                    // A rebind uses the plain selection label, not the switch label that a tap
                    // sets.
                    holder.selectView.setText(PropResourceLoader.getSelectText(true));
                    if (!TextUtils.isEmpty(attrBean.getAppIconHorGif())) {
                        holder.iconView.setVisibility(View.GONE);
                        holder.animView.setVisibility(View.VISIBLE);
                        Animatable animatable = holder.animView.getController().getAnimatable();
                        if (animatable != null) {
                            animatable.start();
                        }
                    }
                    currentModel.mPosition = position;
                    currentModel.mView = holder.sendParent;
                } else {
                    holder.sendParent.setBackgroundResource(0);
                    holder.selectView.setVisibility(View.GONE);
                    holder.iconView.setVisibility(View.VISIBLE);
                    holder.animView.setVisibility(View.GONE);
                    Animatable animatable = holder.animView.getController().getAnimatable();
                    if (animatable != null) {
                        animatable.stop();
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts padding beans too, so the grid shows every slot, plus the locked one, when
            // the bag has fewer props than slots.
            return propList.size();
        }

        // Inserts a single comma before the last three digits
        private String formatThousands(String money) {
            if (null != money && money.length() >= 4) {
                int length = money.length();
                return money.substring(0, length - 3) + "," + money.substring(length - 3, length);
            }
            return money;
        }

        /**
         * Looks up each child view once per holder so binding does not search the view tree again.
         */
        class GiftViewHolder extends RecyclerView.ViewHolder {
            View sendParent;
            SimpleDraweeView iconView;
            SimpleDraweeView animView;
            TextView nameView;
            TextView moneyView;
            TextView selectView;
            ImageView bottomView;
            SimpleDraweeView tagView;
            ImageView emptyView;
            TextView propNumView;
            ImageView specialView;
            View shadeView;

            public GiftViewHolder(View itemView) {
                super(itemView);
                sendParent = itemView.findViewById(R.id.send_parent);
                iconView = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
                animView = (SimpleDraweeView) itemView.findViewById(R.id.iv_anim);
                nameView = (TextView) itemView.findViewById(R.id.tv_name);
                moneyView = (TextView) itemView.findViewById(R.id.tv_money);
                selectView = (TextView) itemView.findViewById(R.id.tv_select);
                bottomView = (ImageView) itemView.findViewById(R.id.iv_bottom);
                tagView = (SimpleDraweeView) itemView.findViewById(R.id.iv_gift_tag);
                emptyView = (ImageView) itemView.findViewById(R.id.iv_empty);
                propNumView = (TextView) itemView.findViewById(R.id.tv_prop_num);
                specialView = (ImageView) itemView.findViewById(R.id.iv_special);
                shadeView = itemView.findViewById(R.id.view_shade);
            }
        }
    }
}
