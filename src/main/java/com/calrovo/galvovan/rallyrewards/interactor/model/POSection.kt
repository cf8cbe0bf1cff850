/*
 * Lists eight fixed section constants, whose declaration order sets each ordinal.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class POSection {
    GATEKEEPER,
    LOCKED_BY_GATEKEEPER,
    PENDING_GATEKEEPER,
    BONUS,
    AVAILABLE,
    UPCOMING,
    COMPLETED,
    EXPIRED
}
