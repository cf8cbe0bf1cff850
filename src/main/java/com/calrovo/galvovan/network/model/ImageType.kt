/*
 * Three image resolutions plus an UNKNOWN constant, with no JSON name mapping.
 */
package com.calrovo.galvovan.network.model

enum class ImageType {
    P1080,
    P540,
    P60,
    UNKNOWN
}
