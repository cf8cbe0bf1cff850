/*
 * Bundles the user-creation outcome, member info and an optional plan configuration left as raw
 * JSON.
 */
package com.calrovo.galvovan.network.benefits.model

import com.google.gson.JsonObject

data class ProfileInit(
    val userCreation: ProfileInitUserCreation,
    val memberInfo: MemberInfo,
    val planConfig: JsonObject? = null
)
