@file:JvmName("ExternalNavInfoKt")

package com.calrovo.galvovan.analytic.interactor.core.properties

import android.net.Uri
import android.util.ArrayMap

/**
 * Everything from the first "?" onward is dropped, including any fragment after it.
 */
internal fun Uri.toStringWithoutQueryArgs() = this.toString().substringBefore(delimiter = "?")

internal fun Uri.getQueryMap(): Map<String, String?> {
    val queryString = this.query
    if (queryString.isNullOrEmpty()) {
        return emptyMap()
    }

    val queryParams: MutableMap<String, String?> = ArrayMap()
    val names = this.queryParameterNames
    for (name in names) {
        // For a repeated name, getQueryParameter returns only the first value.
        val value = getQueryParameter(name)
        queryParams[name] = value
    }
    return queryParams
}
