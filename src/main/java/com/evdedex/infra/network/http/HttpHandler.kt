/*
 * Turns an HttpRequest into an OkHttp Request and hands it to OkHttpClientHolder along with the
 * request's certificate pins. The result reaches the HttpRequest's callback. A transport failure
 * goes to onError. A response that asException maps to an error also goes to onError. Any other
 * response passes its body text to onSuccess. A request with no callback is still sent, and its
 * result is dropped.
 */
package com.evdedex.infra.network.http

import com.evdedex.infra.network.http.client.OkHttpClientHolder
import com.evdedex.infra.network.http.request.HttpRequest
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Sends HttpRequests through the SDK's shared OkHttp client. The request's callback gets the
 * response text for a 2xx/3xx status and an HttpException (or the transport error) otherwise, on
 * the client's thread.
 */
object HttpHandler {
    /**
     * The request's timeout travels as this header, not as a client setting.
     */
    private const val TIMEOUT_HEADER = "LP-timeout"

    @JvmStatic
    fun execute(request: HttpRequest) {
        val builder = Request.Builder().url(request.url)
        request.headers.forEach { (name, value) -> builder.addHeader(name, value) }
        if (request.timeout > 0) {
            // A timeout of zero or less adds no header, e.g. 5000 adds "LP-timeout: 5000".
            builder.addHeader(TIMEOUT_HEADER, request.timeout.toString())
        }
        // An unknown content type gives a null media type, so the body is sent untyped.
        val body = request.requestBody?.let { it.get().toRequestBody(it.contentType.toMediaTypeOrNull()) }
        val needsBody = request.method == HttpRequest.HttpMethod.POST || request.method == HttpRequest.HttpMethod.PUT
        // OkHttp rejects POST and PUT without a body, so those get an empty one; GET and DELETE
        // without a body pass null.
        builder.method(request.method.name, body ?: if (needsBody) ByteArray(0).toRequestBody() else null)
        OkHttpClientHolder.proceed(builder.build(), request.certificatePinningKeys, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                request.callback?.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response after the body is read, on both branches.
                response.use {
                    val error = it.asException()
                    if (error != null) {
                        request.callback?.onError(error)
                    } else {
                        // A response with no body reaches onSuccess as null.
                        request.callback?.onSuccess(it.body?.string())
                    }
                }
            }
        })
    }
}
