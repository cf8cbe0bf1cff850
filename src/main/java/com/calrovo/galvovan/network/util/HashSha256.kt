package com.calrovo.galvovan.network.util

import java.security.MessageDigest

/**
 * SHA-256 of the UTF-8 bytes of [value], as lower-case hex (64 characters).
 */
fun hashSha256(value: String): String =
    MessageDigest.getInstance("SHA-256")
        .digest(value.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
