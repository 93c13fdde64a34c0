/*
 * One OkHttpClient, built lazily, is shared by every Retrofit service and every plain call, and it
 * runs the redirect interceptor ahead of the logger, so logged requests already show the rewritten
 * host. Retrofit services are cached by base URL string, so changing a property yields a new
 * service while the old one stays in the map. Plain calls go through enqueue, whose OkHttp
 * callback runs off the main thread and hands the result to deliver, which posts it through the
 * single instance's main-thread handler.
 */
package com.ixnemex.shihua.http;

import android.os.Handler;
import android.os.Looper;

import com.ixnemex.shihua.utils.Global;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Network entry: the Retrofit APIFuncation of each host and the plain OkHttp calls (GET, image
 * upload, form post) whose listeners are called on the main thread.
 * The base URLs come from the Java system properties shihua.api.url (default host),
 * shihua.shop.url (getApiFuncation(1)) and shihua.square.url (getApiFuncation(2)), read at each
 * call. While shihua.api.url is set, a request to a host that none of the three names (the
 * absolute URLs callers pass) goes to that host instead, keeping its path.
 */
public class ServiceFactory {

    /**
     * Indices 0, 1 and 2 match the which argument of baseUrl and getApiFuncation; URL_DEFAULTS is
     * parallel to this array.
     */
    private static final String[] URL_KEYS = {"shihua.api.url", "shihua.shop.url", "shihua.square.url"};
    private static final String[] URL_DEFAULTS = {
            "https://appapi.site.example/index.php/V4/",
            "https://shop.site.example/index.php/Home/",
            "https://m.flowershare.example/default.php/Home/"};

    /**
     * Created on first use under the class lock by getInstance.
     */
    private static ServiceFactory instance;
    private static OkHttpClient client;
    /**
     * Keyed by the base URL string rather than by which, so two indices that resolve to the same
     * URL share one service; guarded by the synchronized getApiFuncation.
     */
    private static final Map<String, APIFuncation> apis = new HashMap<>();
    /**
     * Bound to the main looper, so listener callbacks land on the UI thread whichever thread
     * created the instance.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized ServiceFactory getInstance() {
        if (instance == null) {
            instance = new ServiceFactory();
        }
        return instance;
    }

    //0默认，1积分商城，2花市广场
    private static String baseUrl(int which) {
        // Any value other than 1 or 2, such as -1 or 5, falls back to index 0.
        int i = which == 1 || which == 2 ? which : 0;
        // Read on every call, so a property set at runtime applies to the next request.
        return System.getProperty(URL_KEYS[i], URL_DEFAULTS[i]);
    }

    /**
     * Synchronized so that concurrent first calls build a single client.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Every request, from Retrofit or from the plain calls, passes through
                            // redirect before logging and sending.
                            return chain.proceed(redirect(chain.request()));
                        }
                    })
                    .addInterceptor(logging)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static Request redirect(Request request) {
        String api = System.getProperty(URL_KEYS[0]);
        if (api == null) {
            return request;
        }
        // escaped as in a java.net.URI ({ } of jsonStr become %7B %7D), which the stand-in's server requires
        HttpUrl url = HttpUrl.get(request.url().uri());
        // A base matches only on host and port together, so an https request on 443 and an http
        // request on 80 to the same host are treated as different hosts.
        for (int i = 0; i < URL_KEYS.length; i++) {
            HttpUrl base = HttpUrl.parse(baseUrl(i));
            if (base.host().equals(url.host()) && base.port() == url.port()) {
                return request.newBuilder().url(url).build();
            }
        }
        // Only the scheme, host and port are replaced; the request's path and query stay, and any
        // path in the property value is not used.
        HttpUrl target = HttpUrl.parse(api);
        return request.newBuilder().url(url.newBuilder().scheme(target.scheme())
                .host(target.host()).port(target.port()).build()).build();
    }

    public static APIFuncation getApiFuncation() {
        return getApiFuncation(0);
    }

    /**
     * Synchronized together with the map, so concurrent first calls build one service per base
     * URL.
     */
    public static synchronized APIFuncation getApiFuncation(int which) {
        String base = baseUrl(which);
        APIFuncation api = apis.get(base);
        if (api == null) {
            // Retrofit rejects a base URL without a trailing '/', so a property value must end
            // with one, as the defaults do.
            api = new Retrofit.Builder()
                    .baseUrl(base)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(APIFuncation.class);
            apis.put(base, api);
        }
        return api;
    }

    //请求在io线程，回调在主线程
    public <T> Observable<T> setObservable(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //GET 完整地址
    public void getSubmit(String url, OnDownDataListener listener) {
        enqueue(new Request.Builder().url(url).build(), listener);
    }

    //上传图片（默认地址下的相对路径），每张图一个表单项 file0、file1...
    public void putImgs(String path, List<String> filePaths, OnDownDataListener listener) {
        // Every part is typed image/jpeg whatever the file really holds; filePaths must not be
        // empty, because OkHttp refuses to build a multipart body with no parts.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < filePaths.size(); i++) {
            File file = new File(filePaths.get(i));
            builder.addFormDataPart("file" + i, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
        }
        putImgs(path, builder, listener);
    }

    public void putImgs(String path, MultipartBody.Builder builder, OnDownDataListener listener) {
        // path is concatenated directly onto the default base, which ends with '/', so it must be
        // relative and must not start with '/'.
        enqueue(new Request.Builder().url(baseUrl(0) + path).post(builder.build()).build(), listener);
    }

    //POST 表单，key 字段为 map 的 JSON
    public void postSubmitForm(String url, String key, Map<String, Object> map, OnDownDataListener listener) {
        // The whole map becomes one JSON string under a single form field: key jsonStr with {a=1}
        // sends jsonStr={"a":1}, form-encoded.
        RequestBody body = new FormBody.Builder().add(key, Global.getGson().toJson(map)).build();
        enqueue(new Request.Builder().url(url).post(body).build(), listener);
    }

    private void enqueue(final Request request, final OnDownDataListener listener) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // With no response, the code slot carries the request URL and data carries the
                // exception message, or the text "null" when there is none.
                deliver(listener, false, request.url().toString(), String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx answers still reach the listener, through onFailure with the status code
                // and the body; string() reads the whole body on OkHttp's thread and closes it.
                deliver(listener, response.isSuccessful(), String.valueOf(response.code()), response.body().string());
            }
        });
    }

    private void deliver(final OnDownDataListener listener, final boolean ok, final String code, final String data) {
        // Posted rather than called directly, so the listener runs on the main thread; listener
        // must not be null.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    listener.onResponse(code, data);
                } else {
                    listener.onFailure(code, data);
                }
            }
        });
    }

    /**
     * Result of the plain calls, on the main thread: the status code (or the url when no answer
     * came) and the body (or the error message).
     */
    public interface OnDownDataListener {
        void onResponse(String code, String data);

        void onFailure(String code, String error);
    }
}
