/*
 * Supplies random UUID strings; the same-named factory function returns a default built on
 * UUID.randomUUID.
 */
package com.calrovo.galvovan.common.providers

import java.util.UUID

interface UuidProvider {
    fun randomString(): String
}

fun UuidProvider() = object : UuidProvider {
    override fun randomString(): String = UUID.randomUUID().toString()
}
