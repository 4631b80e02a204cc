/*
 * A full-screen LeftDialog that lists the hot words passed in its arguments under
 * KEY_PARAM_HOT_WORD. onViewCreated hides the system bars, sets up a vertical RecyclerView and
 * builds a HotWordAdapter from the argument list. The dialog registers itself as the adapter's
 * listener, so picking a word closes it. It also closes when it has no arguments or when the
 * screen turns to portrait.
 */
package com.cydezo.module.live_room.dialog.hotword;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cydezo.biz.core.base.dialog.LeftDialog;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.module.live_room.util.OrientationUtil;
import com.cydezo.module_live_room.R;

import java.util.List;

public class HotWordDialog extends LeftDialog implements HotWordAdapter.OnHotWordPickedListener {
    /**
     * The value stored under this key must be a Serializable List<String>, such as an ArrayList,
     * because it is read back with getSerializable and cast.
     */
    public static final String KEY_PARAM_HOT_WORD = "key_param_hot_word";

    private RecyclerView recyclerView;
    private Context context;

    @Override
    public int getLayoutId() {
        return R.layout.module_live_room_layout_hot_word;
    }

    @Override
    public int getTheme() {
        return R.style.FullscreenDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // -1 is MATCH_PARENT, so the window fills the screen in both directions.
        dialog.getWindow().setLayout(-1, -1);
        return dialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change to portrait closes the dialog; other configuration changes keep it open.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // SYSTEM_UI_FLAG_IMMERSIVE only exists from API 19, so older devices skip the system-bar
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;

            // Hides the status and navigation bars and lets the content lay out behind them;
            // IMMERSIVE keeps them hidden until the user swipes them back.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_hot_word);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        initHotWordList();
    }

    /**
     * No arguments at all closes the dialog. Arguments without the key leave the list with no
     * adapter, so it shows empty.
     */
    private void initHotWordList() {
        if (getArguments() == null) {
            dismiss();
            return;
        }
        if (getArguments().containsKey(KEY_PARAM_HOT_WORD)) {
            List<String> tags = (List<String>) getArguments().getSerializable(KEY_PARAM_HOT_WORD);
            HotWordAdapter adapter = new HotWordAdapter(getActivity(), tags);
            recyclerView.setAdapter(adapter);
            // The listener is set before any row can be tapped, which onItemClicked relies on.
            adapter.setListener(this);
        }
    }

    @Override
    public int getLayoutParamsWidth() {
        // In landscape the width is fixed at 200dp, converted by dp2px; otherwise the LeftDialog
        // default is used.
        return OrientationUtil.isLandscape(getContext()) ? DensityUtilsAliases.dp2px(200.0F) : super.getLayoutParamsWidth();
    }

    @Override
    public void onContentStarted(View content) {
        // The content takes the full screen height and wraps its width, so the width comes from
        // the content itself.
        ViewGroup.LayoutParams params = content.getLayoutParams();
        params.height = ScreenUtils.getScreenHeight();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(params);
    }

    @Override
    public void onHotWordPicked() {
        dismiss();
    }

    @Override
    public int getLayoutParamsHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
