/*
 * Renders one numeric survey answer as a unit caption stacked above a bordered, single-line text
 * field whose text lives in a TextFieldState. Each accepted keystroke or clear writes the new text
 * into that state first and then reports it through EventHandler.onInputChanged. Any keyboard
 * action reports onInputActionDone and hides the keyboard. Gaining focus scrolls the field into
 * view, and its spoken description is chosen from the answer's primary text, default value and
 * unit.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.presentation.R

import kotlinx.coroutines.launch

/**
 * When the caller passes no state, the default is remembered, so the typed text survives
 * recomposition. A caller that passes its own TextFieldState owns the text instead and can read or
 * reset it.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun ClearTextField(
    state: TextFieldState = remember {
        TextFieldState()
    },
    content: MiniSurveyAnswer.Input,
    event: EventHandler
) {

    ConstraintLayout {

        // The caption has an empty constraint block, so it sits at the layout's top-start, and the
        // field is linked below it.
        val (measurementUnitText, clearTextField) = createRefs()

        // A null measurementUnit shows an empty caption rather than failing.
        DittoText(
            text = content.measurementUnit ?: "",
            style = DittoTextStyle.BODY_SECONDARY,
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 0.dp, 0.dp, 4.dp)
                .constrainAs(measurementUnitText) {})

        val context = LocalContext.current
        val keyboardController = LocalSoftwareKeyboardController.current
        // Remembered so the modifier and the focus handler share one requester across
        // recompositions.
        val bringIntoViewRequester = remember { BringIntoViewRequester() }
        // bringIntoView is a suspend call, so it needs a scope tied to this composition; its jobs
        // are cancelled when the field leaves the composition.
        val scope = rememberCoroutineScope()

        TextField(
            value = state.text,
            textStyle = LocalTextStyle.current.copy(
                textAlign = TextAlign.Center
            ),
            modifier = Modifier
                .semantics(
                    mergeDescendants = false
                ) {

                    // The description is picked in order: empty primaryText gives the "enter x"
                    // text; otherwise a non-empty defaultValue gives "x units entered"; otherwise
                    // "enter your units". For example, primaryText "Weight", defaultValue "70" and
                    // unit "kg" format the entered string with "70" and "kg". The choice reads
                    // content.defaultValue, not the currently typed text.
                    contentDescription = if (content.primaryText.isEmpty()) {
                        context.resources.getString(
                            R.string.mini_survey_enter_x,
                            content.measurementUnit
                        )
                    } else {
                        if (!content.defaultValue.isNullOrEmpty()) {
                            context.resources.getString(
                                R.string.mini_survey_x_units_entered,
                                content.defaultValue,
                                content.measurementUnit
                            )
                        } else {
                            context.resources.getString(
                                R.string.mini_survey_enter_your_units,
                                content.measurementUnit
                            )
                        }
                    }
                }
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusEvent { focusState: FocusState ->
                    if (focusState.isFocused) {
                        // onFocusEvent is not a suspend callback, so scrolling is launched as a
                        // coroutine.
                        scope.launch {
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                }
                .border(
                    BorderStroke(1.dp, Color.Gray)
                )
                .constrainAs(clearTextField) {
                    // fillToConstraints stretches the field from the parent's start to its end,
                    // directly under the caption.
                    this.top.linkTo(measurementUnitText.bottom)
                    this.start.linkTo(parent.start)
                    this.end.linkTo(parent.end)
                    this.width = Dimension.fillToConstraints
                },
            onValueChange = {
                // Limit the number of characters typed into the box
                if (it.length <= 20) {
                    // An edit longer than 20 characters is dropped whole, not truncated. For
                    // example, pasting 25 characters leaves the previous text unchanged and sends
                    // no event. The state is written before the event, so the handler receives the
                    // new value.
                    state.text = it
                    event.onInputChanged(content, state.text)
                }
            },
            trailingIcon = {
                if (state.text.isNotEmpty()) {
                    // The clear button appears only while there is text. Clearing also reports the
                    // empty string, so the handler never keeps a stale value.
                    IconButton(onClick = {
                        // Clear text field
                        state.text = ""
                        event.onInputChanged(content, state.text)
                    }) {
                        // The empty description keeps screen readers from announcing the icon.
                        Icon(
                            painter = painterResource(id = android.R.drawable.ic_menu_close_clear_cancel),
                            contentDescription = ""
                        )
                    }
                }
            },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    event.onInputActionDone(content)
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = Color.Black,
                disabledLabelColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }
}
