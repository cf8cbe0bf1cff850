/*
 * Groups a name, a unit label and a key, all plain strings.
 */
package com.calrovo.galvovan.network.model

data class DataUnitType(val name: String, val unit: String, val key: String)
