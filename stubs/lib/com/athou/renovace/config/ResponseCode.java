// Stand-in for Renovace's code settings (obfuscated renovace.a.a_2 in the callers): success and failure codes.
package com.athou.renovace.config;

public class ResponseCode {
    /** The bean code that means success. */
    public static int SUCCESS = 0;
    /** Reported when a reply cannot be parsed. */
    public static int PARSE_ERROR = -2;
    /** Reported when there is no reply (network failure). */
    public static int NETWORK_ERROR = -3;
}
