package com.calrovo.galvovan.common.deeplink

import android.content.res.Resources
import com.calrovo.galvovan.common.R

object `InternalDeepLink$Rewards$ProductScanner` : InternalDeepLink() {
    /**
     * Returns the resource string unchanged, so this link takes no parameters.
     */
    override fun Resources.getValue(): String =
        getString(R.string.deep_link_product_scanner)
}
