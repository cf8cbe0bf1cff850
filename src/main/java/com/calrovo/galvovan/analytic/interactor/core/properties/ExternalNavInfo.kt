package com.calrovo.galvovan.analytic.interactor.core.properties

import android.net.Uri
import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent
import android.util.ArrayMap

internal class ExternalNavInfo(
    urlString: String,
    withQueryArgs: Boolean
) {

    private var domain: String = ""
    private var url: String = ""
    private var urlArgs: Map<String, String?> = emptyMap()

    init {

        val uri = Uri.parse(urlString)

        // Query arguments are still collected below even when the URL keeps them.
        val stringWithoutQueryArgs = if (withQueryArgs) uri.toString() else uri.toStringWithoutQueryArgs()

        url = stringWithoutQueryArgs
        domain = uri.host ?: ""
        urlArgs = uri.getQueryMap()
    }

    fun properties() = TrackedEvent.ExternalNavProperties(
        domain = domain,
        url = url,
        urlArgs = urlArgs.mapValues { it.value.orEmpty() }
    )
}

/**
 * Cuts at the first "?", so a URI without one comes back whole.
 */
internal fun Uri.toStringWithoutQueryArgs() = this.toString().substringBefore(delimiter = "?")

internal fun Uri.getQueryMap(): Map<String, String?> {
    val queryString = this.query
    if (queryString.isNullOrEmpty()) {
        return emptyMap()
    }

    // For a repeated name, getQueryParameter yields only the first value, so each name gets one
    // entry.
    val queryParams: MutableMap<String, String?> = ArrayMap()
    val names = this.queryParameterNames
    for (name in names) {
        val value = getQueryParameter(name)
        queryParams[name] = value
    }
    return queryParams
}
