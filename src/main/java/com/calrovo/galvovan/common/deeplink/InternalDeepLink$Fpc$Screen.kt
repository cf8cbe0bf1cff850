package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

data class `InternalDeepLink$Fpc$Screen`(
    private val screenName: String,
    private val additionalParams: String = "@null"
) : InternalDeepLink() {
    override fun Resources.getValue(): String =
        getString(R.string.deep_link_campaigns)
            .replace("{deepLinkScreenName}", screenName)
            .replace("{additionalParams}", additionalParams)

    override fun toString(): String =
        "Screen(screenName=$screenName, additionalParams=$additionalParams)"
}
