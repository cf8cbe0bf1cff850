/*
 * Draws a free-text answer as a column: an optional label, a 150dp outlined text field and a
 * remaining-characters line below. The field's text is kept in a remembered TextFieldState, but
 * every run of this body resets it from item.value. What the field shows therefore follows the
 * item. Both the field and the counter carry their own screen-reader texts from the item.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyTextAreaAnswerItem

/**
 * A free-text answer: the answer's label, a multi-line field starting from the item's value and
 * the remaining-characters line. Each edit goes to onTextAreaInputChanged.
 */
@Composable
internal fun MiniSurveyMultilineTextfield(
    item: MiniSurveyTextAreaAnswerItem,
    eventHandler: EventHandler
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 30.dp, top = 20.dp, end = 30.dp)
    ) {
        // A null or empty primaryText draws no label, so the field then sits directly under the
        // column's top padding.
        item.answer.primaryText?.takeIf { it.isNotEmpty() }?.let {
            DittoText(
                modifier = Modifier.padding(bottom = 10.dp),
                text = it,
                style = DittoTextStyle.BODY_PRIMARY
            )
        }
        val state = remember { TextFieldState() }
        // Assigned on every recomposition, outside remember, so a new item.value replaces whatever
        // the local state held; a null value is shown as empty text.
        state.text = item.value.orEmpty()
        // onValueChange writes the local state first, so the field reflects the keystroke, and
        // then passes the same string together with item.answer to the handler.
        OutlinedTextField(
            value = state.text,
            onValueChange = {
                state.text = it
                eventHandler.onTextAreaInputChanged(item.answer, it)
            },
            placeholder = { Text(item.placeHolder) },
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .semantics { contentDescription = item.voText }
        )
        // remainingChar is shown as given; its screen-reader text comes from remainingCharVOText
        // instead of the visible string.
        DittoText(
            modifier = Modifier
                .padding(top = 4.dp)
                .semantics { contentDescription = item.remainingCharVOText },
            text = item.remainingChar,
            style = DittoTextStyle.SMALL_SECONDARY
        )
    }
}
