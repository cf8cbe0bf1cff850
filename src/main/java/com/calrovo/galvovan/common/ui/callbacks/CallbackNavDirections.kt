/*
 * Wraps navigation directions so the destination also receives the callback ID under
 * "callback_id", while keeping the wrapped action ID.
 */
package com.calrovo.galvovan.common.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavDirections

data class CallbackNavDirections(
    private val navDirections: NavDirections,
    private val callbackId: String
) : NavDirections {

    override val arguments: Bundle get() = navDirections.arguments.apply { putString("callback_id", callbackId) }

    override val actionId: Int get() = navDirections.actionId
}
