/*
 * Lists the sleep stages, each tied to a fixed integer code from 0 to 6.
 */
package com.calrovo.galvovan.googlefit.client

public enum class SleepStage(val value: Int) {
    UNUSED(0), AWAKE(1), SLEEP(2), OUT_OF_BED(3), LIGHT(4), DEEP(5), REM(6)
}
