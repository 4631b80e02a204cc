/*
 * Abstract PlusSource whose provider factory returns null for every subclass that keeps it.
 */
package cn.com.zalrivik.pub.huyu;

import cn.com.zalrivik.pub.PlusSource;
import cn.com.zalrivik.pub.Provider;

public abstract class HuYuSourceStub extends PlusSource {

    @Override
    public Provider createProvider() {
        return null;
    }

}
