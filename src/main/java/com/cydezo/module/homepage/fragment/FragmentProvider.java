/*
 * Contract for anything that can build a support-library Fragment on demand.
 */
package com.cydezo.module.homepage.fragment;

import android.support.v4.app.Fragment;

public interface FragmentProvider {
    Fragment createFragment();
}
