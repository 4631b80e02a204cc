/*
 * Callback that receives a result code, a success flag and a typed result.
 */
package com.unicom.xiaowo.inner.ipflow.c;

public interface ResultCallback<T>
{
  public abstract void onResult(int code, boolean success, T result);
}
