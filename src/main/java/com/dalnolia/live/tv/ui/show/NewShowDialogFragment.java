package com.dalnolia.live.tv.ui.show;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dalnolia.live.tv.R;

/**
 * The viewer's overlay of a show room (chat, gifts, room info) shown over ShowActivity's video as
 * a full-screen dialog. Back is left to the activity, as in the anchor's VerPushStreamDialogFragment.
 */
public class NewShowDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ShowAllView(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), R.style.FullScreenDialog) {
            @Override
            public void onBackPressed() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        };
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
