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

    public NovelApi getApi() {
        return api;
    }

    private ApiManager() {
        initApi();
    }

    /**
     * This reassigns api. References already returned by getApi keep the old value.
     */
    public void initApi() {
        api = HttpClientManager.getInstance().getRetrofit().d(NovelApi.class);
    }

}
