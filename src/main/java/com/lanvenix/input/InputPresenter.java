package com.lanvenix.input;

import com.google.gson.reflect.TypeToken;
import com.lanvenix.communication.hotword.HotWordObserver;
import com.lanvenix.communication.hotword.WwHotWordImpl;
import com.lanvenix.models.HotWordEntity;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.net.WwApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's chat input: shows and hides it, follows the keyboard and the quick-phrase panel
 * (telling a VisibilityListener when the input is in use), and loads the room's quick phrases
 * (shared with every input through WwHotWordImpl).
 */
public class InputPresenter implements HotWordObserver {
    private InputContract.InputView view;
    private VisibilityListener visibilityListener;
    private boolean keyboardHidden = true;
    private boolean flowShowing;

    public interface VisibilityListener {
        void onVisibilityChanged(boolean inputShowing);
    }

    public void attachView(InputContract.InputView view) {
        this.view = view;
        WwHotWordImpl.registerObserver(WwHotWordImpl.DEFAULT_TYPE, this);
    }

    public void detachView() {
        WwHotWordImpl.unregisterObserver(WwHotWordImpl.DEFAULT_TYPE);
        view = null;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        this.visibilityListener = listener;
    }

    public void showInput() {
        if (view != null) {
            view.show();
        }
        notifyVisibility(true);
    }

    public void hideInput() {
        if (view != null) {
            view.hide();
        }
        flowShowing = false;
        notifyVisibility(false);
    }

    public void setKeyboardHidden(boolean hidden) {
        keyboardHidden = hidden;
        notifyVisibility(!hidden || flowShowing);
    }

    public void onFlowShowChanged(boolean showing) {
        flowShowing = showing;
        if (view != null) {
            view.setPanelShown(showing);
        }
        notifyVisibility(showing || !keyboardHidden);
    }

    private void notifyVisibility(boolean showing) {
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(showing);
        }
    }

    /**
     * Loads the quick phrases of a room; every input hears them.
     */
    public void loadHotWords(int roomId) {
        Map<String, Object> params = new HashMap<>();
        params.put("rid", roomId);
        WwApi.get("room/hotwords", params, new TypeToken<List<HotWordEntity>>() {
        }.getType(), new DataCallback<List<HotWordEntity>>() {
            @Override
            public void onSuccess(List<HotWordEntity> data) {
                if (data != null) {
                    WwHotWordImpl.dispatchHotWords(data);
                }
            }
        });
    }

    @Override
    public void onHotWordsUpdated(List<HotWordEntity> hotWords) {
        if (view != null) {
            view.updateHotWords(hotWords);
        }
    }
}
