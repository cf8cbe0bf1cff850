/*
 * Relays agent connection changes to the view model's callback, checking attachment eligibility
 * once.
 */
package com.telreren.android.chat.ui.chat

internal class AgentConnectedHandler(private val viewModel: ChatViewModel) : (Boolean) -> Unit {
    override fun invoke(agentConnected: Boolean) {
        if (agentConnected && !viewModel.attachmentEligibilityChecked) {
            // Set before the check, so later connected events skip it.
            viewModel.attachmentEligibilityChecked = true
            viewModel.checkAttachmentEligibility()
        }
        viewModel._agentIsCurrentlyConnectedCallback?.invoke(agentConnected)
    }
}
