package com.calrovo.galvovan.common.ui.callbacks

import android.os.Bundle
import androidx.navigation.NavDirections

data class CallbackNavDirections(
    private val navDirections: NavDirections,
    private val callbackId: String
) : NavDirections {

    /**
     * Wrapped arguments plus "callback_id"; the action ID passes through unchanged.
     */
    override fun getArguments(): Bundle = navDirections.arguments.apply { putString("callback_id", callbackId) }

    override fun getActionId() = navDirections.actionId
}
