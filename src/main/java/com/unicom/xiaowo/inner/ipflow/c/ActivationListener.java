package com.unicom.xiaowo.inner.ipflow.c;

import com.unicom.xiaowo.inner.ipflow.e.ActivationResult;

/**
 * The answer to a user check: the result code and, when the server answered, its result.
 */
public interface ActivationListener {
    void onResult(int code, ActivationResult result);
}
