/*
 * Holds the camera beauty settings (mode, filter index, six beauty parameters and sticker state)
 * and pushes changes to every effect registered in a concurrent map. HumanActionEffect runs
 * human-action detection on a CPU frame buffer and stores the result in a TextureCache.
 * BeautyFilterEffect then renders that cache's texture, lazily creating a GLThreadFilter and a
 * BeautyStickerProcessor on the cache. Setting changes never touch those objects directly: they
 * raise dirty or pending flags that each effect applies on its next detect or render call. Effects
 * made by the factory methods are registered automatically and are unregistered by releaseEffect.
 */
package com.live.stream.camera;

import com.live.effects.BeautyStickerProcessor;
import com.live.effects.HumanActionManager;
import com.live.render.GLRenderState;
import com.live.stream.GLThreadFilter;
import com.live.stream.utils.Logs;
import com.sensetime.stmobile.model.STHumanAction;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeautyWrapper {

    /**
     * Values of beautyType; TYPE_BEAUTY is the initial mode.
     */
    public static int TYPE_ORIGINAL = 0;
    public static int TYPE_FILTER = 1;
    public static int TYPE_BEAUTY = 2;

    public interface BeautyEffect {
        void markDirty();
        void setSticker(String path);
        void clearSticker();
    }

    public static class BeautyFilterEffect implements BeautyEffect {
        /**
         * Set by markDirty when a beauty parameter changes; the next renderFrame pushes a fresh
         * copy of the parameters to the cache's filter and processor.
         */
        private boolean paramsDirty = false;
        private BeautyWrapper wrapper = null;
        private HumanActionManager detector = null;

        /**
         * Used by render in cacheable mode, so the filter and processor it creates live here
         * instead of on the caller's cache.
         */
        private VideoCache.TextureCache cachedOutput = null;

        /**
         * Sticker requests wait here until the next beauty-mode render with a ready detector.
         */
        private String pendingSticker = null;
        private boolean stickerPending = false;
        private boolean clearPending = false;

        private BeautyFilterEffect(BeautyWrapper wrapper, HumanActionManager manager)
        {
            this.wrapper = wrapper;
            this.detector = manager;
        }

        private int renderFrame(VideoCache.TextureCache cache)
        {
            // A cache is processed at most once: after frameReady is set, later calls return its
            // input textureId, not a processed texture.
            if (cache.frameReady) {
                return cache.textureId;
            }

            if (paramsDirty) {
                if (cache.yuvFilter != null) {
                    cache.yuvFilter.setBeautyParam(wrapper.getBeautyParams());
                }
                if (cache.handler != null) {
                    cache.handler.setBeautyParams(wrapper.getBeautyParams());
                }
                paramsDirty = false;
            }

            cache.frameReady = true;
            int type = wrapper.getBeautyType();

            // Filter mode needs only GLThreadFilter; GLRenderState.reset() is called first when
            // this cache also holds a sticker processor, such as after beauty mode ran on it.
            if (TYPE_FILTER == type) {
                if (cache.yuvFilter == null) {
                    cache.yuvFilter = new GLThreadFilter();
                    cache.yuvFilter.Init(cache.width, cache.height);
                    cache.yuvFilter.setBeautyParam(wrapper.getBeautyParams());
                }
                if (cache.handler != null) {
                    GLRenderState.reset();
                }
                return cache.yuvFilter.BeautyDrawFrame(cache.textureId, cache.width, cache. height, type, wrapper.getFilterType());
            } else if (TYPE_BEAUTY == type) {
                // Beauty mode needs a ready detector; until then it falls back to plain filter
                // drawing with TYPE_FILTER.
                if (detector.isReady()) {
                    // A new processor takes the current parameters and opens the wrapper's sticker
                    // if one is open, so it matches settings made before it existed.
                    if (cache.handler == null) {
                        cache.handler = new BeautyStickerProcessor(detector.getContext());
                        cache.handler.setBeautyParams(wrapper.getBeautyParams());
                        if (wrapper.isStickerOpen()) {
                            cache.handler.openSticker(wrapper.getStickerPath());
                        }
                    }

                    // The clear runs before the open, so clearSticker followed by setSticker
                    // before a frame leaves the new sticker open, while setSticker followed by
                    // clearSticker drops the request.
                    if (clearPending) {
                        cache.handler.closeSticker();
                        clearPending = false;
                    }
                    if (stickerPending) {
                        if (pendingSticker != null) {
                            cache.handler.openSticker(pendingSticker);
                            Logs.d("BeautyWrapper", "openSticker = " + pendingSticker);
                        }
                        stickerPending = false;
                    }
                    // The processor path also gets a filter, set up with the intensity from
                    // getFilterIntensity; processFrame is given the whole cache.
                    if (cache.yuvFilter == null) {
                        cache.yuvFilter = new GLThreadFilter();
                        cache.yuvFilter.Init(cache.width, cache.height);
                        cache.yuvFilter.setFilterIntensity(wrapper.getFilterIntensity());
                        cache.yuvFilter.setBeautyParam(wrapper.getBeautyParams());
                        cache.handler.setBeautyParams(wrapper.getBeautyParams());
                    }
                    return cache.handler.processFrame(cache, wrapper.getFilterType());
                } else {
                    if (cache.yuvFilter == null) {
                        cache.yuvFilter = new GLThreadFilter();
                        cache.yuvFilter.Init(cache.width, cache.height);
                        cache.yuvFilter.setBeautyParam(wrapper.getBeautyParams());
                    }
                    return cache.yuvFilter.BeautyDrawFrame(cache.textureId, cache.width, cache.height, BeautyWrapper.TYPE_FILTER, wrapper.getFilterType());
                }
            }

            // Any other mode, such as TYPE_ORIGINAL, returns the input texture unchanged.
            return cache.textureId;
        }

        /**
         * In cacheable mode the input is copied into cachedOutput with frameReady cleared, so it
         * is rendered afresh on every call with the caller's detection result. The caller's cache
         * is then marked ready, so a later renderFrame on it returns its raw texture.
         */
        public int render(VideoCache.TextureCache cache, boolean cacheable) {
            if (cacheable) {
                if (cachedOutput == null) {
                    cachedOutput = new VideoCache.TextureCache();
                }

                cachedOutput.textureId = cache.textureId;
                cachedOutput.width = cache.width;
                cachedOutput.height = cache.height;

                cachedOutput.frameReady = false;
                cachedOutput.result = cache.result;
                cachedOutput.detectDone = true;

                int textureId = renderFrame(cachedOutput);

                cache.frameReady = true;
                return textureId;
            } else {
                return renderFrame(cache);
            }
        }

        @Override
        public void markDirty() {
            this.paramsDirty = true;
        }

        @Override
        public void setSticker(String path) {
            pendingSticker = path;
            Logs.d("BeautyWrapper", "wrapper openSticker: " + path);
            stickerPending = true;
        }

        @Override
        public void clearSticker() {
            clearPending = true;
            stickerPending = false;
            pendingSticker = null;
        }

        /**
         * Releases only the private cachedOutput; GL objects on caches passed in by callers stay
         * with those caches.
         */
        public void release() {
            if (cachedOutput != null) {
                cachedOutput.release();
                cachedOutput = null;
            }
        }
    }

    public static class HumanActionEffect implements BeautyEffect {

        private boolean paramsDirty = false;
        /**
         * Detection starts enabled and is recomputed only after markDirty.
         */
        private boolean detectEnabled = true;
        private BeautyWrapper wrapper = null;
        private HumanActionManager detector = null;

        private HumanActionEffect(BeautyWrapper wrapper, HumanActionManager manager)
        {
            this.wrapper = wrapper;
            this.detector = manager;
        }

        /**
         * Runs detection only in TYPE_BEAUTY, and there only when beauty parameters 3, 4 and 5 are
         * not all below 0.001 or a sticker is open; otherwise it returns null. With the defaults
         * 0.13, 0.11 and 0.1 detection stays on, and setting all three to 0 turns it off unless a
         * sticker is open.
         */
        public STHumanAction detect(VideoCache.BufferCache cache)
        {
            long tickStart = System.currentTimeMillis();
            if (wrapper.getBeautyType() == TYPE_BEAUTY) {
                if (paramsDirty) {
                    float[] beautyParams = wrapper.getBeautyParams();
                    if (beautyParams[3] < 0.001
                            && beautyParams[4] < 0.001
                            && beautyParams[5] < 0.001) {
                        detectEnabled = false;
                    } else {
                        detectEnabled = true;
                    }
                    paramsDirty = false;
                }

                if (detectEnabled || wrapper.isStickerOpen()) {
                    STHumanAction info = detector.detectHumanAction(cache.data, cache.pixelFormat, cache.mirrored, cache.width, cache.height);
                    long cost = System.currentTimeMillis() - tickStart;
                    // Elapsed time goes into the static total shared by every instance.
                    humanActionCostMs += cost;

                    if (VideoCache.debugEnabled) {
                        Logs.i("BeautyWrapper", "humanAction cost: " + cost);
                    }
                    return info;
                }
            }
            return null;
        }

        @Override
        public void markDirty() {
            this.paramsDirty = true;
        }

        public void process(VideoCache.BufferCache bufCache, VideoCache.TextureCache texCache) {
            // Detection runs once per texture cache; later calls keep the stored result until
            // detectDone is cleared.
            if (texCache.detectDone) {
                return;
            }
            texCache.result = detect(bufCache);
            texCache.detectDone = true;
        }

        @Override
        public void setSticker(String path) {

        }

        @Override
        public void clearSticker() {

        }

        public void release() {

        }
    }

    private int beautyType = TYPE_BEAUTY;

    private int filterType = 0;

    private boolean highIntensity = false;

    /**
     * Six parameters with indexes 0 to 5; detect uses indexes 3 to 5 to decide whether detection
     * is needed.
     */
    private float[] beautyParams = {0.36f, 0.74f, 0.3f, 0.13f, 0.11f, 0.1f};

    private boolean stickerOpen = false;
    private String stickerPath = null;

    /**
     * Used as a concurrent set, with each effect as both key and value, so broadcasts can iterate
     * while effects are added or removed.
     */
    private ConcurrentHashMap<BeautyEffect, BeautyEffect> effects = null;
    private HumanActionManager detector = null;

    public BeautyWrapper(HumanActionManager detector)
    {
        effects = new ConcurrentHashMap<>();
        this.detector = detector;
    }

    /**
     * Adds 4 when the detector is ready; for example, TYPE_BEAUTY (2) is reported as 6.
     */
    public int getActiveBeautyType()
    {
        boolean ready = detector != null && detector.isReady();
        if (ready) {
            return beautyType + 4;
        }

        return beautyType;
    }

    public int getBeautyType() {
        return beautyType;
    }

    public void setBeautyType(int type)
    {
        Logs.setBeautyType(type);
        this.beautyType = type;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType)
    {
        Logs.setFilterType(filterType);
        this.filterType = filterType;
    }

    public void setHighIntensity(boolean highIntensity) {
        this.highIntensity = highIntensity;
    }

    /**
     * index must be 0 to 5 or the array access throws; every registered effect is marked dirty
     * even when the value does not change.
     */
    public void setBeautyParam(int index, float param)
    {
        if (beautyParams[index] != param) {
            beautyParams[index] = param;
        }

        for (Map.Entry<BeautyEffect, BeautyEffect> entry : effects.entrySet()) {
            BeautyEffect effect = entry.getValue();
            effect.markDirty();
        }
    }

    /**
     * Returns a copy, so callers and effects cannot change the stored parameters.
     */
    public float[] getBeautyParams() {
        float[] results = new float[6];
        for (int i = 0; i < beautyParams.length; ++i) {
            results[i] = beautyParams[i];
        }
        return results;
    }

    /**
     * The sticker is stored here for effects created later, and each current effect gets it as a
     * pending request.
     */
    public void openSticker(String sticker)
    {
        Logs.d("BeautyWrapper", "wrapper openSticker = " + sticker);
        stickerOpen = true;
        stickerPath = sticker;
        for (Map.Entry<BeautyEffect, BeautyEffect> entry : effects.entrySet()) {
            BeautyEffect effect = entry.getValue();
            effect.setSticker(sticker);
        }
    }

    public void closeSticker()
    {
        stickerOpen = false;
        stickerPath = null;
        for (Map.Entry<BeautyEffect, BeautyEffect> entry : effects.entrySet()) {
            BeautyEffect effect = entry.getValue();
            effect.clearSticker();
        }
    }

    public boolean isStickerOpen() {
        return stickerOpen;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    /**
     * Maps filterType to an intensity: 0 gives 0.8 (1.0 with highIntensity), 1 gives 0.75, 2 and 3
     * keep 0.8, 4 gives 0.5, 5 gives 0.9, and any other value gives 1.0.
     */
    public float getFilterIntensity()
    {
        float intensity = 0.8f;
        switch (filterType) {
            case 0:
                if (highIntensity) {
                    intensity = 1.f;
                }
                break;
            case 1:
                intensity = 0.75f;
                break;
            case 2:
            case 3:
                break;
            case 4:
                intensity = 0.5f;
                break;
            case 5:
                intensity = 0.9f;
                break;
            default:
                intensity = 1.f;
                break;
        }

        return intensity;
    }

    public BeautyFilterEffect createBeautyFilterEffect()
    {
        BeautyFilterEffect effect = new BeautyFilterEffect(this, detector);
        effects.put(effect, effect);
        return effect;
    }

    public HumanActionEffect createHumanActionEffect()
    {
        HumanActionEffect effect = new HumanActionEffect(this, detector);
        effects.put(effect, effect);
        return effect;
    }

    /**
     * Registering the same effect twice has no effect; removeEffect only unregisters and does not
     * release.
     */
    public void addEffect(BeautyEffect effect)
    {
        if (!effects.containsKey(effect)) {
            effects.put(effect, effect);
        }
    }

    public void removeEffect(BeautyEffect effect)
    {
        if (effects.containsKey(effect)) {
            effects.remove(effect);
        }
    }

    /**
     * Unregisters first so broadcasts no longer reach the effect; the release runs even if the
     * effect was never registered.
     */
    public void releaseEffect(HumanActionEffect effect)
    {
        if (effects.containsKey(effect)) {
            effects.remove(effect);
        }
        effect.release();
    }

    public void releaseEffect(BeautyFilterEffect effect)
    {
        if (effects.containsKey(effect)) {
            effects.remove(effect);
        }
        effect.release();
    }

    /**
     * Running total in milliseconds of detection time across all HumanActionEffect instances;
     * nothing here resets it.
     */
    public static long humanActionCostMs = 0L;
}
