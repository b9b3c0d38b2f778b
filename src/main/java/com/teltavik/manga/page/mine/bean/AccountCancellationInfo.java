/*
 * Read-only holder for the balances shown when cancelling an account: bonus, coin, free passes,
 * points and unlocked books. The fields are boxed Integers with no setters, so any getter can
 * return null and must be checked before unboxing.
 */
package com.teltavik.manga.page.mine.bean;

public class AccountCancellationInfo {
    private Integer bonus;
    private Integer coin;
    private Integer freePassCount;
    private Integer point;
    private Integer unlockedBooks;

    /**
     * @return 返回赠币
     */
    public Integer getBonus() {
        return bonus;
    }

    /**
     * @return 返回充值币
     */
    public Integer getCoin() {
        return coin;
    }

    /**
     * @return 返回免除余额
     */
    public Integer getFreePassCount() {
        return freePassCount;
    }

    /**
     * @return 返回积分
     */
    public Integer getPoint() {
        return point;
    }

    /**
     * @return 返回已解锁书籍
     */
    public Integer getUnlockedBooks() {
        return unlockedBooks;
    }
}
