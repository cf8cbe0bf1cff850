/*
 * Holds two Community lists: all communities and the recommended ones.
 */
package com.calrovo.galvovan.network.user.model

data class Communities(
    val all: List<Community>,
    val recommended: List<Community>
)
