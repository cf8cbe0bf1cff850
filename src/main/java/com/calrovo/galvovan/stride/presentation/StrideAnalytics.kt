/*
 * Holds fixed string values for stride level-change analytics: a direction and a signal type.
 */
package com.calrovo.galvovan.stride.presentation

class StrideAnalytics {
    enum class LevelDirection(val value: String) {
        UP("up"), DOWN("down")
    }

    enum class SignalType(val value: String) {
        LEVEL_UP("levelUp"), LEVEL_DOWN("levelDown")
    }
}
