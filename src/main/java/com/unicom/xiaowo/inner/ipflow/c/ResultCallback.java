package com.unicom.xiaowo.inner.ipflow.c;

public interface ResultCallback
{
  public abstract void handleMessage(int code, boolean success, Object result);
}
