/*
 * Picks the sweepstakes terms URI from the locale's country: a UK country gets its own page, and
 * every other country falls back to the US page.
 */
package com.calrovo.galvovan.common.ui.util

import android.net.Uri
import java.util.Locale

fun getRallyTermsAndConditionsUri(locale: Locale): Uri =
    Uri.parse(
        when (locale.country) {
            Locale.US.country -> "https://health.provider.example/corporate/sweepstakes/us"
            Locale.UK.country -> "https://health.provider.example/corporate/sweepstakes/uk"
            else -> "https://health.provider.example/corporate/sweepstakes/us"
        }
    )
