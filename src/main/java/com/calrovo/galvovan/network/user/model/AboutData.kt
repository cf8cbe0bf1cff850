/*
 * Holds an optional about text, which may be null.
 */
package com.calrovo.galvovan.network.user.model

data class AboutData(
    val about: String?
)
