/*
 * Extension checks on structured-content elements: inherited blocking and whether all actions are
 * publish-text or date-picker.
 */
package com.evdedex.lp_structured_content.ui.utils

import com.evdedex.lp_structured_content.data.model.actions.DatePickerAction
import com.evdedex.lp_structured_content.data.model.actions.PublishTextAction
import com.evdedex.lp_structured_content.data.model.elements.ActionableElement
import com.evdedex.lp_structured_content.data.model.elements.BaseElement

/**
 * The element's own flag wins, else the parent's result recursively; null when no element in the
 * chain sets it.
 */
fun BaseElement.shouldBeBlocked(): Boolean? =
    shouldBlockSCWhenNotLastMsg() ?: parentElement?.shouldBeBlocked()

fun ActionableElement.containOnlyPublishActions(): Boolean {
    // Null actions give false; an empty list gives true.
    val actions = actions ?: return false
    actions.forEach { action ->
        if (action !is PublishTextAction && action !is DatePickerAction) {
            return false
        }
    }

    return true
}
