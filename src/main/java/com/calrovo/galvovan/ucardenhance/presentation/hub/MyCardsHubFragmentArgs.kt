/*
 * Holds the hub's single navigation argument and reads it from a Bundle. A missing toFlexCardHub
 * key yields false, which matches the constructor default.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyCardsHubFragmentArgs(
        val toFlexCardHub: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyCardsHubFragmentArgs {
            bundle.setClassLoader(MyCardsHubFragmentArgs::class.java.classLoader)
            val __toFlexCardHub : Boolean
            // Checking the key first keeps an absent argument at false.
            if (bundle.containsKey("toFlexCardHub")) {
                __toFlexCardHub = bundle.getBoolean("toFlexCardHub")
            } else {
                __toFlexCardHub = false
            }
            return MyCardsHubFragmentArgs(__toFlexCardHub)
        }
    }
}
