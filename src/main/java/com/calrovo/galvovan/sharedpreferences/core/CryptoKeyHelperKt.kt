@file:JvmName("CryptoKeyHelperKt")

package com.calrovo.galvovan.sharedpreferences.core

import android.util.Base64

import kotlin.text.Charsets

/**
 * Null gives an empty string. NO_WRAP keeps the output on one line.
 */
internal fun ByteArray?.encodeBase64(): String {
    return if (this == null) "" else Base64.encodeToString(this, Base64.NO_WRAP)
}

internal fun String.decodeBase64(): ByteArray {
    return Base64.decode(this, Base64.NO_WRAP)
}

/**
 * Null gives an empty string rather than throwing.
 */
internal fun ByteArray?.encodeIso() = if (this == null) "" else String(this, Charsets.ISO_8859_1)

internal fun String.decodeIso() = toByteArray(Charsets.ISO_8859_1)
