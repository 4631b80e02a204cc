// Stand-in for Banner 1.4.x (com.youth.banner, not served): told which page of a banner was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
