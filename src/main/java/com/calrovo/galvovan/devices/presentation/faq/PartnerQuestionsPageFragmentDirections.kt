/*
 * Builds the navigation action to the FAQ details destination, carrying a header text and a body
 * text.
 */
package com.calrovo.galvovan.devices.presentation.faq

import android.os.Bundle
import androidx.navigation.NavDirections
import com.calrovo.galvovan.devices.navigation.R

class PartnerQuestionsPageFragmentDirections {
    private data class ToFaqDetails(
        val headerText: String,
        val bodyText: String
    ) : NavDirections {
        override val actionId: Int = R.id.to_faq_details

        /**
         * A fresh Bundle is built on each read, so callers never share one instance.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("headerText", this.headerText)
                result.putString("bodyText", this.bodyText)
                return result
            }
    }

    companion object {
        /**
         * Returns the private type as NavDirections, so callers only see the action id and the
         * arguments.
         */
        fun toFaqDetails(headerText: String, bodyText: String): NavDirections = ToFaqDetails(headerText, bodyText)
    }
}
