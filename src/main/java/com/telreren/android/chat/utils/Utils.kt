package com.telreren.android.chat.utils

import java.util.Date

// SHA-256 of the API key followed by the current time in epoch seconds
fun generateMasheryKey(): String =
    hashSha256("YOUR_MASHERY_API_KEY${Date().time / 1000}")

// Lower-case hex of the SHA-256 digest of the UTF-8 text
private fun hashSha256(text: String): String =
    java.security.MessageDigest.getInstance("SHA-256")
        .digest(text.toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it) }
