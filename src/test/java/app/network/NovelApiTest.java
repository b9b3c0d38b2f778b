/*
 * Calls the API against the stub server that TestBackend starts. A guest login yields a token that
 * HttpClientManager stores and sends with the next account request. A token the server turns down
 * comes back through ResponseTransformer.handleResult as an ApiException whose code is neither 0
 * nor 200. A reply with code 200 passes as a success. HttpClientManager is a singleton, so the
 * token saved by one test stays for the next.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.teltavik.manga.base.account.LoginResultBean;
import com.teltavik.manga.base.network.response.HttpResponse;
import com.teltavik.manga.page.mine.bean.AccountBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.network.transformer.ResponseTransformer;
import io.reactivex.Observable;

@RunWith(RobolectricTestRunner.class)
public class NovelApiTest {

    /**
     * Once per class is enough, because TestBackend.start launches the server only once per JVM
     * and must run before the API's base URL is read.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    @Test
    public void guestLoginTokenIsStoredAndSentWithTheNextRequest() {
        NovelApi api = ApiManager.getInstance().getApi();
        LoginResultBean login = api.guestLogin().blockingFirst().getData();
        assertFalse(login.getToken().isEmpty());

        // The token has to be saved before getAccountInfo so that the request carries it; the next
        // line checks that the stored token is the login's.
        HttpClientManager.getInstance().saveAccountInfo(login, true);
        assertEquals(login.getToken(), HttpClientManager.getInstance().getUserToken());

        AccountBean account = api.getAccountInfo().compose(ResponseTransformer.handleResult()).blockingFirst();
        assertEquals(login.getUserId(), account.getUserId());
    }

    @Test
    public void aReplyWithAnotherCodeReachesTheErrorHandler() {
        // A token the server does not know makes getAccountInfo answer with an error code, and
        // handleResult turns that code into an error.
        HttpClientManager.getInstance().saveAccountInfo(
                new Gson().fromJson("{\"token\":\"expired\",\"userId\":1}", LoginResultBean.class), true);
        List<Throwable> errors = new ArrayList<>();
        List<AccountBean> accounts = new ArrayList<>();

        // The lists are read right after subscribe returns, so the reply and its error are
        // expected on this thread before it returns.
        ApiManager.getInstance().getApi().getAccountInfo()
                .compose(ResponseTransformer.handleResult())
                .subscribe(accounts::add, errors::add);

        assertTrue(accounts.isEmpty());
        assertEquals(1, errors.size());
        ResponseTransformer.ApiException error = (ResponseTransformer.ApiException) errors.get(0);
        assertTrue(error.getCode() != 0 && error.getCode() != 200);
        assertFalse(error.getMessage().isEmpty());
    }

    @Test
    public void code200IsASuccessToo() {
        // The TypeToken keeps the generic type, so Gson reads data as the String "x";
        // Observable.just feeds the reply to handleResult without any network call.
        HttpResponse<String> reply = new Gson().fromJson("{\"code\":200,\"msg\":\"ok\",\"data\":\"x\"}",
                new com.google.gson.reflect.TypeToken<HttpResponse<String>>() { }.getType());
        assertEquals("x", Observable.just(reply).compose(ResponseTransformer.handleResult()).blockingFirst());
    }
}
