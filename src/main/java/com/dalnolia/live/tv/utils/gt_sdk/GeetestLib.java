package com.dalnolia.live.tv.utils.gt_sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The captcha handshake with the app's server: startCaptcha asks the captcha URL for the
 * captcha id (gt) and a challenge; submitPostData posts the solved result to the validate URL.
 */
public class GeetestLib {

    private String captchaURL;
    private String validateURL;
    private String captcha;
    private String challenge;
    private boolean success;

    public void setCaptchaURL(String captchaURL) {
        this.captchaURL = captchaURL;
    }

    public void setValidateURL(String validateURL) {
        this.validateURL = validateURL;
    }

    public String getCaptcha() {
        return captcha;
    }

    public String getChallenge() {
        return challenge;
    }

    /** Whether the server's captcha service was up when the challenge was fetched. */
    public boolean getSuccess() {
        return success;
    }

    /** Fetches gt and challenge; false when the server cannot be reached or answers without them. */
    public boolean startCaptcha() {
        try {
            JSONObject json = new JSONObject(request(captchaURL, null, "utf-8"));
            captcha = json.getString("gt");
            challenge = json.getString("challenge");
            success = json.optInt("success", 1) == 1;
            return true;
        } catch (IOException | JSONException | RuntimeException e) {
            return false;
        }
    }

    /** Posts params as a form to the validate URL; the server's answer, or null on failure. */
    public String submitPostData(Map<String, String> params, String encode) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(e.getKey(), encode)).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), encode));
            }
            return request(validateURL, body.toString(), encode);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static String request(String url, String form, String encode) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (form != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes(encode));
                out.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString(encode);
        } catch (UnsupportedEncodingException e) {
            throw new IOException(e);
        } finally {
            conn.disconnect();
        }
    }
}
