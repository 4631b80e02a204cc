package cn.com.norvarex.common.interf;

import android.view.ViewGroup;

/**
 * The layers a video OS plugin draws into, and how the host shows its video.
 */
public interface IVideoOslistener {
    ViewGroup getLandscapeShowLayout();

    ViewGroup getLandscapeHideLayout();

    ViewGroup getVerticalLayout();

    ViewGroup getWindowLayout();

    ViewGroup getPushLayout();

    boolean isBothDirection();

    int getDirection();

    ViewGroup getRootLayout();
}
