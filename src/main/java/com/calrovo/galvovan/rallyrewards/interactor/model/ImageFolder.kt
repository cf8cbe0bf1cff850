/*
 * Names a fixed set of image variants as plain constants with no attached value.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class ImageFolder {
    REWARDS_HERO,
    REWARDS_HERO_2X,
    DONATIONS_HERO,
    DONATIONS_HERO_2X,
    POD,
    POD2X,
    MOBILE,
    P1080,
    P540,
    P60
}
