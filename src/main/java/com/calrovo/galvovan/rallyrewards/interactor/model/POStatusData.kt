/*
 * Enumerates four processing states; parse turns an exact constant name into one and returns null,
 * rather than throwing, for unknown text.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class POStatusData {
    COMPLETE,
    PENDING,
    IN_PROCESS,
    INCOMPLETE;

    companion object {
        fun parse(value: String): POStatusData? {
            return try {
                POStatusData.valueOf(value)
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
