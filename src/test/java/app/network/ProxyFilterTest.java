/*
 * Checks that with the is_proxy_filter preference on and the http.proxyHost and http.proxyPort
 * system properties set, a guest login fails while init still answers. Turning the preference off,
 * or clearing only the host, lets the login through again. @Before saves the two properties and
 * @After puts them back, so later tests in the same JVM see the proxy settings they started with.
 */
package app.network;

import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.SpUtils;

@RunWith(RobolectricTestRunner.class)
public class ProxyFilterTest {

    private String proxyHost;
    private String proxyPort;

    @Before
    public void backend() {
        TestBackend.start();
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
    }

    @After
    public void restoreProxy() {
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    @Test
    public void withTheFilterOnAProxyBlocksEveryRequestButInit() {
        NovelApi api = ApiManager.getInstance().getApi();
        System.setProperty("http.proxyHost", "10.0.0.1");
        System.setProperty("http.proxyPort", "8888");

        SpUtils.put("is_proxy_filter", true);
        // test() subscribes on this thread; the blocked login must emit nothing and end in an
        // error.
        api.guestLogin().test().assertNoValues().assertError(Throwable.class);
        assertFalse(api.init().blockingFirst().getData().getSign().isEmpty());

        SpUtils.put("is_proxy_filter", false);
        assertFalse(api.guestLogin().blockingFirst().getData().getToken().isEmpty());

        SpUtils.put("is_proxy_filter", true);
        // Only the host is cleared and the port stays set, yet the login must pass.
        System.clearProperty("http.proxyHost");
        assertFalse(api.guestLogin().blockingFirst().getData().getToken().isEmpty());
    }

    /**
     * System.setProperty rejects a null value, so a property that was unset before the test is
     * cleared instead of set.
     */
    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }
}
