package com.dalnolia.live.tv.model;

/**
 * Whether an anchor may start a lottery, and of which kind (status 0 and 2 allow the diamond or
 * custom lottery).
 */
public class LotteryIsShow {
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
