// Stand-in for the Alipay security SDK's token callback (com.alipayzhima.apmobilesecuritysdk.face.d, obfuscated name).
package com.alipayzhima.apmobilesecuritysdk.face;

public interface d {
    void onResult(f ret);
}
