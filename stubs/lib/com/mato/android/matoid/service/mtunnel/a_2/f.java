// Stand-in for the MAA tunnel library's request handler (com.mato.android.matoid.service.mtunnel.a_2.f, obfuscated name); the
// proxy opens none here, so it is only a type.
package com.mato.android.matoid.service.mtunnel.a_2;

public class f {
}
