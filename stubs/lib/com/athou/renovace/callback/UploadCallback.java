// Stand-in for Renovace's form-upload callback (obfuscated renovace.b.a_2 in the callers): hears the reply text.
package com.athou.renovace.callback;

import com.athou.renovace.RenovaceCallback;

public interface UploadCallback extends RenovaceCallback<String> {
}
