/*
 * Pairs a request URL with its status code, both held as strings.
 */
package com.calrovo.galvovan.network.model

data class SplunkMisc(val requestUrl: String,
                      val statusCode: String)
