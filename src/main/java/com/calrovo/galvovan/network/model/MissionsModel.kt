/*
 * Groups mission statuses into open, closed and success lists; the receiver is unused, so each
 * call returns the same fixed list.
 */
package com.calrovo.galvovan.network.model

fun MissionStatusResponse.getOpenStates(): List<MissionStatusResponse> {
    val openStates = listOf(MissionStatusResponse.SUCCESS_OPEN, MissionStatusResponse.INCOMPLETE)
    return openStates
}

fun MissionStatusResponse.getClosedStates(): List<MissionStatusResponse> {
    val closedStates = listOf(MissionStatusResponse.SUCCESS, MissionStatusResponse.QUITTED, MissionStatusResponse.INCOMPLETE_WAITING, MissionStatusResponse.DORMANT)
    return closedStates
}

/**
 * The sets overlap: SUCCESS_OPEN is also open, and SUCCESS is also closed.
 */
fun MissionStatusResponse.getSuccessStates(): List<MissionStatusResponse> {
    val successStates = listOf(MissionStatusResponse.SUCCESS, MissionStatusResponse.SUCCESS_OPEN)
    return successStates
}
