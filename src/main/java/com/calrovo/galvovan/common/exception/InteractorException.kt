package com.calrovo.galvovan.common.exception

import retrofit2.Response
import com.calrovo.galvovan.common.exception.InteractorException.Generic
import com.calrovo.galvovan.common.exception.InteractorException.Http
import com.calrovo.galvovan.common.exception.InteractorException.IO
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.HttpException

/**
 * Indicates that the processing of the request was interrupted by
 * some exception occurring.
 */
sealed class InteractorException : Exception() {
    /**
     * True if [InteractorException] must be re-thrown by [throwMandatory].
     * False if [InteractorException] is non-critical and is returned untouched.
     */
    internal abstract val isMandatory: Boolean

    /**
     * Only Unauthorized (401) and ServerMaintenance (503) are mandatory. ServerError and Other are
     * handed back by throwMandatory instead of being thrown.
     */
    sealed class Http : InteractorException() {
        /**
         * 401 [InteractorException]. Mandatory.
         */
        data class Unauthorized(override val message: String, val response: Response<*>) : Http() {
            override val isMandatory = true
        }

        /**
         * 503 [InteractorException]. Mandatory.
         */
        data class ServerMaintenance(override val message: String, val response: Response<*>) : Http() {
            override val isMandatory = true
        }

        /**
         * 500 [InteractorException].
         */
        data class ServerError(override val message: String, val response: Response<*>) : Http() {
            override val isMandatory = false
        }

        /**
         * HTTP error other than [Unauthorized], [ServerMaintenance] or [ServerError]
         */
        data class Other(override val message: String, val response: Response<*>) : Http() {
            override val isMandatory = false
        }
    }

    /**
     * Indicates that an IO error ocurred during the request.
     */
    data class IO constructor(override val cause: Exception) : InteractorException() {
        /**
         * A cause with no message gives an empty string, never null.
         */
        override val message = cause.message.orEmpty()
        /**
         * IO errors are never rethrown by throwMandatory.
         */
        override val isMandatory = false
    }

    /**
     * An error that does not fit a more specific subclass.
     */
    data class Generic(override val message: String, override val isMandatory: Boolean = true) : InteractorException()
}

/**
 * Creates an instance of an appropriate [InteractorException] enclosing the provided
 * [Throwable] and with the provided message.
 *
 * If the [Throwable] is an [HttpException], it will inspect the HTTP status code and produce
 * one of the following:
 *
 *  - [InteractorException.Http.Unauthorized], if status code is 401
 *  - [InteractorException.Http.ServerError], if status code is 500
 *  - [InteractorException.Http.ServerMaintenance], if status code is 503
 *  - [InteractorException.Http.Other], if it is any other exceptional status code
 *
 * If the [Throwable] is an [IOException], creates a [InteractorException.IO].
 *
 * Finally, create a [InteractorException.Generic] instance otherwise.
 */
@Suppress("FunctionName")
fun InteractorException(cause: Throwable): InteractorException =
    when (cause) {
        is HttpException -> InteractorException(response = cause.response()
            ?: Response.error<Any>(cause.code(), ResponseBody.create(null, "")))
        is IOException -> IO(cause)
        else -> InteractorException(message = cause.message ?: "Unknown error", isMandatory = true)
    }

/**
 * Creates an instance of a [InteractorException.Http] enclosing the provided [Response]
 * instance.
 */
@Suppress("FunctionName")
fun InteractorException(response: Response<*>): InteractorException =
    when (response.code()) {
        // Status codes are matched exactly. For example, 502 or 504 falls to Other and is not
        // mandatory.
        401 -> Http.Unauthorized(response.message().orEmpty(),
            response)
        503 -> Http.ServerMaintenance(response.message().orEmpty(), response)
        500 -> Http.ServerError(response.message().orEmpty(), response)
        else -> Http.Other(response.message().orEmpty(), response)
    }

/**
 * Creates an instance of a [InteractorException.Generic] enclosing the provided message.
 */
@Suppress("FunctionName")
fun InteractorException(message: String, isMandatory: Boolean = true): InteractorException =
    Generic(message, isMandatory)

/**
 * Throw [this] if the [InteractorException] is mandatory.
 *
 * If the [InteractorException] is not mandatory, return it untouched.
 *
 */
fun InteractorException.throwMandatory(): InteractorException =
    if (this.isMandatory) {
        // Mandatory exceptions propagate from here. Callers only ever get non-mandatory ones back
        // as a value.
        throw this
    } else {
        this
    }
