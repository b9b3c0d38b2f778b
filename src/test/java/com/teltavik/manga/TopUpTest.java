/*
 * One test buys a top-up product twice through TopUpActivity against TestBackend. After a fresh
 * install the app is launched to the main screen, and then the top-up screen is built on its own.
 * The test waits for five product rows and checks the balance label against the account AppDriver
 * reads. The second row is chosen and bought twice. First the billing client's flow ends cancelled
 * and the coins must stay the same; then payNextPurchaseForTest makes the next flow paid, and the
 * account must grow by that product's base and handsel coins.
 */
package com.teltavik.manga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.teltavik.manga.page.mine.TopUpActivity;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.bean.ProductData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.network.TestBackend;

/**
 * The top-up screen lists the products; buying the chosen one opens an order and goes to Google
 * Play, whose stand-in leaves it unpaid (nothing is added) unless this test pays it through.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TopUpTest {

    @Test
    public void theChosenProductIsOrderedAndAddsItsCoinsOnlyWhenPaid() throws Exception {
        TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.freshInstall();
        AppDriver.launchToMain(app, (name, screen) -> { });
        TopUpActivity topUp = Robolectric.buildActivity(TopUpActivity.class).setup().get();
        RecyclerView list = topUp.findViewById(R.id.rv_products);
        // getChildCount counts the rows the RecyclerView has laid out, and the wait ends only at
        // exactly five.
        AppDriver.until("the products", () -> list.getChildCount() == 5);
        AccountBean before = AppDriver.account();
        // The label is top_up_balance filled with the account's coin and bonus, in that order.
        assertEquals(topUp.getString(R.string.top_up_balance, before.getCoin(), before.getBonus()),
                ((TextView) topUp.findViewById(R.id.tv_balance)).getText().toString());

        list.getChildAt(1).performClick();
        // Read at the same adapter position as the clicked row, so chosen is the product the click
        // selected.
        ProductData.ItemsBean chosen = topUp.adapter.getItem(1);
        topUp.findViewById(R.id.tv_buy).performClick();
        AppDriver.until("the unpaid answer", () -> topUp.getString(R.string.top_up_cancelled).equals(ShadowToast.getTextOfLatestToast()));
        // The cancelled flow must leave the coin balance as it was.
        assertEquals(before.getCoin(), AppDriver.account().getCoin());

        // Must come before the second click: launchBillingFlow takes this purchase and clears it,
        // so only the next flow is paid.
        BillingClient.payNextPurchaseForTest("GPA.0001", "purchase-token-1");
        topUp.findViewById(R.id.tv_buy).performClick();
        AppDriver.until("the paid answer", () -> topUp.getString(R.string.top_up_success).equals(ShadowToast.getTextOfLatestToast()));
        AccountBean after = AppDriver.account();
        // Example: a balance of 100 coins and a product of 50 base coins must give 150.
        assertEquals(before.getCoin() + chosen.getBaseCoins(), after.getCoin());
        // getHandselCoins is a string and is parsed here; a value that is not a whole number
        // throws NumberFormatException and fails the test.
        assertEquals(before.getBonus() + Integer.parseInt(chosen.getHandselCoins()), after.getBonus());
        // Gives the screen a second of idle time to refresh its label after the purchase.
        AppDriver.idle(Duration.ofSeconds(1));
        // contains is used because the label also holds the bonus, so only the coin figure is
        // checked.
        assertTrue(((TextView) topUp.findViewById(R.id.tv_balance)).getText().toString().contains(String.valueOf(after.getCoin())));
    }
}
