/*
 * Forwards each text-link state callback to the fragment's reportTextLinkShow. The show flag and
 * TextLinkBean pass through unchanged, so the fragment decides what to report.
 */
package com.cydezo.module.homepage.recreation.fragment;

import com.cydezo.module.homepage.entity.TextLinkBean;
import com.cydezo.module.homepage.listener.TextLinkListener;

public final class RecreationTextLinkListener implements TextLinkListener {
    private final RecreationRecommendFragment fragment;

    RecreationTextLinkListener(RecreationRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextLinkState(boolean isShow, TextLinkBean textLink) {
        fragment.reportTextLinkShow(isShow, textLink);
    }
}
