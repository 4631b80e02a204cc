/*
 * Shows noble content for landscape mode in response to a broadcast action. On the first
 * ACTION_NOBLE_HOR_SHOW it makes itself visible and creates a HorEntireNobleFragment inside
 * hor_entire_noble_fl. The fragment is built from isNobleMode, anchorInfo and the broadcast's room
 * id. Those two setters must therefore run before the first broadcast, because later changes never
 * reach a fragment that already exists. Count and list updates are forwarded only while that
 * fragment is visible.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.NobleBean;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.fragment.HorEntireNobleFragment;

import java.util.List;

/**
 * 横屏贵族FrameLayout
 */
public class HorEntireNobleReceiveFragment extends ReceiveBroadFrameLayout {
    private HorEntireNobleFragment nobleFragment;

    private boolean shown = false;//是否显示中

    private boolean isNobleMode;
    private AnchorInfoModel anchorInfo; //主播信息

    public HorEntireNobleReceiveFragment(Context context) {
        super(context);
        initView();
    }

    public HorEntireNobleReceiveFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HorEntireNobleReceiveFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        View view = View.inflate(getContext(), R.layout.hor_entire_noble_frag, null);
        addView(view);
        registerActions();
    }

    public void registerActions() {
        // The action name is registered before registerReceiver is called, so the receiver starts
        // with this action included.
        dispatchAction("ACTION_NOBLE_HOR_SHOW");
        registerReceiver();
    }

    public void setShown(boolean shown) {
        // An unchanged value is a no-op. Passing true only records the flag and never makes the
        // view visible; only the broadcast does that.
        if (this.shown == shown) return;
        this.shown = shown;
        if (!shown)
            setVisibility(GONE);
    }

    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        if (action.equals("ACTION_NOBLE_HOR_SHOW")) {

            // A missing location extra reads as 0, which matches neither branch: the view becomes
            // visible, but no fragment is created.
            int location = intent.getIntExtra("noble_hor_show_location", 0);
            String roomId = intent.getStringExtra("noble_hor_show_room_id");

            setVisibility(VISIBLE);
            shown = true;

            // The fragment is created only once. Later broadcasts just show the view again, and
            // any new roomId or location they carry is ignored.
            if (nobleFragment == null) {

                if (location == 1) {

                    nobleFragment = HorEntireNobleFragment.newInstance(isNobleMode, anchorInfo, roomId);

                    // The cast requires this view's context to be a FragmentActivity; any other
                    // context throws ClassCastException.
                    FragmentActivity activity = (FragmentActivity) getContext();
                    // When the activity is finishing the transaction is skipped, but nobleFragment
                    // is already assigned, so later broadcasts don't attempt it again.
                    // commitAllowingStateLoss lets the commit go ahead even after the activity
                    // state has been saved.
                    if (!activity.isFinishing()) {
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.hor_entire_noble_fl, nobleFragment)
                                .commitAllowingStateLoss();
                    }
                } else if (location == 2) {

                    // Location 2 passes true where location 1 passes the anchor info.
                    nobleFragment = HorEntireNobleFragment.newInstance(isNobleMode, true, roomId);

                    FragmentActivity activity = (FragmentActivity) getContext();
                    if (!activity.isFinishing()) {
                        activity.getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.hor_entire_noble_fl, nobleFragment)
                                .commitAllowingStateLoss();
                    }
                }
            }
        }
    }

    public void setNobleCount(Integer count) {
        // Updates that arrive before the fragment exists, or while it is not visible, are dropped
        // rather than queued.
        if (nobleFragment != null && nobleFragment.isVisible())
            nobleFragment.setNobleCount(count);
    }

    public void setNobleList(List<NobleBean.ListBean> obbleList) {
        if (nobleFragment != null && nobleFragment.isVisible())
            nobleFragment.setNobleList(obbleList);
    }

    public void setAnchorInfo(AnchorInfoModel anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public void setNobleMode(boolean nobleMode) {
        isNobleMode = nobleMode;
    }
}
