package com.cydezo.biz.strategy.network;

/**
 * Whether video may play over mobile data for the rest of this process. It starts off (players
 * then wait on a mobile network) and is turned on once the viewer agrees to play over mobile data.
 */
public class MobilePlayStrategy {
    private static volatile MobilePlayStrategy instance;

    public volatile boolean allowMobilePlay;

    private MobilePlayStrategy() {
    }

    public static MobilePlayStrategy getInstance() {
        if (instance == null) {
            synchronized (MobilePlayStrategy.class) {
                if (instance == null) {
                    instance = new MobilePlayStrategy();
                }
            }
        }
        return instance;
    }
}
