package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.teltavik.manga.page.main.MainActivity;
import com.teltavik.manga.page.mine.TopUpActivity;
import com.teltavik.manga.page.mine.bean.ProductData;
import com.teltavik.manga.page.rewards.RewardsFragment;
import com.teltavik.manga.page.rewards.dialog.H5GameFullScreenDialog;
import com.teltavik.manga.page.rewards.dialog.H5GameTopUpDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import app.config.ApiConstants;
import app.network.ApiManager;
import app.network.NovelApi;
import app.network.TestBackend;
import app.network.transformer.ResponseTransformer;
import app.util.SpUtils;

/**
 * A mini-game from the Rewards page: it opens with the user's id and token, its top-up offers one
 * product, whose purchase the billing stand-in leaves unpaid, or the full top-up screen; closing
 * the game refreshes the rewards.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameTest {

    @Test
    public void aGameOpensWithItsUserOffersATopUpAndClosing() throws Exception {
        MainActivity main = launchToRewards();
        NovelApi api = ApiManager.getInstance().getApi();
        // Index 2 of the tab adapter is the Rewards fragment that launchToRewards selected.
        RewardsFragment rewards = (RewardsFragment) main.tabAdapter.getFragment(2);

        WebPage.open(rewards.getWebView(), "reader://fruitSort");
        AppDriver.until("the game", () -> rewards.getChildFragmentManager().findFragmentByTag("H5GameFullScreenDialog") != null);
        H5GameFullScreenDialog game = (H5GameFullScreenDialog) rewards.getChildFragmentManager().findFragmentByTag("H5GameFullScreenDialog");
        // The expected address is the game path followed by uid, token, device and channel in this
        // exact order; any change in order or encoding fails the equality.
        assertEquals(ApiConstants.WEB_BASE_URL + "games/liberty_bell2/index.html?istory=true&uid=" + SpUtils.getInt("user_id", 0)
                        + "&token=" + SpUtils.getString("user_token", "") + "&device=android&channel=LiteIStory",
                WebPage.lastLoaded(game.binding.webView));

        WebPage.open(game.binding.webView, "reader://gameTopUp");
        // Waits for both the dialog and its product, since the product can be set after the dialog
        // is attached.
        AppDriver.until("the top-up's product", () -> topUp(game) != null && topUp(game).product != null);
        H5GameTopUpDialog topUp = topUp(game);
        ProductData products = api.getProductList(0).compose(ResponseTransformer.handleResult()).blockingFirst();
        // With five products the offer is the one at index 2.
        assertEquals("the third from last of five", products.getItems().get(2).getProductId(), topUp.product.getProductId());
        // The coins label must show the product's base coins exactly, with no formatting added.
        assertEquals(String.valueOf(topUp.product.getBaseCoins()), topUp.binding.coinsText.getText().toString());

        int coins = coins();
        // The purchase never completes, so after a one-second idle the dialog must still be added
        // and the coin balance unchanged.
        topUp.binding.buyButton.performClick();
        AppDriver.idle(Duration.ofSeconds(1));
        assertTrue("an unpaid purchase leaves the offer open", topUp.isAdded());
        assertEquals(coins, coins());

        topUp.binding.moreTopUpButton.performClick();
        // The more button must start TopUpActivity and then close the offer, which the wait below
        // confirms.
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopUpActivity.class.getName(), more.getComponent().getClassName());
        AppDriver.until("the offer closes", () -> topUp(game) == null);

        WebPage.open(game.binding.webView, "reader://closeGame");
        // Closing the game must make the rewards WebView load javascript:getData(), which is how
        // the rewards refresh.
        AppDriver.until("the rewards refresh", () -> "javascript:getData()".equals(WebPage.lastLoaded(rewards.getWebView())));
        AppDriver.until("the game closes", () -> rewards.getChildFragmentManager().findFragmentByTag("H5GameFullScreenDialog") == null);
        // After closing, the dialog must no longer be registered on EventBus, so later events
        // never reach a dead fragment.
        assertFalse("the closed game takes no more events", EventBus.getDefault().isRegistered(game));

        // The keyboard shows: the rewards page is told, the closed game is not.
        View decor = main.getWindow().getDecorView();
        // Lengthening the decor view by 800 pixels and dispatching a global layout triggers the
        // layout listener without a real keyboard.
        decor.setBottom(decor.getBottom() + 800);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(WebPage.lastLoaded(rewards.getWebView()).startsWith("javascript:keyboardHide("));
        assertFalse(WebPage.lastLoaded(game.binding.webView).startsWith("javascript:keyboardHide("));

        // With three products or fewer the offer is the last one.
        topUp.setProductData(new Gson().fromJson("{\"items\":[{\"productId\":\"a\",\"price\":\"1\"},"
                + "{\"productId\":\"b\",\"price\":\"2\"}]}", ProductData.class));
        // With two items, a and b, the offer is b, the last at index 1.
        assertEquals("b", topUp.product.getProductId());
    }

    /** A game address with an escaped character opens as it is, with the user's id and token. */
    @Test
    public void aGameAddressWithAnEscapedCharacterOpens() throws Exception {
        MainActivity main = launchToRewards();
        RewardsFragment rewards = (RewardsFragment) main.tabAdapter.getFragment(2);
        // The %20 stays escaped in the expected address, so the dialog must append its parameters
        // without decoding the existing query.
        String address = ApiConstants.WEB_BASE_URL + "games/luck77/index.html?istory=true&title=Lucky%2077";

        H5GameFullScreenDialog.newInstanceFromUrl(address).show(rewards.getChildFragmentManager(), "H5GameFullScreenDialog");
        AppDriver.until("the game", () -> rewards.getChildFragmentManager().findFragmentByTag("H5GameFullScreenDialog") != null);
        H5GameFullScreenDialog game = (H5GameFullScreenDialog) rewards.getChildFragmentManager().findFragmentByTag("H5GameFullScreenDialog");
        assertEquals(address + "&uid=" + SpUtils.getInt("user_id", 0) + "&token=" + SpUtils.getString("user_token", "")
                + "&device=android&channel=LiteIStory", WebPage.lastLoaded(game.binding.webView));
    }

    /** A new install launched to the Rewards tab. */
    private static MainActivity launchToRewards() throws Exception {
        // The backend, the application and a fresh install come first, so launchToMain logs in
        // from a clean state; tab 2 is Rewards.
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
        MainActivity main = (MainActivity) AppDriver.launchToMain(app, (name, screen) -> { });
        AppDriver.selectTab(main, 2);
        return main;
    }

    /**
     * Returns null while no top-up dialog is attached to the game, which the waits use to detect
     * both opening and closing.
     */
    private static H5GameTopUpDialog topUp(H5GameFullScreenDialog game) {
        return (H5GameTopUpDialog) game.getChildFragmentManager().findFragmentByTag("H5GameTopUpDialog");
    }

    private static int coins() {
        // Reads the account's current coin count through AppDriver, so the balance before and
        // after a purchase can be compared.
        return AppDriver.account().getCoin();
    }
}
