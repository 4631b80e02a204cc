// Stand-in for Renovace's request parameters (obfuscated renovace.k in the callers): name/value pairs.
package com.athou.renovace;

import java.util.LinkedHashMap;

public class RenovaceParams extends LinkedHashMap<String, String> {
}
