package app.network;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.teltavik.manga.application.MyApplication;
import com.teltavik.manga.base.account.LoginResultBean;

import e.d.a.a.t;
import e.k.e.e_2;
import app.account.ApiClient;
import app.account.ApiClientHelper;
import app.config.ApiConstants;
import app.network.converter.RetrofitFactories;
import app.util.DeviceUtils;
import app.util.SpUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import k.a0;
import k.d0;
import k.f0;
import k.h0;
import k.h_2;
import k.i_2;

import n.m_2;
import n.p.a.g_2;

/**
 * SingletonHolder creates the one instance lazily and thread-safely on the first getInstance.
 */
public class HttpClientManager implements ApiClient {
    public String version = "2.5.2";
    public String baseUrl = ApiConstants.BASE_URL;

    public m_2 retrofit = null;
    public d0 okHttpClient = null;

    /**
     * Built once at construction from version, e.g. "2.5.2/LiteIStory/android". Later changes to
     * version do not update it.
     */
    public String appInfo = version + "/LiteIStory/android";

    public static class SingletonHolder {
        public static final HttpClientManager instance = new HttpClientManager();
    }

    public static HttpClientManager getInstance() {
        return SingletonHolder.instance;
    }

    public HttpClientManager() {
        // Order matters: initRetrofit passes okHttpClient, which stays null if this call failed.
        initOkHttpClient();
        initRetrofit();
    }

    private h0 interceptRequest(a0.a chain) throws IOException {
        f0 request = chain.request();

        boolean initRequest;
        try {
            // Any failure reading the URL counts as a non-init request, so the proxy filter still
            // applies.
            initRequest = request.i().toString().contains("common/init");
        } catch (Exception e) {
            initRequest = false;
        }

        // 开启代理过滤且检测到代理时拦截请求（初始化请求除外）
        if (SpUtils.getBoolean("is_proxy_filter", false)
                && isWifiProxy() && !initRequest) {
            return null;
        }

        // All identity and filter headers are added only in the else branch.
        if (!NetworkUtils.c()) {
            f0.a builder = request.h();
            builder.c(i_2.n);
            request = builder.b();
        } else {
            f0.a builder = request.h();

            builder.a("token", getUserToken());
            builder.a("timeZone", getTimeZoneOffset());
            builder.a("X-App-Info", appInfo);
            builder.a("device", SpUtils.getContextString(Utils.e(), "gp_device_id", ""));
            builder.a("User-Agent", "device/" + DeviceUtils.getDeviceName());
            // Asks the server for an uncompressed body.
            builder.a("Accept-Encoding", "identity");
            builder.a("push-device",
                    PushServiceFactory.getCloudPushService().getDeviceId());
            // Both ids are read from MyApplication on every request, so values set after startup
            // are picked up.
            builder.a("gps-adid", MyApplication.GPS_ID);
            builder.a("android-device-adid", MyApplication.getAdjustId());
            builder.a("carrier-filter", DeviceUtils.getCarrierName());
            builder.a("language-filter", Locale.getDefault().getLanguage());
            builder.a("country-filter", Locale.getDefault().getCountry());
            builder.a("tz-filter", TimeZone.getDefault().getID());

            request = builder.b();
        }

        h0.a response = chain.b(request).V();

        // Rewriting the response header lets the cache reuse it: max-age=0 in one branch, and
        // stale copies up to 28 days old in the other.
        if (NetworkUtils.c()) {
            int maxAge = 0;
            response.i("Cache-Control", "public, max-age=" + maxAge);
        } else {
            // 60*60*24*28 = 2,419,200 seconds.
            int maxStale = 60 * 60 * 24 * 28;
            response.i("Cache-Control", "public, only-if-cached, max-stale=" + maxStale);
        }
        return response.c();
    }

    @Override
    public String getUserToken() {
        return ApiClientHelper.getUserToken(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean loginResultBean, boolean saveToLocal) {
        ApiClientHelper.saveAccountInfo(this, loginResultBean, saveToLocal);
    }

    public final boolean isExternalStorageMounted() {
        try {
            if (TextUtils.isEmpty(Environment.getExternalStorageState())) {
                return false;
            }
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            t.n(e.getMessage());
            return false;
        }
    }

    public String getCachePath() {
        String path = null;
        // Falls back to internal cache when the external cache dir is missing or storage is not
        // mounted.
        if (Utils.e().getExternalCacheDir() == null || !isExternalStorageMounted()) {
            path = Utils.e().getCacheDir().toString();
        } else {
            path = Utils.e().getExternalCacheDir().toString();
        }
        return path;
    }

    public m_2 getRetrofit() {
        return retrofit;
    }

    public String getTimeZoneOffset() {
        // Integer division truncates, and raw offset excludes DST. UTC+5:30 (19,800,000 ms) gives
        // "5", and UTC−3:30 gives "-3".
        return String.valueOf(TimeZone.getDefault().getRawOffset() / (3600 * 1000));
    }

    public void initOkHttpClient() {
        try {
            // 50 MB = 52,428,800 bytes.
            final int SIZE_OF_CACHE = 50 * 1024 * 1024;
            d0.b_2 builder = new d0.b_2();

            File cacheDir = new File(getCachePath());
            h_2 cache = new h_2(cacheDir, SIZE_OF_CACHE);

            a0 headerInterceptor = chain -> interceptRequest(chain);

            builder.c(cache);
            builder.a(headerInterceptor);

            builder.e(15L, TimeUnit.SECONDS);
            builder.i(120L, TimeUnit.SECONDS);
            builder.l(30L, TimeUnit.SECONDS);
            builder.j(true);

            okHttpClient = builder.b();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initRetrofit() {
        m_2.b_2 builder = new m_2.b_2();
        builder.c(baseUrl);
        builder.g(okHttpClient);
        builder.b(RetrofitFactories.create(new e_2()));
        builder.a(g_2.d());
        retrofit = builder.e();
    }

    public boolean isWifiProxy() {
        String proxyAddress = System.getProperty("http.proxyHost");

        String portStr = System.getProperty("http.proxyPort");
        // A missing port becomes -1, which means no proxy. A non-numeric port throws
        // NumberFormatException.
        int proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        String sLog = "isWifiProxy: " + proxyAddress;
        String portLog = "isWifiProxy: port = " + proxyPort;
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }
}
