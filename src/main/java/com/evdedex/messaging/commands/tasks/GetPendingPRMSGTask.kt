/*
 * Runs an optional step that fetches pending proactive messages for one brand and reports the
 * result through the inherited mCallback. The fetch only happens when both configuration flags are
 * true: it builds a GetPendingProactiveMessagesCommand from the current messaging controller, the
 * brand's app id and its authentication parameters. The command's callback turns the outcome into
 * task success or a GET_PENDING_PRMSG error. When either flag is false, no request is made and the
 * task reports success at once.
 */
package com.evdedex.messaging.commands.tasks

import com.evdedex.infra.ICallback
import com.evdedex.infra.configuration.Configuration
import com.evdedex.infra.log.LPLog
import com.evdedex.infra.messaging.R
import com.evdedex.messaging.LpError
import com.evdedex.messaging.Messaging
import com.evdedex.messaging.MessagingFactory
import com.evdedex.messaging.TaskType
import com.evdedex.messaging.commands.pusher.GetPendingProactiveMessagesCommand
import com.evdedex.messaging.commands.pusher.PusherHelper
import com.evdedex.messaging.controller.AccountsController

/**
 * Get pending proactive messages if such exists
 */
internal class GetPendingPRMSGTask(
    private val brandId: String,
    private val accountsController: AccountsController
) : BaseAmsAccountConnectionTask() {

    override fun execute() {
        LPLog.d(TAG, "Running GetPendingPRMSGTask task...")
        // According to the configuration to decide to fetch the message or not
        if (Configuration.getBoolean(R.bool.lp_fetch_pending_proactive_messages) && Configuration.getBoolean(R.bool.show_outbound_in_app_message)) {
            // The same controller instance is used both by the command and to derive the app id
            // through PusherHelper.
            val messagingController: Messaging = MessagingFactory.getInstance().controller
            GetPendingProactiveMessagesCommand(messagingController, brandId, PusherHelper(brandId, messagingController).appId, accountsController.getLPAuthenticationParams(brandId), object : ICallback<List<Any>, Exception> {
                override fun onSuccess(data: List<Any>?) {
                    LPLog.d(TAG, "GetPendingProactiveMessagesCommand onSuccess ${data?.size}")
                    // Success is reported whatever the payload is, so a null or empty list also
                    // completes the task.
                    mCallback.onTaskSuccess()
                }

                override fun onError(exception: Exception?) {
                    LPLog.d(TAG, "GetPendingProactiveMessagesCommand onError ${exception?.message}")
                    // Every failure is reported as LpError.UNKNOWN, whatever exception the command
                    // hands back.
                    mCallback.onTaskError(TaskType.GET_PENDING_PRMSG, LpError.UNKNOWN, exception)
                }
            }).execute()
        } else {
            LPLog.d(TAG, "Not sending request to get pending prmsg")
            // A disabled fetch still counts as success, so the caller sees the task as finished
            // rather than failed.
            mCallback.onTaskSuccess()
        }
    }

    override fun getName() = "GetPendingPRMSGTask"

    companion object {
        private const val TAG = "GetPendingPRMSGTask"
    }
}
