package com.evdedex.infra.network.http

/**
 * A response whose status is not a success, with the status code and the body the server sent.
 */
class HttpException(val code: Int, val body: String?) : Exception("HTTP $code: $body")
