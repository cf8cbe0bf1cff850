/*
 * Lists the health-activity destinations in this package, each tagged with a fixed screen-name
 * string.
 */
package com.calrovo.galvovan.common.deeplink

/**
 * Each constant's screenName is set once here, and all six values differ.
 */
enum class HealthActivity(val screenName: String) {
  YOUR_ACTIVITIES("healthActivityYourActivities"),
  JOIN_ACTIVITY("healthActivityJoinActivity"),
  JOINABLE_CHALLENGE("healthActivityJoinableChallenge"),
  MY_ACTIVITY_CHALLENGE_COURSER("healthActivityMyActivityChallengeCourser"),
  GET_STARTED_CHALLENGE_JOIN("healthActivityGetStartedChallengeJoin"),
  JOIN_PRIVATE_CHALLENGE_EXTERNAL_DEEPLINK("healthActivityJoinPrivateChallengeExternalDeeplink")
}
