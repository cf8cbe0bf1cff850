@file:JvmName("UuidProviderKt")

package com.calrovo.galvovan.common.providers

import java.util.UUID

fun UuidProvider() = object : UuidProvider {
    // Random version-4 UUID, as 36 characters in hyphenated form.
    override fun randomString(): String = UUID.randomUUID().toString()
}
