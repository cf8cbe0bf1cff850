package com.calrovo.galvovan.common.ui.navigation

import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.NavArgument
import androidx.navigation.NavDestination
import kotlinx.parcelize.Parcelize

/**
 * Allows you attach extra info to nav_graph arguments, to configure navigation behaviour per destination.
 * It is stored as the default value of the
 * "com.calrovo.galvovan.common.ui.navigation.ARG_NAV_DESTINATION_CONFIGS" argument of a destination.
 */
@Parcelize
data class NavDestinationConfigs(
    /**
     * Whether the bottom navigation bar should be displayed.
     * default false
     */
    private val allowParentBottomNav: Boolean = false,

    /**
     * Whether the toolbar should be displayed.
     * default true
     */
    val allowParentToolbar: Boolean = true,

    /**
     * Whether the up navigation should be allowed in the top toolbar.
     * default true
     */
    private val allowParentUpNavigation: Boolean = true,

    /**
     * Whether to allow the display of the chat fab on this destination.
     * default false
     */
    private val allowChatFab: Boolean = false,
) : Parcelable

/**
 * The [NavDestinationConfigs] attached to this destination, or the default configs if none are set.
 */
var NavDestination.configs: NavDestinationConfigs
    get() = arguments["com.calrovo.galvovan.common.ui.navigation.ARG_NAV_DESTINATION_CONFIGS"]
        ?.defaultValue as? NavDestinationConfigs ?: NavDestinationConfigs()
    set(value) {
        // The configs are kept only as the argument's default value. Setting them again replaces
        // the earlier argument under this key. Reading falls back to all-default configs when the
        // argument is missing or holds another type.
        addArgument(
            "com.calrovo.galvovan.common.ui.navigation.ARG_NAV_DESTINATION_CONFIGS",
            NavArgument.Builder().setDefaultValue(value).build()
        )
    }
