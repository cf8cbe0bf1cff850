/*
 * Turns a string into an android Uri behind an interface.
 */
package com.calrovo.galvovan.common.providers

import android.net.Uri

interface UriParser {
    fun parse(string: String): Uri
}
