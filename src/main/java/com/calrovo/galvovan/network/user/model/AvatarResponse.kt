/*
 * Pairs an image URL with its text; both are non-null.
 */
package com.calrovo.galvovan.network.user.model

data class AvatarResponse(val imageUrl: String, val imageText: String)
