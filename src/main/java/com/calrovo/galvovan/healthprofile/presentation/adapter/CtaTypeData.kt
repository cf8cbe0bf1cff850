/*
 * Pairs each constant with a string code; URL's code is "WEB", not "URL".
 */
package com.calrovo.galvovan.healthprofile.presentation.adapter

enum class CtaTypeData(val value: String) {
    PHONE("PHONE"),
    URL("WEB")
}
