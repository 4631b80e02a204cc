/*
 * Status callback taking six positional integers plus one message string.
 */
package com.cydezo.module.stream.media;

/**
 * 直播推流实时状态监听。
 */
public interface PushStatusListener {
    void onStatusChanged(int first, int second, int third, int fourth, int fifth, int sixth,String message);
}
