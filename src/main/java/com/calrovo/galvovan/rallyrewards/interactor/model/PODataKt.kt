@file:JvmName("PODataKt")

package com.calrovo.galvovan.rallyrewards.interactor.model

/**
 * Java callers reach this through PODataKt, the class name the JvmName annotation sets.
 */
val HOME_FITNESS_MINI_SURVEY_ID_LIST = listOf("homeFitnessCheckIn", "RENEW.PROVIDERCHECKINSURVEY")
