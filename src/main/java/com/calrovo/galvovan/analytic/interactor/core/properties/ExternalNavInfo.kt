package com.calrovo.galvovan.analytic.interactor.core.properties

import android.net.Uri
import com.calrovo.galvovan.analytic.interactor.core.TrackedEvent

internal class ExternalNavInfo(
    urlString: String,
    withQueryArgs: Boolean
) {

    private var domain: String = ""
    private var url: String = ""
    private var urlArgs: Map<String, String?> = emptyMap()

    init {

        val uri = Uri.parse(urlString)

        // With withQueryArgs false, url drops everything from the first "?"; urlArgs is filled
        // from the query either way.
        val stringWithoutQueryArgs = if (withQueryArgs) uri.toString() else uri.toStringWithoutQueryArgs()

        url = stringWithoutQueryArgs
        // A URI without a host, such as a relative path, gives an empty domain.
        domain = uri.host ?: ""
        urlArgs = uri.getQueryMap()
    }

    fun properties() = TrackedEvent.ExternalNavProperties(
        domain = domain,
        url = url,
        urlArgs = urlArgs.mapValues { it.value.orEmpty() }
    )
}
