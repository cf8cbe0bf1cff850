package com.telreren.android.chat.utils

import java.util.Date

// SHA-256 of the API key followed by the current time in epoch seconds
fun generateMasheryKey(): String =
    hashSha256("YOUR_MASHERY_API_KEY${Date().time / 1000}")
