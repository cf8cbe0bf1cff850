package com.calrovo.galvovan.rallyrewards.presentation.giftcards.setfilters

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the gift card filters destination: the SeeAllContentType name being filtered.
 */
data class SetFiltersFragmentArgs(
    val type: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SetFiltersFragmentArgs {
            bundle.setClassLoader(SetFiltersFragmentArgs::class.java.classLoader)
            // The argument is required and not nullable in the graph.
            val type = bundle.getString("type")
                ?: throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            return SetFiltersFragmentArgs(type)
        }
    }
}
