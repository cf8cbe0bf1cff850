/*
 * Merges several UI event sources into one stream that a screen reads on the main thread. Screen
 * content and its loading state live in a conflated broadcast channel, so each new observer first
 * gets the latest content. Errors, toasts, menus and navigation are conflated, so only the newest
 * pending one survives, while dialogs queue without limit. The setter methods push into these
 * channels without suspending, and navigate clears pending loading, errors and dialogs before it
 * sends the route.
 */
package com.calrovo.galvovan.common.ui.channel

import com.calrovo.galvovan.common.ui.DialogAction
import com.calrovo.galvovan.common.ui.LoadingUi
import com.calrovo.galvovan.common.ui.Route
import com.calrovo.galvovan.common.ui.UiEvent
import com.calrovo.galvovan.common.ui.dialog.ErrorAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.selects.select

internal class UiChannelImpl<ContentT>(initialContent: ContentT) : UiChannel<ContentT> {
    /**
     * Holds the latest Content event, which setLoading, setError and showDialog read back and copy
     * so that only loadingUi changes.
     */
    private val contentChannel = ConflatedBroadcastChannel(UiEvent.Content(initialContent, null))
    private val navChannel = Channel<UiEvent.Navigation>(Channel.Factory.CONFLATED)
    private val errorChannel = Channel<UiEvent.Error?>(Channel.Factory.CONFLATED)
    /**
     * Unlimited capacity, so dialogs shown one after another are all delivered, in order.
     */
    private val dialogChannel = Channel<UiEvent.Dialog?>(Channel.Factory.UNLIMITED)
    private val toastChannel = Channel<UiEvent.Toast>(Channel.Factory.CONFLATED)
    private val menuChannel = Channel<UiEvent.Menu>(Channel.Factory.CONFLATED)

    override suspend fun observe(scope: CoroutineScope): ReceiveChannel<UiEvent<ContentT>> {
        return scope.produce(context = Dispatchers.Main, capacity = Channel.Factory.UNLIMITED) {
            val receiveContentChannel = contentChannel.openSubscription()
            invokeOnClose { receiveContentChannel.cancel() }
            while (isActive) {
                // select is biased toward earlier clauses, so when several channels are ready an
                // error is delivered before a dialog, toast, menu, navigation or content update.
                select<Unit> {
                    // A null error is never forwarded; navigate sends null to replace any pending
                    // error in this conflated channel.
                    errorChannel.onReceive { it?.let { send(it) } }
                    dialogChannel.onReceive { it?.let { send(it) } }
                    toastChannel.onReceive { send(it) }
                    menuChannel.onReceive { send(it) }
                    navChannel.onReceive { send(it) }
                    receiveContentChannel.onReceive { send(it) }
                }
            }
            close()
        }
    }

    override var content: ContentT
        get() {
            return contentChannel.value.value
        }
        set(newValue) {
            contentChannel.trySend(UiEvent.Content(newValue))
        }

    override fun setLoading(loadingUi: LoadingUi) {
        contentChannel.trySend(contentChannel.value.copy(loadingUi = loadingUi))
    }

    override fun setError(
        title: String?,
        message: String,
        description: String?,
        canGoBack: Boolean,
        errorAction: ErrorAction?,
    ) {
        contentChannel.trySend(contentChannel.value.copy(loadingUi = null))
        errorChannel.trySend(UiEvent.Error(title, message, description, canGoBack, errorAction))
    }

    override fun showDialog(
        title: String?,
        message: String,
        isCancelable: Boolean,
        isTitleAccessibilityHeading: Boolean,
        neutralAction: DialogAction?,
        positiveAction: DialogAction?,
        negativeAction: DialogAction?,
        doOnCancel: (() -> Unit)?,
    ) {
        contentChannel.trySend(contentChannel.value.copy(loadingUi = null))
        dialogChannel.trySend(
            UiEvent.Dialog.Standard(
                title,
                message,
                isCancelable,
                isTitleAccessibilityHeading,
                neutralAction,
                positiveAction,
                negativeAction,
                doOnCancel
            )
        )
    }

    override fun navigate(route: Route) {
        // Checked first so that navigating while nothing is loading does not emit a redundant
        // content copy.
        if (contentChannel.value.loadingUi != null) {
            contentChannel.trySend(contentChannel.value.copy(loadingUi = null))
        }
        errorChannel.trySend(null)
        // Drains every queued dialog so that none appears after the route change.
        while (dialogChannel.tryReceive().isSuccess) Unit
        navChannel.trySend(UiEvent.Navigation(route))
    }
}
