/*
 * Turns outage-screen button clicks into one-off effects for the view to act on; the state stays
 * at its initial object.
 */
package com.telreren.android.chat.ui.outage

import com.calrovo.android.chat.chatexample.ui.base.BaseViewModel
import com.telreren.android.chat.bundle.ChatLibraryConfiguration

class OutageViewModel(
    private val chatLibraryConfiguration: ChatLibraryConfiguration
) : BaseViewModel<OutageContract.State, OutageContract.Effect>(initialState = OutageContract.State) {

    fun helpCenterClicked() {
        // A null help center URL makes this click do nothing.
        chatLibraryConfiguration.helpCenterUrl?.let {
            setEffect { OutageContract.Effect.OpenHelpCenter(it) }
        }
    }

    fun exitClicked() {
        setEffect { OutageContract.Effect.Exit }
    }
}
