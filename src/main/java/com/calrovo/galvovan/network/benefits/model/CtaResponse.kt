package com.calrovo.galvovan.network.benefits.model

import android.net.Uri
import com.calrovo.galvovan.common.ext.orFalse

data class CtaResponse(
    val ctaType: String,
    val ctaText: String,
    val ctaValue: String,
    val ctaCustomEvent: Map<String, String>? = null,
) {
    // An http link or a value whose path contains "/sso" counts as external
    fun isExternal(): Boolean {
        // "http" also matches "https" values; a null parsed path counts as not external.
        return (ctaValue.startsWith("http") || Uri.parse(ctaValue)?.path?.contains("/sso").orFalse())
    }
}
