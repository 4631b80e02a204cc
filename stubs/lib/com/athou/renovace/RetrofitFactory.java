// Stand-in for Renovace's Retrofit factory (obfuscated renovace.c_2 in the callers): builds the Retrofit requests go through.
package com.athou.renovace;

import retrofit2.Retrofit;

public interface RetrofitFactory {
    Retrofit create();
}
