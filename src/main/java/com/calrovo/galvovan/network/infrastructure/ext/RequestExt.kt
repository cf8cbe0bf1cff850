/*
 * Builds a path template for an OkHttp request from the Retrofit invocation tagged on it, and
 * rebuilds a request with a bearer Authorization header. The template comes from the method's GET,
 * POST, PUT or HTTP annotation. When that is null or empty, the argument passed to the @Url
 * parameter is used instead.
 */
package com.calrovo.galvovan.network.infrastructure.ext

import okhttp3.Request
import retrofit2.Invocation
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url

/**
 * Extracts the template path id of a given [Request] from an underlying [Invocation].
 */
fun Request.templatePath(): String? {
    // Requests not created by Retrofit carry no Invocation tag, so they yield null.
    val invocation = tag(Invocation::class.java) ?: return null

    val method = invocation.method() ?: return null

    val fromTemplateRequest = method.declaredAnnotations
        .map { annotation ->
            when (annotation) {
                is GET -> annotation.value
                is POST -> annotation.value
                is PUT -> annotation.value
                is HTTP -> annotation.path
                else -> null
            }
        }
        .firstOrNull { path -> path != null }

    return if (fromTemplateRequest.isNullOrEmpty()) {
        val argumentIndex = method.parameterAnnotations.indexOfFirst { annotations ->
            annotations.any { annotation -> annotation is Url }
        }

        if (argumentIndex >= 0) {
            // Yields null when the arguments list is null or too short for the index.
            return invocation.arguments()?.getOrNull(argumentIndex)?.toString()
        } else {
            // No @Url parameter, so the annotation result is returned as is, which may be null or
            // empty.
            fromTemplateRequest
        }
    } else {
        fromTemplateRequest
    }
}

fun Request.setAuthorizationHeader(accessToken: String) = this.newBuilder()
    .header("Authorization", "Bearer $accessToken")
    .build()
