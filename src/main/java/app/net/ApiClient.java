/*
 * Builds one lazily created Retrofit service with Gson conversion and RxJava 2 call adaptation.
 * Its OkHttp client carries DomainInterceptor, so the host is chosen per request. MAIN_HOST is the
 * base URL, and the interceptor rewrites it when a request names another domain.
 */
package app.net;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口. 每个接口用 "domain" 请求头选择域名 (ApiService 的 HEADER_* 与 ApiUrls 的 *_TAG),
 * DomainInterceptor 在请求发出时读取 ApiUrls 中对应的域名, 所以修改 ApiUrls 的域名对之后的请求立即生效.
 */
public class ApiClient {

    /**
     * volatile so that under double-checked locking, a thread that sees a non-null value also sees
     * the fully built service.
     */
    private static volatile ApiService apiService;

    public static ApiService getService() {
        if (apiService == null) {
            synchronized (ApiClient.class) {
                // Checked again inside the lock so that two threads passing the first check
                // together build only one service.
                if (apiService == null) {
                    OkHttpClient client = new OkHttpClient.Builder()
                            .addInterceptor(new DomainInterceptor())
                            .build();
                    apiService = new Retrofit.Builder()
                            .baseUrl(ApiUrls.MAIN_HOST)
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(ApiService.class);
                }
            }
        }
        return apiService;
    }

    /**
     * 公共参数, 在调用方自己的参数之前放入, 同名参数以调用方为准.
     */
    public static void addCommonParams(Map<String, Object> params) {
        params.put("platform", "android");
    }

    /**
     * 按 tag 取当前的域名, 未知的 tag 返回 null
     */
    static String hostOf(String tag) {
        // Compares with the constant on the left, so a null tag falls through to null.
        if (ApiUrls.MAIN_TAG.equals(tag)) {
            return ApiUrls.MAIN_HOST;
        } else if (ApiUrls.USER_TAG.equals(tag)) {
            return ApiUrls.USER_HOST;
        } else if (ApiUrls.SHOP_TAG.equals(tag)) {
            return ApiUrls.SHOP_HOST;
        } else if (ApiUrls.EXAM_TAG.equals(tag)) {
            return ApiUrls.EXAM_HOST;
        }
        return null;
    }

    /**
     * 读取 "domain" 请求头, 去掉它, 并把请求的协议、主机和端口换成该 tag 对应的域名
     */
    static class DomainInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String tag = request.header(ApiUrls.DOMAIN_TAG);
            // Requests without the domain header go out unchanged.
            if (tag == null) {
                return chain.proceed(request);
            }
            // The header is removed even when the tag is unknown, so it is never sent on.
            Request.Builder builder = request.newBuilder().removeHeader(ApiUrls.DOMAIN_TAG);
            String host = hostOf(tag);
            // An unknown tag, or a host string that HttpUrl cannot parse, leaves the request URL
            // as it was.
            HttpUrl hostUrl = host == null ? null : HttpUrl.parse(host);
            if (hostUrl != null) {
                // Only the scheme, host and port change; the path, query and fragment stay. For
                // example, a request for /user/info?id=3 keeps that path and query on the new
                // host.
                HttpUrl url = request.url().newBuilder()
                        .scheme(hostUrl.scheme())
                        .host(hostUrl.host())
                        .port(hostUrl.port())
                        .build();
                builder.url(url);
            }
            return chain.proceed(builder.build());
        }
    }
}
