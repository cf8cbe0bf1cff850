/*
 * Enumerates the media an award amount can be given in.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class POAwardMediaData {
    BARE,
    DOLLARS,
    PERCENT,
    POINTS,
    COINS
}
