/*
 * Holds the navigation arguments for the filter fragment, which carry the reward type as a string.
 * fromBundle checks that the key exists and its value is non-null before building the instance.
 */
package com.calrovo.galvovan.choicerewards.presentation.filters

import android.os.Bundle
import androidx.navigation.NavArgs

data class ChoiceRewardFilterFragmentArgs(val rewardType: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChoiceRewardFilterFragmentArgs {
            bundle.classLoader = ChoiceRewardFilterFragmentArgs::class.java.classLoader
            // A missing key and a key stored with null both throw IllegalArgumentException, so any
            // instance returned has a non-null rewardType.
            if (!bundle.containsKey("rewardType")) {
                throw IllegalArgumentException("Required argument \"rewardType\" is missing and does not have an android:defaultValue")
            }
            val rewardType: String? = bundle.getString("rewardType")
            if (rewardType == null) {
                throw IllegalArgumentException("Argument \"rewardType\" is marked as non-null but was passed a null value.")
            }
            return ChoiceRewardFilterFragmentArgs(rewardType)
        }
    }
}
