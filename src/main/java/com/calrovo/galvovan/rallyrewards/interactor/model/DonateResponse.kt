/*
 * Result of a donation attempt: success, past a limit, or any other outcome.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class DonateResponse {
    SUCCESS,
    PAST_LIMIT,
    OTHER
}
