/*
 * Hosts the live room's gift panel: it inflates the gift layout, builds a GiftPanel on the host
 * activity's Rx manager, registers the panel with the LiveActivity while the view exists, and
 * forwards gift lists to it through GiftListListener.
 */
package la.ixlevel.live.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnolia.live.tv.R;

import java.util.List;

import la.ixlevel.live.models.GiftConfig;
import la.ixlevel.live.ui.activities.BaseActivity;
import la.ixlevel.live.ui.activities.GiftListListener;
import la.ixlevel.live.ui.activities.LiveActivity;
import la.ixlevel.live.ui.widget.GiftPanel;

/**
 * 礼物列表
 */

public class GiftFragment extends Fragment implements GiftListListener {

    private GiftPanel giftPanel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        giftView = inflater.inflate(R.layout.include_live_bottom_gift, container, false);
        // The host must be a LiveActivity that is also a BaseActivity, since getActivity() is cast
        // to both.
        giftPanel = new GiftPanel((LiveActivity) getActivity(), giftView.findViewById(R.id.live_bottom_gift), ((BaseActivity) getActivity()).getRxManager());
        ((LiveActivity) getActivity()).registerGiftPanel(giftPanel);
        return giftView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((LiveActivity) getActivity()).unregisterGiftPanel(giftPanel);
    }

    private View giftView;

    @Override
    public void updateGifts(List<GiftConfig> giftlst) {
        // Gift lists that arrive before onCreateView has built the panel are dropped.
        if (giftPanel != null)
            giftPanel.setGifts(giftlst);
    }


}
