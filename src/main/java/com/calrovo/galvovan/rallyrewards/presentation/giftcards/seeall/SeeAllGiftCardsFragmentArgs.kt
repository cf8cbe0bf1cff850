package com.calrovo.galvovan.rallyrewards.presentation.giftcards.seeall

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the see-all gift cards destination: the SeeAllContentType name to list.
 */
data class SeeAllGiftCardsFragmentArgs(
    val type: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SeeAllGiftCardsFragmentArgs {
            bundle.setClassLoader(SeeAllGiftCardsFragmentArgs::class.java.classLoader)
            // The argument is required and not nullable in the graph.
            val type = bundle.getString("type")
                ?: throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            return SeeAllGiftCardsFragmentArgs(type)
        }
    }
}
