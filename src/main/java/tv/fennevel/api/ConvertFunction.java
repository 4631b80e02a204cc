/*
 * Wraps a Retrofit ResponseBody converter as an RxJava Function, so raw bodies can be mapped to T
 * inside a stream. apply casts its input, so anything that is not a ResponseBody throws
 * ClassCastException.
 */
package tv.fennevel.api;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class ConvertFunction<T> implements Function {
    private Converter<ResponseBody, T> converter;

    public ConvertFunction(Converter<ResponseBody, T> converter) {
        this.converter = converter;
    }

    public T convert(ResponseBody responseBody) throws Exception {
        return converter.convert(responseBody);
    }

    @Override
    public Object apply(Object o) throws Exception {
        return convert((ResponseBody) o);
    }
}
