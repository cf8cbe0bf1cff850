/*
 * Wraps an OkHttp response body and reports to a listener how many bytes have been read so far.
 * ProgressInterceptor swaps this wrapper in for every response that has a body. Reads pass through
 * a forwarding source that adds up the bytes and calls update after each read, with done true at
 * end of stream. The buffered source is built lazily once, so all reads share one counter.
 */
package com.telreren.android.chat.utils.networking

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/**
 * A response body that reports how many bytes have been read so far, for download progress.
 */
class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val progressListener: ProgressListener
) : ResponseBody() {

    interface ProgressListener {
        fun update(bytesRead: Long, contentLength: Long, done: Boolean)
    }

    /** Wraps each network response body so its reads are reported to the listener. */
    class ProgressInterceptor(private val progressListener: ProgressListener) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val response = chain.proceed(chain.request())
            // A response without a body is returned untouched.
            val body = response.body ?: return response
            return response.newBuilder().body(ProgressResponseBody(body, progressListener)).build()
        }
    }

    private val bufferedSource: BufferedSource by lazy { source(responseBody.source()).buffer() }

    override fun contentType(): MediaType? = responseBody.contentType()

    /**
     * OkHttp gives -1 when the length is unknown, and the listener then receives -1.
     */
    override fun contentLength(): Long = responseBody.contentLength()

    override fun source(): BufferedSource = bufferedSource

    private fun source(source: Source): Source = object : ForwardingSource(source) {
        var totalBytesRead = 0L

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            // End of stream reads -1, which is not added to the total. Reads of 8192 and 1808 and
            // then -1 report 8192, 10000, and 10000 with done true.
            totalBytesRead += if (bytesRead != -1L) bytesRead else 0
            progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
            return bytesRead
        }
    }
}
