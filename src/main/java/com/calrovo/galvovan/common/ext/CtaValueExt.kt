package com.calrovo.galvovan.common.ext

import android.net.Uri

/**
 * A CTA value that is a web link; "http" also matches "https" values.
 */
fun String.isUrl(): Boolean = startsWith("http")

/**
 * A CTA value whose path goes through the "/sso" endpoint; a value with no path is not one.
 */
fun String.isSso(): Boolean = Uri.parse(this)?.path?.contains("/sso").orFalse()
