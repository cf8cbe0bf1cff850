/*
 * Describes a call-to-action; isExternal checks ctaValue with isUrl or isSso on every read,
 * ignoring ctaType.
 */
package com.calrovo.galvovan.network.model

import com.calrovo.galvovan.common.ext.isSso
import com.calrovo.galvovan.common.ext.isUrl

data class CtaResponse(
    val ctaType: CtaType,
    val ctaText: String,
    val ctaValue: String,
) {
    val isExternal
        get() = ctaValue.isUrl() || ctaValue.isSso()
}
