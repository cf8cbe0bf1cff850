/*
 * Opt state: whether currently opted in and whether ever opted in.
 */
package com.calrovo.galvovan.network.model

data class OptInfo(val optedIn: Boolean, val hasEverOptedIn: Boolean)
