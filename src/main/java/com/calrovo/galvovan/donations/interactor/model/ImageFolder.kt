/*
 * Enumerates named image folders as plain constants carrying no extra values.
 */
package com.calrovo.galvovan.donations.interactor.model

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
