/*
 * Five award media constants; the empty companion lets extensions attach to AwardMedia.Companion.
 */
package com.calrovo.galvovan.rewards.shared.interactor.models

enum class AwardMedia {
    BARE,
    DOLLARS,
    PERCENTAGE,
    POINTS,
    COINS;

    companion object {}
}
