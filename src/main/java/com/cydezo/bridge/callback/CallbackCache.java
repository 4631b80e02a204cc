package com.cydezo.bridge.callback;

/** Caches callback info for js and native. */
public interface CallbackCache {

    /**
     * Put js callback to cache under the given id.
     *
     * @param id callback id
     * @param entry js callback info
     */
    void put(Integer id, String entry);

    /**
     * Get js callback info from cache and then remove it.
     *
     * @param id callback id
     * @return js callback info
     */
    String pop(Integer id);

    /**
     * Holds the one shared cache. It is created when this holder class is first loaded, and a
     * MapCallbackCache backs it.
     */
    public static class InstanceHolder {
        private static CallbackCache instance = new MapCallbackCache();

        public static CallbackCache getInstance() {
            return instance;
        }
    }
}
