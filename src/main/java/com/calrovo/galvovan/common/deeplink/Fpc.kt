package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

object Fpc {
    /*
        Currently this class can be used to link to CAMPAIGNS DEEP LINKS ONLY
     */
    data class Screen(private val screenName: String, private val additionalParams: String = "@null") : InternalDeepLink() {
        override val Resources.value: String
            get() {
                // additionalParams defaults to the literal text "@null", which is put into the
                // link as is. Values are inserted without URL encoding.
                return getString(R.string.deep_link_campaigns)
                    .replace("{deepLinkScreenName}", screenName)
                    .replace("{additionalParams}", additionalParams)
            }
    }
}
