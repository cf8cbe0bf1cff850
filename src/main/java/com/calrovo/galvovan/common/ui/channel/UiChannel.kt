/*
 * A view model creates one channel with the factory below, passing its first content, then pushes
 * state through the content property and the setter methods; its screen receives that state as
 * events from the channel that observe returns.
 */
package com.calrovo.galvovan.common.ui.channel

import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.UiEvent
import com.calrovo.galvovan.common.ui.dialog.ErrorAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * What a view model tells its screen: the content, loading and error states, dialogs and
 * navigation, observed as one stream of [UiEvent]s.
 */
interface UiChannel<ContentT> {
    suspend fun observe(scope: CoroutineScope): ReceiveChannel<UiEvent<ContentT>>

    var content: ContentT

    fun setLoading(loadingUi: LoadingUi)

    fun setError(
        title: String? = null,
        message: String,
        description: String? = null,
        canGoBack: Boolean = true,
        errorAction: ErrorAction? = null,
    )

    /**
     * Only message is required; the dialog can be cancelled unless isCancelable is false, and each
     * action defaults to none.
     */
    fun showDialog(
        title: String? = null,
        message: String,
        isCancelable: Boolean = true,
        isTitleAccessibilityHeading: Boolean = false,
        neutralAction: DialogAction? = null,
        positiveAction: DialogAction? = null,
        negativeAction: DialogAction? = null,
        doOnCancel: (() -> Unit)? = null,
    )

    fun navigate(route: Route)
}

/**
 * Named like the interface, so callers build a channel as if by a constructor; the result is a
 * UiChannelImpl.
 */
fun <ContentT> UiChannel(initialContent: ContentT): UiChannel<ContentT> =
    UiChannelImpl(initialContent)
