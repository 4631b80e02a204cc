/*
 * Callback that receives a broadcast's action string together with its Intent.
 */
package com.dalnolia.live.tv.boradcast;

import android.content.Intent;

public interface OnReciverListener {
    void onReciver(String action, Intent intent);
}
