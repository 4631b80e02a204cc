/*
 * A frame that listens for the ACTION_NOBLE_HOR_SHOW broadcast. On it, the frame shows itself and
 * creates a noble-list fragment in its inflated container, choosing the fragment factory by
 * whether the host is HorLiveActivity or HorPushStreamActivity. The noble flag and anchor info
 * must be set before the first broadcast, because they are passed in only when the fragment is
 * created. Count and list updates reach the fragment only while it exists and is visible;
 * otherwise they are dropped.
 */
package com.obrora;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.NobleBean;
import com.dalnolia.live.tv.ui.activity.HorPushStreamActivity;
import com.dalnolia.live.tv.ui.live.HorEntireNobleFragment;
import com.dalnolia.live.tv.ui.live.HorLiveActivity;
import com.dalnolia.live.tv.ui.widgets.ReceiveBroadFrameLayout;

import java.util.List;

public class HorEntireNobleReceiveFragment extends ReceiveBroadFrameLayout {

    private boolean visible = false;
    private AnchorInfoModel anchorInfo;
    private boolean noble;
    HorEntireNobleFragment nobleFragment;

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

    /**
     * Every constructor calls this method, so each instance inflates its layout and starts
     * listening as soon as it is built.
     */
    public void initView() {
        View view = View.inflate(getContext(), R.layout.hor_entire_noble_frag, null);
        addView(view);
        registerActions();
    }

    public void registerActions() {
        registerAction("ACTION_NOBLE_HOR_SHOW");
        startReceiver();
    }

    public void setVisible(boolean visible) {
        // Only a change in the flag has any effect, and only hiding changes visibility;
        // setVisible(true) just records the flag, because showing happens on the broadcast.
        if (this.visible != visible) {
            this.visible = visible;
            if (!visible) {
                setVisibility(GONE);
            }
        }
    }


    @Override
    public void onReceive(String action, Intent intent) {
        super.onReceive(action, intent);
        if (action.equals("ACTION_NOBLE_HOR_SHOW")) {
            setVisibility(VISIBLE);
            visible = true;
            // The fragment is created only once; later broadcasts only show the frame again and
            // reuse the existing fragment, which keeps the noble and anchor values from its
            // creation.
            if (nobleFragment == null) {
                if (getContext() instanceof HorLiveActivity) {
                    nobleFragment = HorEntireNobleFragment.newInstanceWithAnchor(noble, anchorInfo);
                    HorLiveActivity context = (HorLiveActivity) getContext();
                    // The transaction is skipped while the activity is finishing;
                    // commitAllowingStateLoss lets it run even after the activity's state has been
                    // saved.
                    if (!context.isFinishing())
                        context.getSupportFragmentManager().beginTransaction().replace(R.id.hor_entire_noble_fl, nobleFragment).commitAllowingStateLoss();
                } else if (getContext() instanceof HorPushStreamActivity) {
                    // The push host passes true as the second argument and gives no anchor info.
                    nobleFragment = HorEntireNobleFragment.newPushInstance(noble, true);
                    HorPushStreamActivity context = (HorPushStreamActivity) getContext();
                    if (!context.isFinishing())
                        context.getSupportFragmentManager().beginTransaction().replace(R.id.hor_entire_noble_fl, nobleFragment).commitAllowingStateLoss();
                }
            }
        }
    }

    public void updateCount(Integer integer) {
        // Both host checks call the same method, so in either host the count reaches a visible
        // fragment; other hosts never create a fragment.
        if (getContext() instanceof HorLiveActivity && nobleFragment!=null && nobleFragment.isVisible()) {
            nobleFragment.setNobleCount(integer);
        }
        if (getContext() instanceof HorPushStreamActivity && nobleFragment!=null && nobleFragment.isVisible()) {
            nobleFragment.setNobleCount(integer);
        }
    }

    public void updateNobleList(List<NobleBean.ListBean> list) {
        if (getContext() instanceof HorLiveActivity && nobleFragment!=null && nobleFragment.isVisible()) {
            nobleFragment.showNobleList(list);
        }
        if (getContext() instanceof HorPushStreamActivity && nobleFragment!=null && nobleFragment.isVisible()) {
            nobleFragment.showNobleList(list);
        }
    }

    /**
     * A refresh request redraws the noble list of the fragment, when it exists and is visible.
     */
    public void refreshNoble(boolean isNeedRefresh) {
        if (isNeedRefresh && nobleFragment != null && nobleFragment.isVisible()) {
            nobleFragment.refreshNobleList();
        }
    }

    public void setAnchorInfo(AnchorInfoModel anchorInfo) {
        this.anchorInfo = anchorInfo;
    }

    public void setNoble(boolean noble) {
        this.noble = noble;
    }
}
