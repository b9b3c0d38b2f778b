/*
 * Pairs a list of UUID strings with a nullable user id.
 */
package com.landerel.lite.model

import androidx.annotation.Keep

@Keep
data class Web2AppUuid(
    val uuidList: List<String>,
    val userId: Int?
)
