/*
 * Holds the OkHttp client, and the Retrofit built on it, for the API layer. The constructor builds
 * the client first and Retrofit second, because initRetrofit reads okHttpClient. Every request
 * passes through interceptRequest. With the proxy filter on, it refuses to send while a system
 * proxy is set; offline it forces the cache; online it adds token, device, locale and ad-id
 * headers. It then rewrites the response's Cache-Control. Responses are cached up to 50 MiB in the
 * external cache directory when storage is mounted, otherwise in the internal one.
 */
package app.network;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.application.MyApplication;
import com.teltavik.manga.base.account.LoginResultBean;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import app.account.ApiClient;
import app.account.ApiClientHelper;
import app.config.ApiConstants;
import app.network.converter.RetrofitFactories;
import app.util.DeviceUtils;
import app.util.SpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpClientManager implements ApiClient {
    public String version = "2.5.2";
    public String baseUrl = ApiConstants.BASE_URL;

    public Retrofit retrofit = null;
    public OkHttpClient okHttpClient = null;

    /**
     * Built during field initialisation from version, so it reads "2.5.2/LiteIStory/android";
     * changing version afterwards does not change it.
     */
    public String appInfo = version + "/LiteIStory/android";

    public static class SingletonHolder {
        /**
         * Created when getInstance first touches this holder class; class initialisation makes
         * that construction happen once, even under concurrent calls.
         */
        public static final HttpClientManager instance = new HttpClientManager();
    }

    public static HttpClientManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Field initialisers have already run here, so baseUrl and appInfo are set before the client
     * and Retrofit are built.
     */
    public HttpClientManager() {
        initOkHttpClient();
        initRetrofit();
    }

    private Response interceptRequest(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        boolean initRequest;
        try {
            // Only URLs containing "common/init" are exempt from the proxy filter below.
            initRequest = request.url().toString().contains("common/init");
        } catch (Exception e) {
            initRequest = false;
        }

        // 开启代理过滤且检测到代理时拦截请求（初始化请求除外）
        if (SpUtils.getBoolean("is_proxy_filter", false)
                && isWifiProxy() && !initRequest) {
            // The request is refused without calling chain.proceed, so it never reaches the
            // network.
            return null;
        }

        if (!NetworkUtils.isConnected()) {
            Request.Builder builder = request.newBuilder();
            // Offline, the request may only be answered from the cache, and no headers are added.
            builder.cacheControl(CacheControl.FORCE_CACHE);
            request = builder.build();
        } else {
            Request.Builder builder = request.newBuilder();

            builder.addHeader("token", getUserToken());
            builder.addHeader("timeZone", getTimeZoneOffset());
            builder.addHeader("X-App-Info", appInfo);
            builder.addHeader("device", SpUtils.getContextString(Utils.getApp(), "gp_device_id", ""));
            builder.addHeader("User-Agent", "device/" + DeviceUtils.getDeviceName());
            // Setting Accept-Encoding by hand stops OkHttp from adding gzip and decompressing
            // transparently, so bodies arrive as sent.
            builder.addHeader("Accept-Encoding", "identity");
            builder.addHeader("push-device",
                    Objects.toString(PushServiceFactory.getCloudPushService().getDeviceId(), ""));
            builder.addHeader("gps-adid", MyApplication.GPS_ID);
            builder.addHeader("android-device-adid", MyApplication.getAdjustId());
            builder.addHeader("carrier-filter", DeviceUtils.getCarrierName());
            builder.addHeader("language-filter", Locale.getDefault().getLanguage());
            builder.addHeader("country-filter", Locale.getDefault().getCountry());
            builder.addHeader("tz-filter", TimeZone.getDefault().getID());

            request = builder.build();
        }

        Response.Builder response = chain.proceed(request).newBuilder();

        // Connectivity is checked again after the call. Online responses get max-age=0; offline
        // ones get max-stale=2419200 seconds (60*60*24*28).
        if (NetworkUtils.isConnected()) {
            int maxAge = 0;
            response.header("Cache-Control", "public, max-age=" + maxAge);
        } else {
            int maxStale = 60 * 60 * 24 * 28;
            response.header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
        }
        return response.build();
    }

    @Override
    public String getUserToken() {
        return ApiClientHelper.getUserToken(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean loginResultBean, boolean isVisitor) {
        ApiClientHelper.saveAccountInfo(this, loginResultBean, isVisitor);
    }

    public final boolean isExternalStorageMounted() {
        try {
            if (TextUtils.isEmpty(Environment.getExternalStorageState())) {
                return false;
            }
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
            return false;
        }
    }

    public String getCachePath() {
        String path = null;
        if (Utils.getApp().getExternalCacheDir() == null || !isExternalStorageMounted()) {
            path = Utils.getApp().getCacheDir().toString();
        } else {
            path = Utils.getApp().getExternalCacheDir().toString();
        }
        return path;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public String getTimeZoneOffset() {
        // Whole hours from the raw zone offset, truncated and without daylight saving: UTC+5:30
        // gives 19800000 / 3600000 = "5", and UTC-3 gives "-3".
        return String.valueOf(TimeZone.getDefault().getRawOffset() / (3600 * 1000));
    }

    public void initOkHttpClient() {
        try {
            final int SIZE_OF_CACHE = 50 * 1024 * 1024;
            OkHttpClient.Builder builder = new OkHttpClient.Builder();

            File cacheDir = new File(getCachePath());
            Cache cache = new Cache(cacheDir, SIZE_OF_CACHE);

            builder.cache(cache);
            builder.addInterceptor(this::interceptRequest);

            builder.connectTimeout(15L, TimeUnit.SECONDS);
            builder.readTimeout(120L, TimeUnit.SECONDS);
            builder.writeTimeout(30L, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(true);

            okHttpClient = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(baseUrl);
        builder.client(okHttpClient);
        builder.addConverterFactory(RetrofitFactories.create(new Gson()));
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
    }

    public boolean isWifiProxy() {
        String proxyAddress = System.getProperty("http.proxyHost");

        String portStr = System.getProperty("http.proxyPort");
        // A missing port is read as -1, so the result is true only with a non-empty host and a
        // port set. A non-numeric port makes parseInt throw NumberFormatException.
        int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }
}
