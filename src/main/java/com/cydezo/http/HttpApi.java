/*
 * Static entry point for HTTP calls built on the Renovace singleton. init sets Renovace's global
 * response codes, creates the shared error-filter list and registers a factory that builds a
 * Retrofit with the given base URL, a CustomHttpClient, a scalars converter and an RxJava call
 * adapter. Each request method picks the HTTP verb and decides whether the response is unwrapped
 * through a BaseBean or BaseQMBean envelope before it reaches the HttpRequestCallback. Each
 * returns the Subscriber that cancel can later stop, and HttpRequestCallback reads the filter list
 * when a request fails.
 */
package com.cydezo.http;

import android.content.Context;

import cm.qmtv.ut.collection.ListenerList;
import cm.qmtv.ut.config.AppConfig;

import com.athou.renovace.BeanCallback;
import com.athou.renovace.Renovace;
import com.athou.renovace.RenovaceParams;
import com.cydezo.http.bean.BaseBean;
import com.cydezo.http.bean.BaseQMBean;
import com.cydezo.http.client.CustomHttpClient;

import java.util.Map;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import rx.Subscriber;
import rx.Subscription;

/**
 * 网络请求Api，需要自行初始化url
 */

public class HttpApi {

	public static final int DEFAULT_TIMEOUT = 5000;
	private static ClientConfigurer clientConfigurer;
	/**
	 * Null until init runs, so addFilter and removeFilter throw before then; each init replaces
	 * the list and drops any filters added earlier.
	 */
	private static ListenerList<ErrorFilter> filters;

	/**
	 * 可以通过该接口配置OkHttpClient
	 */
	public interface ClientConfigurer {
		void configure(OkHttpClient.Builder builder);
	}

	/**
	 * Must run before any request or addFilter call; the Retrofit is built inside the factory's
	 * create rather than here, and each create call constructs a new CustomHttpClient from the
	 * captured context.
	 */
	public static void init(Context context, final String baseUrl) {
		// 初始化Renovace配置
		com.athou.renovace.config.ResponseCode.SUCCESS = 0;
		// Parse and network failures get -2 and -3, distinct from the success code 0 set just
		// above.
		com.athou.renovace.config.ResponseCode.PARSE_ERROR = -2;
		com.athou.renovace.config.ResponseCode.NETWORK_ERROR = -3;
		// 设置异常过滤器
		filters = new ListenerList<ErrorFilter>();
		Renovace.getInstance().init(new com.athou.renovace.RetrofitFactory() {
			@Override
			public Retrofit create() {
				// validateEagerly follows AppConfig.debug, so in debug builds Retrofit checks the
				// service interface methods as soon as a service is created rather than on first
				// call.
				return new Retrofit.Builder()
						.baseUrl(baseUrl)
						//自定义client
						.client(new CustomHttpClient(context).getHttpClient())
						.addConverterFactory(ScalarsConverterFactory.create())
						.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
						.validateEagerly(AppConfig.debug)
						.build();
			}
		});
	}

	/**
	 * Same setup as the two-argument init, but also stores clientConfigurer before the factory is
	 * registered.
	 */
	public static void init(Context context, final String baseUrl, ClientConfigurer clientConfigurer) {
		// 初始化Renovace配置
		com.athou.renovace.config.ResponseCode.SUCCESS = 0;
		com.athou.renovace.config.ResponseCode.PARSE_ERROR = -2;
		com.athou.renovace.config.ResponseCode.NETWORK_ERROR = -3;
		// 设置异常过滤器
		filters = new ListenerList<ErrorFilter>();
		setClientConfigurer(clientConfigurer);
		Renovace.getInstance().init(new com.athou.renovace.RetrofitFactory() {
			@Override
			public Retrofit create() {
				return new Retrofit.Builder()
						.baseUrl(baseUrl)
						//自定义client
						.client(new CustomHttpClient(context).getHttpClient())
						.addConverterFactory(ScalarsConverterFactory.create())
						.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
						.validateEagerly(AppConfig.debug)
						.build();
			}
		});
	}

	public static void setClientConfigurer(ClientConfigurer clientConfigurer) {
		HttpApi.clientConfigurer = clientConfigurer;
	}

	public static ClientConfigurer getClientConfigurer() {
		return clientConfigurer;
	}

	/**
	 * HttpRequestCallback.isHandled reads this on every error; it returns null before init.
	 */
	public static synchronized ListenerList<ErrorFilter> getFilters() {
		return filters;
	}

