/*
 * Request extensions for interceptors: one recovers the Retrofit endpoint path from the request's
 * Invocation tag, the other copies a request with a bearer Authorization header.
 */
package com.calrovo.galvovan.network.ext

import okhttp3.Request

import retrofit2.Invocation
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

internal fun Request.templatePath(): String? =
    tag(Invocation::class.java)?.let { invocation ->
        invocation.method()?.let { method ->
            method.declaredAnnotations?.map {
                // Only GET, POST, PUT and HTTP annotations give a path; any other annotation maps
                // to null and is skipped by firstOrNull.
                when (it) {
                    is GET -> {
                        it.value
                    }

                    is POST -> {
                        it.value
                    }

                    is PUT -> {
                        it.value
                    }

                    is HTTP -> {
                        it.path
                    }

                    else -> {
                        // no match
                        null
                    }
                }
            }?.firstOrNull { it != null }.let { path ->
                if (path.isNullOrEmpty()) {
                    // try the Path annotation
                    var index = -1
                    // When the path is null or empty, the last parameter carrying @Path wins
                    // because index is overwritten, and its actual argument value, not a template,
                    // is returned.
                    method.parameterAnnotations.mapIndexed { i, annotations ->
                        if (annotations.firstOrNull {
                            it is Path
                            } != null
                        ) {
                            index = i
                        }
                    }

                    if (index >= 0) {
                        invocation.arguments()?.getOrNull(index)?.toString()
                    } else {
                        path
                    }
                } else {
                    path
                }
            }
        }
    }

/**
 * OkHttp's header() replaces any existing Authorization value; the original request is left
 * unchanged.
 */
internal fun Request.setAuthorizationHeader(accessToken: String): Request =
    newBuilder()
        .header("Authorization", "Bearer $accessToken")
        .build()
