/*
 * Models one task with its text, button label, command string, completion counters and award
 * flags, plus a nullable list of awards, each with a book id, kind code and amount.
 */
package com.landerel.lite.model

data class WelfareTaskBean(
    val awardList: List<AwardTask>?,
    val buttonName: String,
    val canAcceptAward: Boolean,
    val canPopupWindow: Boolean,
    val cmd: String,
    val content: String,
    val cycleCount: Int,
    val done: Boolean,
    val doneCount: Int,
    val taskId: Int,
    val taskType: String,
    val title: String
) {
    data class AwardTask(
        val bookId: Int,
        val awardType: Int,
        val awardAmount: Int
    ) {
        /**
         * Named codes for award kinds, numbered 0 to 4, for comparing with awardType.
         */
        companion object {
            const val TASK_COINS_TYPE: Int = 0
            const val TASK_BONUS_TYPE: Int = 1
            const val TASK_PASS_CARD_TYPE = 2
            const val TASK_SPECIAL_PASS_CARD_TYPE = 3
            const val TASK_POINT_TYPE = 4
        }
    }
}
