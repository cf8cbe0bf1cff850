/*
 * Builds the health profile base URLs by appending services/ to the environment's AME URL, so both
 * properties yield the same string.
 */
package com.calrovo.galvovan.healthprofile.network

import com.calrovo.galvovan.network.infrastructure.ServerEnvironment

val ServerEnvironment.baseHealthProfileUrl: String
  get() = "${baseAMEUrl}services/"

val ServerEnvironment.baseUHCHealthProfileURL: String
  get() = "${baseAMEUrl}services/"
