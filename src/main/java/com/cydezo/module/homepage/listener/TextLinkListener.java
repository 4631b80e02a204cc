package com.cydezo.module.homepage.listener;

import com.cydezo.module.homepage.entity.TextLinkBean;

/**
 * 横幅消息
 */
public interface TextLinkListener {
    /**
     * @param isShow boolean
     * @param textLink TextLinkBean 横幅消息对象
     */
    void onTextLinkState(boolean isShow, TextLinkBean textLink);
}
