package com.calrovo.galvovan.network.infrastructure

/**
 * Which client a Retrofit is built on: with auth, without auth, or without signature and headers.
 */
enum class ServiceType {
    DEFAULT,
    NO_AUTH,
    NO_SIG_HEADERS,
}
