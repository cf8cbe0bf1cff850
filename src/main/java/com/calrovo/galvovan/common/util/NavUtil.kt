/*
 * Marks app deep links as web callbacks by inserting a web-callback host after the scheme, strips
 * that marker again, and detects callbacks by URI host.
 */
package com.calrovo.galvovan.common.util

import android.net.Uri
import com.calrovo.galvovan.common.ext.orFalse

fun encodeWebCallbackUrl(url: String) = url.replace(
    "rally-galvovan://",
    "rally-galvovan://web-callback/",
)

fun decodeWebCallbackUrl(url: String) = url.replace("web-callback/", "")

fun uriIsForWebCallback(uri: Uri?): Boolean = uri?.host?.equals("web-callback").orFalse()
