package com.calrovo.galvovan.common.exception

import retrofit2.Response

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
