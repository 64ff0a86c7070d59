/*
 * Three request shapes (JSON POST, GET, form POST) share one path: resolve makes the caller's URL
 * absolute and applies the host override, the lazily built Retrofit interface performs the call,
 * and bytes turns the body into a byte array. Nothing is sent until the returned Observable is
 * subscribed, and each subscription sends the request again.
 */
package a.earn.network.http;

import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The app's HTTP calls. Each gives the raw response body, fetched on the io scheduler and handed on
 * on the main thread; a status other than 2xx arrives as retrofit2.HttpException. Relative paths
 * are resolved against {@link Network#init}'s address, and every URL goes through
 * {@link Network#redirect}.
 */
public class NetWorkRequest {

    /**
     * The charset parameter makes RequestBody.create encode the string body as UTF-8.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static Api api;

    interface Api {
        @POST
        Observable<ResponseBody> json(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

        @GET
        Observable<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headers);

        @FormUrlEncoded
        @POST
        Observable<ResponseBody> form(@Url String url, @HeaderMap Map<String, String> headers,
                @FieldMap Map<String, String> fields);
    }

    /**
     * POST with a JSON (or other text) body.
     */
    public static Observable<byte[]> requestJSON(Map<String, String> headers, String url, String body) {
        // resolve runs here, on the caller's thread at call time, so a malformed URL throws at
        // once instead of reaching onError.
        return bytes(api().json(resolve(url), headers, RequestBody.create(JSON, body)));
    }

    public static Observable<byte[]> requestGET(Map<String, String> headers, String url) {
        return bytes(api().get(resolve(url), headers));
    }

    /**
     * POST with form fields.
     */
    public static Observable<byte[]> requestPOST(String url, Map<String, String> headers, Map<String, String> fields) {
        return bytes(api().form(resolve(url), headers, fields));
    }

    private static Observable<byte[]> bytes(Observable<ResponseBody> response) {
        // RxJava2CallAdapterFactory.create() runs the call synchronously on the subscribing
        // thread, so subscribeOn(io) is what moves the request and the body read off the caller's
        // thread; ResponseBody::bytes reads the whole body into memory.
        return response.map(ResponseBody::bytes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static String resolve(String url) {
        String base = Network.getBaseUrl();
        // Without a base the URL must already be absolute, or HttpUrl.get throws; with one, a path
        // starting with "/" replaces the base's whole path and a plain relative path replaces only
        // its last segment.
        HttpUrl absolute = base == null ? HttpUrl.get(url) : HttpUrl.get(base).resolve(url);
        return Network.redirect(absolute.toString());
    }

    private static synchronized Api api() {
        if (api == null) {
            // Retrofit's builder requires a base URL, but every call passes an absolute @Url,
            // which overrides it; synchronized keeps concurrent first calls from building two
            // instances.
            api = new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Api.class);
        }
        return api;
    }
}
