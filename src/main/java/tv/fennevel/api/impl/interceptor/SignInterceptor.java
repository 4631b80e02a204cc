/*
 * Signs each request by adding a random nonce and an uppercase MD5 sign computed over its sorted
 * query parameters, and marks non-release builds with an empty debug parameter. generateNonce
 * hashes a fixed prefix, the current time and a random double. intercept builds the string to sign
 * from the URL, hashes it, and appends nonce and sign to the URL.
 */
package tv.fennevel.api.impl.interceptor;

import android.text.TextUtils;

import com.cydezo.biz.core.app.AppEnv;
import com.cydezo.lib.util.Md5Util;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

public class SignInterceptor implements Interceptor {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateNonce() throws NoSuchAlgorithmException {
        return Md5Util.md5("Hi" + System.currentTimeMillis() + RANDOM.nextDouble());
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String nonce;
        try {
            nonce = generateNonce();
        } catch (NoSuchAlgorithmException e) {
            // intercept may throw only IOException, so the checked exception is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }

        List<String> paramNameList = new ArrayList<>();
        for (int i = 0; i < request.url().querySize(); i++) {
            String name = request.url().queryParameterName(i);
            // X[Y]类型参数不参与签名
            if (!name.endsWith("]")) {
                paramNameList.add(name);
            }
        }
        paramNameList.add("nonce");
        // Sorting by name makes the signed string independent of parameter order. The nonce is
        // sorted in with the rest: parameters a and b give a=..&b=..&nonce=..&.
        Collections.sort(paramNameList);


        StringBuffer waitSignSb = new StringBuffer();
        String tempValue;
        for (int j = 0; j < paramNameList.size(); ++j) {
            String key = paramNameList.get(j);

            if ("nonce".equals(key)) {
                tempValue = nonce;
            } else {
                // queryParameter returns the first value for a name. A name that repeats in the
                // URL is listed once per occurrence, so that first value is appended each time.
                tempValue = request.url().queryParameter(key);
            }

            // Empty or missing values are left out of the signed string but remain in the URL.
            if (!TextUtils.isEmpty(tempValue)) {
                waitSignSb.append(key);
                waitSignSb.append('=');
                waitSignSb.append(tempValue);
                waitSignSb.append('&');
            }
        }
        waitSignSb.append("key=").append("YOUR_APP_SIGN_KEY");
        // The key pair follows the last &, and the MD5 of the whole string is uppercased.
        String sign = Md5Util.md5(waitSignSb.toString()).toUpperCase();


        HttpUrl.Builder builder = request.url().newBuilder()
                .addQueryParameter("nonce", nonce)
                .addQueryParameter("sign", sign);

        if (!"release".equals(AppEnv.getBuildType())) {
            builder.addQueryParameter("debug", "");
        }

        request = request.newBuilder()
                .url(builder.build())
                .build();
        return chain.proceed(request);
    }




}
