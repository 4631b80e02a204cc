/*
 * Shows the live screen's bottom prop panel. The view is inflated, wrapped in a PropPanel and
 * registered with the host LiveActivity as a prop listener from view creation until view
 * destruction, and bag info pushed into the fragment is passed on to that panel.
 */
package la.ixlevel.live.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnolia.live.tv.R;

import la.ixlevel.live.models.BagInfo;
import la.ixlevel.live.ui.activities.BagInfoListener;
import la.ixlevel.live.ui.activities.BaseActivity;
import la.ixlevel.live.ui.activities.LiveActivity;
import la.ixlevel.live.ui.panels.PropPanel;

public class PropFragment extends Fragment implements BagInfoListener {
    private View rootView;
    private PropPanel propPanel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    	rootView = inflater.inflate(R.layout.include_live_bottom_prop, container, false);
    	// The host must be a LiveActivity, which also supplies the Rx manager as a BaseActivity;
    	// any other host throws ClassCastException here.
    	propPanel = new PropPanel((LiveActivity) getActivity(), rootView.findViewById(R.id.live_bottom_prop), ((BaseActivity) getActivity()).getRxManager());
        ((LiveActivity) getActivity()).addPropListener(propPanel);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the add in onCreateView, so the activity stops notifying a
        // panel whose view is gone.
        super.onDestroyView();
        ((LiveActivity) getActivity()).removePropListener(propPanel);
    }

    @Override
    public void setBagInfo(BagInfo bagInfo) {
        // Before onCreateView runs there is no panel, so bag info arriving that early is dropped.
        if (propPanel != null) {
            propPanel.setBagInfo(bagInfo);
        }
    }
}
