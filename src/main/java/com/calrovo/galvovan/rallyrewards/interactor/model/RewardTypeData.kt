/*
 * Distinguishes two reward kinds as plain constants with no attached values.
 */
package com.calrovo.galvovan.rallyrewards.interactor.model

enum class RewardTypeData {
    CONFIGURED,
    ENGINE
}
