/*
 * Sends a JSON POST and returns the response body as a stream. request turns the header and body
 * name/value lists into one JSON object with "header" and "body" members through buildRequestBody
 * and toJsonObject, then calls postRequest. postRequest writes the UTF-8 bytes with 30-second
 * connect and read timeouts and returns the input stream only for status 200. Any other status
 * disconnects and returns null, and an IOException disconnects and is rethrown. The caller owns a
 * returned stream and must close it.
 */
package com.unicom.xiaowo.inner.ipflow.f;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.unicom.xiaowo.inner.ipflow.d.a.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientUtil 
{
  private static final String TAG = "g";
  
  public HttpClientUtil() {}
  
  public InputStream request(String url, NameValueList header, NameValueList body, String nodeName, String extra, int option)
    throws IOException
  {
    return postRequest(url, buildRequestBody(header, body), nodeName, extra, option);
  }
  
  public InputStream postRequest(String servletURL, String params, String nodeName, String extra, int option)
    throws IOException
  {
    Logger.debug(new StringBuilder().append("request url: ").append(servletURL).toString());
    Logger.debug(new StringBuilder().append("request params: ").append(params).toString());

    InputStream localInputStream = null;
    URL localURL = new URL(servletURL);
    HttpURLConnection localHttpURLConnectionLog = (HttpURLConnection) localURL.openConnection();
    HttpURLConnection localHttpURLConnection = (HttpURLConnection) localURL.openConnection();
    localHttpURLConnection.setDoInput(true);
    localHttpURLConnection.setDoOutput(true);
    localHttpURLConnection.setConnectTimeout(30000);
    localHttpURLConnection.setReadTimeout(30000);
    localHttpURLConnection.setRequestProperty("Content-Type", "text/json;charset=utf-8");
    byte[] bodyBytes = params.getBytes("UTF-8");
    // Content-Length counts UTF-8 bytes, not characters: {"a":"中"} is 9 characters but 11 bytes.
    localHttpURLConnection.setRequestProperty("Content-Length", Integer.toString(bodyBytes.length));
    localHttpURLConnection.setUseCaches(false);

    try {
      DataOutputStream localDataOutputStream = new DataOutputStream(localHttpURLConnection.getOutputStream());
      localDataOutputStream.write(bodyBytes);
      localDataOutputStream.flush();
      localDataOutputStream.close();
      // Any other code, including other 2xx codes, leaves the stream null.
      if (localHttpURLConnection.getResponseCode() == 200) {
        localInputStream = localHttpURLConnection.getInputStream();
      }
    } catch (IOException e) {
      localHttpURLConnection.disconnect();
      throw e;
    }
    // A null return lets the caller tell a non-200 reply from a network error, which arrives as an
    // exception instead.
    if (localInputStream == null) {
      localHttpURLConnection.disconnect();
      return null;
    }

    return localInputStream;
  }


  public static String buildRequestBody(NameValueList header, NameValueList body) {
    JSONObject json = new JSONObject();
    try {
      // org.json removes a key whose value is null, so a null list leaves that member out rather
      // than sending null.
      json.put("header", toJsonObject(header));
      json.put("body", toJsonObject(body));
    } catch (JSONException e) {
      ThrowableExtension.printStackTrace(e);
    }
    return json.toString();
  }

  public static JSONObject toJsonObject(NameValueList nvList) {
    if (nvList == null)
      return null;

    JSONObject json = new JSONObject();
    // Pairs are put in list order, so a repeated name keeps its last value; a pair whose put
    // throws is skipped and the loop continues.
    for (int i = 0; i < nvList.size(); i++) {
      try {
        json.put(nvList.getName(i), nvList.getValue(i));
      } catch (JSONException e) {
        ThrowableExtension.printStackTrace(e);
      }
    }
    return json;
  }
}
