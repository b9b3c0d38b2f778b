/*
 * Describes one reading-time goal and what it pays out. Awards are matched by an integer code, and
 * the nested AwardType enum gives those codes names.
 */
package com.teltavik.manga.page.novel.bean;

import java.util.List;

/**
 * One reading-time task (nc-user-service/task/read/task/list): reading needTime seconds earns the
 * awards in awardList.
 */
public class ReadTaskBean {
    private int needTime;
    private List<Award> awardList;

    public int getNeedTime() {
        return needTime;
    }

    /**
     * The amount of the award of this type, 0 if the task gives none.
     */
    public int getAwardAmount(int awardType) {
        // A null award list yields 0, and when several awards share a type the first one wins. For
        // awards (0, 50) and (1, 20), passing BONUS's code 1 returns 20.
        if (awardList != null) {
            for (Award award : awardList) {
                if (award.awardType == awardType) {
                    return award.awardAmount;
                }
            }
        }
        return 0;
    }

    public static class Award {
        private int awardType;
        private int awardAmount;
    }

    /**
     * The award type codes.
     */
    public enum AwardType {
        COINS(0), BONUS(1);

        private final int awardType;

        AwardType(int awardType) {
            this.awardType = awardType;
        }

        public int getAwardType() {
            return awardType;
        }
    }
}