	public static void addFilter(ErrorFilter errorFilter) {
		filters.add(errorFilter);
	}

	public static void removeFilter(ErrorFilter errorFilter) {
		filters.remove(errorFilter);
	}

	public static <R> Subscriber request(final String l, final HttpRequestCallback<R> callback2) {
		RenovaceParams params = new RenovaceParams();
		prepare(l, params);
		// The empty braces create an anonymous subclass, so the type arguments BaseBean<R> and R
		// stay readable through reflection at run time; BaseBean's getResult returns its data
		// field and getError its message field.
		return Renovace.getInstance().get(l, params, new BeanCallback<BaseBean<R>, R>(callback2) {
		});
	}

	public static <R> Subscriber request(String l, RenovaceParams params, final HttpRequestCallback<R> callback2) {
		prepare(l, params);
		return Renovace.getInstance().get(l, params, new BeanCallback<BaseBean<R>, R>(callback2) {
		});
	}

	/**
	 * GET like request, but the response is read through BaseQMBean, whose code comes from its
	 * errno field.
	 */
	public static <R> Subscriber requestQM(String l, HttpRequestCallback<R> callback2) {
		RenovaceParams params = new RenovaceParams();
		prepare(l, params);
		return Renovace.getInstance().get(l, params, new BeanCallback<BaseQMBean<R>, R>(callback2) {
		});
	}

	public static <R> Subscriber requestQM(String l, RenovaceParams params, HttpRequestCallback<R> callback2) {
		prepare(l, params);
		return Renovace.getInstance().get(l, params, new BeanCallback<BaseQMBean<R>, R>(callback2) {
		});
	}

	/**
	 * GET that hands callback2 to Renovace directly, without a BeanCallback envelope.
	 */
	public static <R> Subscriber requestRaw(String l, HttpRequestCallback<R> callback2) {
		RenovaceParams params = new RenovaceParams();
		prepare(l, params);
		return Renovace.getInstance().get(l, callback2);
	}

	public static <R> Subscriber requestRaw(String l, RenovaceParams params, HttpRequestCallback<R> callback2) {
		prepare(l, params);
		return Renovace.getInstance().get(l, params, callback2);
	}

	/**
	 * POST counterpart of requestRaw, also without an envelope.
	 */
	public static <R> Subscriber requestRawAlt(String l, HttpRequestCallback<R> callback2) {
		RenovaceParams params = new RenovaceParams();
		prepare(l, params);
		return Renovace.getInstance().post(l, callback2);
	}

	public static <R> Subscriber requestRawAlt(String l, RenovaceParams params, HttpRequestCallback<R> callback2) {
		prepare(l, params);
		return Renovace.getInstance().post(l, params, callback2);
	}

	/**
	 * POST whose response is unwrapped through BaseBean, as request does for GET.
	 */
	public static <R> Subscriber requestBean(String l, RenovaceParams params, HttpRequestCallback<R> callback2) {
		prepare(l, params);
		return Renovace.getInstance().post(l, params, new BeanCallback<BaseBean<R>, R>(callback2) {
		});
	}

	/**
	 * PUT without an envelope.
	 */
	public static <R> Subscriber requestAltRaw(String l, RenovaceParams params, HttpRequestCallback<R> callback2) {
		prepare(l, params);
		return Renovace.getInstance().put(l, params, callback2);
	}

	/**
	 * DELETE without an envelope.
	 */
	public static <R> Subscriber requestAltRawB(String l, RenovaceParams params, HttpRequestCallback<R> callback2) {
		prepare(l, params);
		return Renovace.getInstance().delete(l, params, callback2);
	}

	/**
	 * @param formDict 表单字段集合
	 * @param fileName 文件路径
	 * @param fileKey	文件对应的key
	 * @param url	服务器地址
	 * @param callback2	回调
	 */
	public static Subscriber requestForm(Map<String, String> formDict, String fileName, String fileKey, String url, com.athou.renovace.callback.UploadCallback callback2) {
		// Skips prepare and goes straight to Renovace's upload with the form fields, file path and
		// file key.
		return Renovace.getInstance().upload(formDict, fileName, fileKey, url, callback2);
	}

	/**
	 * Delegates to Renovace to stop a request, using the Subscriber (an rx Subscription) that a
	 * request method returned.
	 */
	public static void cancel(Subscription subscription) {
		Renovace.getInstance().cancel(subscription);
	}

	private static void prepare(String l, RenovaceParams params) {
	}

}
