/*
 * Keeps the close-icon composable in one object-level lambda, so every caller that shows the
 * outlined close icon reuses that same instance.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.runtime.Composable

object ComposableSingletonsClearTextFieldKt {
    // Close icon without content description
    internal val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Outlined.Close, contentDescription = null)
    }
}
