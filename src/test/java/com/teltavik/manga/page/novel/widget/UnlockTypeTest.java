/*
 * Checks ChapterUnlockView.getUnlockType, given the coin balance, the bonus balance, the coin
 * price and the bonus price, together with the static flag useBonusUnlock that it reads; the
 * @After hook sets the flag back to true so turning it off here reaches no other test.
 */
package com.teltavik.manga.page.novel.widget;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/**
 * How the paywall's button pays for a chapter of 50 coins or 40 bonus: coins when they cover it,
 * coins topped up with bonus, bonus alone, else a purchase; the bonus ways only while bonus
 * unlocking is allowed.
 */
public class UnlockTypeTest {

    @After
    public void allowBonus() {
        ChapterUnlockView.useBonusUnlock = true;
    }

    @Test
    public void theBalancesPickTheWayToPay() {
        assertEquals(0, ChapterUnlockView.getUnlockType(50, 0, 50, 40));
        // Example: 20 coins fall short of 50, but 20 coins plus 30 bonus cover it, so it is coins
        // topped up with bonus, type 3.
        assertEquals(3, ChapterUnlockView.getUnlockType(20, 30, 50, 40));
        assertEquals(1, ChapterUnlockView.getUnlockType(0, 40, 50, 40));
        // 39 bonus is one short of 40 and there are no coins, so only buying is left, type 4.
        assertEquals(4, ChapterUnlockView.getUnlockType(0, 39, 50, 40));
        ChapterUnlockView.useBonusUnlock = false;
        assertEquals(4, ChapterUnlockView.getUnlockType(20, 30, 50, 40));
        assertEquals(4, ChapterUnlockView.getUnlockType(0, 40, 50, 40));
    }
}
