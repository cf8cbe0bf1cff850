/*
 * Wraps a scheme string as a plain holder with a public property.
 */
package com.calrovo.galvovan.devices.common

class SchemeProvider(val scheme: String)
