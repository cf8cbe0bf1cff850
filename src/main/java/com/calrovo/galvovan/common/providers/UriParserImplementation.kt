/*
 * UriParser that hands the string straight to Uri.parse without checks.
 */
package com.calrovo.galvovan.common.providers

import android.net.Uri

class UriParserImplementation : UriParser {
    override fun parse(string: String): Uri {
        return Uri.parse(string)
    }
}
