/*
 * Ten award type constants; valueOf needs the exact "UCard" spelling, and the empty companion
 * hosts extensions.
 */
package com.calrovo.galvovan.rewards.shared.interactor.models

enum class AwardType {
    HSA,
    HRA,
    HIA,
    CLIENT_FULFILLED_HSA,
    CLIENT_FULFILLED_HRA,
    CLIENT_FULFILLED_HIA,
    CLIENT_FULFILLED_REWARD,
    CLIENT_FULFILLED_GIFT_CARD,
    RALLY_GIFT_CARD,
    UCard;

    companion object {}
}
