/*
 * Turns a Retrofit response body into either raw text or a Gson-parsed object, and can re-parse a
 * BaseResponse's data field into a second type. The constructor fixes the target types. convert
 * casts its argument to ResponseBody and hands it to parse, whose finally block closes the body on
 * every path.
 */
package tv.fennevel.api.impl.converter;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

import tv.fennevel.api.impl.model.BaseResponse;

/**
 * description: 解析Retrofit返回数据
 */

public class GsonResponseConverter<T> implements Converter {
    private final Type[] types;

    @Override
    public Object convert(@NonNull Object value) throws IOException {
        return parse((ResponseBody) value);
    }

    public GsonResponseConverter(Type... types) {
        this.types = types;
    }

    public T parse(@NonNull ResponseBody value) throws IOException {
        try {
            if (types != null && types.length > 0) {
                // A single String target skips Gson and returns the body text as is.
                if (types.length == 1 && types[0] == String.class) {
                    return (T) value.string();
                }
                Gson gson = new Gson();
                JsonReader jsonReader = gson.newJsonReader(value.charStream());
                Object instance = gson.getAdapter(TypeToken.get(types[0])).read(jsonReader);
                // When data came back as a generic LinkedTreeMap and a second type was given, it
                // is written back to JSON and read again as types[1], so callers get a typed
                // payload.
                if (instance instanceof BaseResponse
                        && (((BaseResponse) instance).data instanceof LinkedTreeMap && types.length > 1)) {
                    BaseResponse baseResponse = (BaseResponse) instance;
                    baseResponse.data = gson.fromJson(gson.toJson(baseResponse.data), types[1]);
                }
                return (T) instance;

            } else {
                // With no types given, the body text is returned unparsed.
                return (T) value.string();
            }
        } finally {
            value.close();
        }
    }

}
