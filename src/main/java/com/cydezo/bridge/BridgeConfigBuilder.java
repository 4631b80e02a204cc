package com.cydezo.bridge;

/**
 * Builds the global BridgeConfig; the top-level name of BridgeConfig.BridgeConfigBuilder.
 */
public class BridgeConfigBuilder extends BridgeConfig.BridgeConfigBuilder {
}
