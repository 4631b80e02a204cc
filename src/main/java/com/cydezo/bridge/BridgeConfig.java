/*
 * Holds the settings the bridges share: JSON converters, a logger provider, a key-value store,
 * regex patterns and a registry mapping type names to Java types. A BridgeConfigBuilder fills a
 * fresh instance, and build() also stores it in BridgeConfigHolder. NativeBridge reads that holder
 * in its constructor and in registerType(s), so build() must run before a NativeBridge is created.
 * install() is a separate step that only forwards the patterns to the MessageFilter singleton.
 */
package com.cydezo.bridge;

import android.support.annotation.NonNull;

import com.cydezo.bridge.msg.filter.MessageFilter;
import com.cydezo.bridge.msg.json.JsonDeserializer;
import com.cydezo.bridge.msg.json.JsonSerializer;
import com.cydezo.bridge.util.ValueProvider;
import com.cydezo.bridge.common.KeyValueStore;
import com.cydezo.bridge.common.Logger;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Global bridge configuration, created through {@link BridgeConfigBuilder}.
 */
public class BridgeConfig {

    public static final String TAG = "JsBridge";

    /**
     * 正则表达式集合，install时交给消息过滤器
     */
    private Set<Pattern> patterns;
    /**
     * 解析js传过来的数据
     */
    private JsonSerializer jsMsgParser;
    /**
     * 封装Java数据并推送给js
     */
    private JsonDeserializer nativeMsgEncoder;

    private KeyValueStore config;

    /**
     * Assigned in the static block, which runs before any instance exists, so every new config
     * starts with this provider; its get() returns null, so without setLoggerProvider the bridge's
     * logger is null.
     */
    private static ValueProvider<Logger> defaultLoggerProvider;
    private ValueProvider<Logger> loggerProvider = defaultLoggerProvider;
    /**
     * JavaBean集合,用于解析数据，json到java bean的转换
     */
    public Map<String, Type> typeRegistry;

    private BridgeConfig() {
        // Starts empty. The builder's addTypes and the instance's addType(s) merge into this one
        // map, and a later entry replaces an earlier one with the same name.
        typeRegistry = new HashMap<>();
    }

    /**
     * 将patterns交给MessageFilter
     */
    public void install() {
        // Must be called separately after build(); build does not call it.
        MessageFilter.InstanceHolder.getInstance().addPatterns(patterns);
    }

    public static class BridgeConfigBuilder {
        private final BridgeConfig config;

        public BridgeConfigBuilder() {
            config = new BridgeConfig();
        }

        public BridgeConfigBuilder setJsMsgParser(@NonNull JsonSerializer jsMsgParser) {
            config.jsMsgParser = jsMsgParser;
            return this;
        }

        public BridgeConfigBuilder setJsonDeserializer(@NonNull JsonDeserializer nativeMsgEncoder) {
            config.nativeMsgEncoder = nativeMsgEncoder;
            return this;
        }

        public BridgeConfigBuilder setConfig(KeyValueStore config) {
            this.config.config = config;
            return this;
        }

        public BridgeConfigBuilder setLoggerProvider(@NonNull ValueProvider<Logger> loggerProvider) {
            config.loggerProvider = loggerProvider;
            return this;
        }

        public BridgeConfigBuilder setPatterns(@NonNull Set<Pattern> patterns) {
            config.patterns = patterns;
            return this;
        }

        public BridgeConfigBuilder addTypes(Map<String, Type> typeRegistry) {
            config.typeRegistry.putAll(typeRegistry);
            return this;
        }

        public BridgeConfig build() {
            // Each build() replaces the global instance, so the bridges see the config built last;
            // before any build getInstance returns null.
            BridgeConfigHolder.instance = config;
            return config;
        }
    }

    public void addTypes(@NonNull Map<String, Type> typeRegistry) {
        this.typeRegistry.putAll(typeRegistry);
    }

    public void addType(@NonNull String typeName, @NonNull Type type) {
        this.typeRegistry.put(typeName, type);
    }


    public static class BridgeConfigHolder {
        private static BridgeConfig instance;

        public static BridgeConfig getInstance() {
            return instance;
        }

    }

    public JsonSerializer getJsMsgParser() {
        return jsMsgParser;
    }

    public JsonDeserializer getNativeMsgEncoder() {
        return nativeMsgEncoder;
    }

    public ValueProvider<Logger> getLoggerProvider() {
        return loggerProvider;
    }

    public KeyValueStore getConfig() {
        return config;
    }

    static {
        defaultLoggerProvider = new ValueProvider<Logger>() {
            @Override
            public Logger get() {
                return null;
            }
        };
    }
}
