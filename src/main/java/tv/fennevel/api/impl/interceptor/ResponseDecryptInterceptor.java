/*
 * Reads each response body fully into memory. When its first byte is 0x82, the body is decrypted
 * with WebSocket.receive. A copy of the response is returned with the resulting bytes as its body.
 */
package tv.fennevel.api.impl.interceptor;

import java.io.IOException;

import la.ixlevel.live.socket.encrype.WebSocket;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ResponseDecryptInterceptor implements Interceptor{

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Response response = chain.proceed(chain.request());

        // 获取解密数据
        ResponseBody responseBody = response.body();
        // bytes() consumes the original body, so a new body has to be built below.
        byte[] data = responseBody.bytes();
        // The length check keeps an empty body from failing on data[0]. Other bodies pass through
        // unchanged.
        if (data.length > 0 && data[0] == (byte) 0x82) {
            //加密的数据需要解密
            data = WebSocket.receive(data);
        }
        MediaType contentType = responseBody.contentType();
        // 创建新的responsebody对象
        ResponseBody resultBody = ResponseBody.create(contentType, data);
        // 创建新的respone对象并返回
        return response.newBuilder().headers(response.headers()).body(resultBody).build();
    }
}
