/*
 * Lazily created singleton with no state or operations beyond its own instance.
 */
package com.cydezo.module.viewhistory.model;

public class LiveRepository {
    private static LiveRepository mInstance;

    private LiveRepository() {
    }

    /**
     * Uses the same double-checked creation as HistoryRepository.getInstance.
     */
    public static LiveRepository getInstance() {
        if (mInstance == null) {
            synchronized (LiveRepository.class) {
                if (mInstance == null) {
                    mInstance = new LiveRepository();
                }
            }
        }
        return mInstance;
    }
}
