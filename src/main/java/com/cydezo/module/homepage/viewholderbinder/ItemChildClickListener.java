/*
 * Callback that receives a clicked child view together with its row's position.
 */
package com.cydezo.module.homepage.viewholderbinder;

import android.view.View;

public interface ItemChildClickListener {
    void onItemChildClick(View view, int position);
}
