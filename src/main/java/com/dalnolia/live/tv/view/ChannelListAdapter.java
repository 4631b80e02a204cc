package com.dalnolia.live.tv.view;

/**
 * What the channel list screens (a category's lives, a title's detail list) ask of their list
 * adapter, whichever adapter shows the lives.
 */
public interface ChannelListAdapter {

    /** Title shown in the list's header. */
    void setTitle(String title);

    /** Subtitle shown under the header's title. */
    void setSubtitle(String subtitle);

    /** Whether reaching the end of the list loads the next page. */
    void setLoadMoreEnabled(boolean enabled);

    /** Filter tag of the category, sent with the list's tracking. */
    void setFilterTag(String filterTag);

    void setCategoryId(int categoryId);

    void setCategoryName(String categoryName);

    /** The list's page became visible again (restarts its banner and tracking). */
    void onVisible();

    /** The screen is going away: stops timers and drops held views. */
    void release();
}
