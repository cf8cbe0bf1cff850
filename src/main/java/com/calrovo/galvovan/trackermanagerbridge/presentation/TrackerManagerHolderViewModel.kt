package com.calrovo.galvovan.trackermanagerbridge.presentation

import android.net.Uri
import com.calrovo.galvovan.common.ui.BaseViewModel
import com.calrovo.galvovan.common.ui.Route

/**
 * Hosts the tracker manager inside the rewards graph. Its only content is Unit, so the holder
 * renders once and attaches the entry fragment.
 */
class TrackerManagerHolderViewModel : BaseViewModel<Unit>(Unit) {

    /**
     * Called when the tracker manager exits. With no link the holder leaves like a back press;
     * with one, the holder is replaced by the link's destination.
     */
    fun navigateBackTo(deepLink: String?) {
        if (deepLink.isNullOrBlank()) {
            navigateBack()
        } else {
            uiChannel.navigate(
                Route.InternalUri(
                    value = Uri.parse(deepLink),
                    singleTop = true,
                    popAction = Route.InternalUri.PopAction.PopCurrentDestination
                )
            )
        }
    }
}
