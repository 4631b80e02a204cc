/*
 * Callback that receives a broadcast's message type with its Intent.
 */
package com.sylarix.boradcast;

import android.content.Intent;

public interface OnReciverListener {
    void onReciver(String msgType, Intent intent);
}
