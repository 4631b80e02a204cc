/*
 * Turns a stream of raw response bodies into parsed entities by mapping each body through a
 * Gson-based converter built from the given types, then moves delivery to the Android main thread.
 */
package tv.fennevel.api.impl.support;

import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observable;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import tv.fennevel.api.ConvertFunction;
import tv.fennevel.api.impl.converter.GsonResponseConverter;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 将ResponseBody解析为实体的转换器
 */
public class ResponseConverter<T> implements ObservableTransformer<ResponseBody, T> {

    private Type[] types;

    public ResponseConverter(Type... types) {
        this.types = types;
    }

    @Override
    public ObservableSource<T> apply(Observable<ResponseBody> upstream) {
        // Parsing runs on the upstream thread; only the downstream callbacks switch to the main
        // thread.
        return upstream.map(new ConvertFunction<>(new GsonResponseConverter<T>(types)))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
