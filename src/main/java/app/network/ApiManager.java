package app.network;

public class ApiManager {

    public NovelApi api = null;

    public static class SingletonHolder {
        public static final ApiManager instance = new ApiManager();
    }

    /**
     * SingletonHolder defers building the instance until first use, and class initialization makes
     * that thread-safe.
     */
    public static ApiManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The same object as getInstance(), for the Kotlin callers (ApiManager.instance.api).
     */
    public static final ApiManager instance = getInstance();

    public NovelApi getApi() {
        return api;
    }

    // Other names callers use for getApi.
    public NovelApi getService() {
        return api;
    }

    public NovelApi getApiService() {
        return api;
    }

    private ApiManager() {
        initApi();
    }

    /**
     * This reassigns api. References already returned by getApi keep the old value.
     */
    public void initApi() {
        api = HttpClientManager.getInstance().getRetrofit().create(NovelApi.class);
    }

}
