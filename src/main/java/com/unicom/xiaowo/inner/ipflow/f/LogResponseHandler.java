/*
 * Receives the outcome of each log post and only writes a success or failure line to the Android
 * log, ignoring status, headers and body.
 */
package com.unicom.xiaowo.inner.ipflow.f;

import android.util.Log;

import org.apache.http.Header;

public final class LogResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
{
  LogResponseHandler() {}
  
  @Override
  public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
  {
    Log.d("ApiHttpClientLog", "postForLog onFailure");
  }
  
  @Override
  public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
  {
    Log.d("ApiHttpClientLog", "postForLog onSuccess");
  }
}
