// Stand-in for the Alipay security SDK's token result (com.alipayzhima.apmobilesecuritysdk.face.f, obfuscated name).
package com.alipayzhima.apmobilesecuritysdk.face;

public class f {
    public String a = "";
    public String b = "";
    public String c = "";
}
