package com.calrovo.galvovan.stride.navigation

/**
 * Why the level change screen is opened: a level-up the progression signals suggest, cancelling an
 * upcoming level that is already set, or choosing the upcoming level. An enum, so the navigation
 * arguments carry it as a Serializable.
 */
enum class LevelChangeMode {
    PROGRESSION,
    UIL_CANCEL,
    UIL_CHOOSE,
}
