/*
 * Supplies a RewardsFlags instance that overrides nothing, so every flag reads false.
 */
package com.calrovo.galvovan.rewards.flags

object DefaultRewardsFlags : RewardsFlags
