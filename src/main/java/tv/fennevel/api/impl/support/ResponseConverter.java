package tv.fennevel.api.impl.support;

import io.reactivex.ae;
import io.reactivex.af;
import io.reactivex.z;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import tv.fennevel.api.ConvertFunction;
import tv.fennevel.api.impl.converter.GsonResponseConverter;

import io.reactivex.a.b.a_2;

/**
 * 将ResponseBody解析为实体的转换器
 */
public class ResponseConverter<T> implements af<ResponseBody, T> {

    private Type[] types;

    public ResponseConverter(Type... types) {
        this.types = types;
    }

    @Override
    public ae<T> a(z<ResponseBody> upstream) {
        return upstream.map(new ConvertFunction<>(new GsonResponseConverter<T>(types)))
                .observeOn(a_2.a());
    }
}
