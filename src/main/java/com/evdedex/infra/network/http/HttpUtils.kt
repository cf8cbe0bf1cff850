package com.evdedex.infra.network.http

import okhttp3.Response
import org.json.JSONObject

/**
 * Checks whether the [Throwable] is a [HttpException] with a 401 response code and with the "0005" response error.
 */
fun Throwable.isTokenExpired(): Boolean {
    if (this !is HttpException) {
        return false
    }
    if (code != 401) {
        return false
    }
    if (body == null) {
        return false
    }
    // A body that is not a JSON object makes the parse throw, so any such body counts as not
    // expired instead of failing.
    return try {
        val errorJson = JSONObject(body)
        errorJson.optString("code") == "0005"
    } catch (th: Throwable) {
        false
    }
}

fun Response?.asException(): Exception? {
    return when {
        this == null -> {
            Exception("On Response Error : no Response")
        }
        // Both 2xx and 3xx count as success. Any other code reads the body with string(), which
        // consumes it, so it can only be read once.
        code in 200..399 -> null
        else -> HttpException(code, body?.string())
    }
}
