/*
 * Fragment with no members; Fragment's default onCreateView returns null, so it shows no view.
 */
package com.dalnolia.live.tv.ui.live;

import android.support.v4.app.Fragment;

public class TestEmptyFragment extends Fragment {
}
