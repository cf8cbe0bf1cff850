/*
 * Per-date record of sent and received counts. @Keep stops shrinking from removing or renaming it.
 */
package com.calrovo.galvovan.analytic.interactor

import androidx.annotation.Keep

@Keep
data class SyncErrorInfoData(
    val date: String,
    val sent: Int,
    val received: Int
)
