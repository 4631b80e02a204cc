package com.unicom.xiaowo.inner.ipflow.e;

/**
 * The server's answer to a user check (result code and message).
 */
public class ActivationResult extends BaseResponse2 {
}
