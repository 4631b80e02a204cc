package cn.com.zalrivik.pub;

/**
 * Where a plugin view gets its settings: the host builds the Provider.
 */
public abstract class PlusSource {

    public abstract Provider createProvider();
}
