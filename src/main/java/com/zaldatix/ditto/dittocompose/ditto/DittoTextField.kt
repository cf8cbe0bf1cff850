/*
 * Renders a design-system outlined text field with a label above it, and can bind the field to a
 * form taken from localForm. The overload with a string label wraps that label in a padded
 * DittoText and passes everything to the overload with a composable label. That overload registers
 * and reads a FormElement when formFieldName is set, and forces ERROR when the element is invalid.
 * deriveComposeTextFieldStyling turns the resulting state into colors, paddings and remembered
 * shape and focus state, which the field reads for its border, shadow and background. Changes of
 * state are tracked in a remembered currentState and reported through onStateChanged.
 */
package com.zaldatix.ditto.dittocompose.ditto

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zaldatix.ditto.R
import com.zaldatix.ditto.dittocompose.ditto.theme.LocalDittoTheme
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoEditTextStyle

import ditto.ditto_form.localForm
import ditto.ditto_form.core.DittoFormClass
import ditto.ditto_form.core.FormElement
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp

/**
 * Convenience overload for a plain string label. A null label becomes an empty composable lambda,
 * so nothing is drawn above the field. Every other argument is forwarded unchanged.
 */
@Composable
fun DittoTextField(
    modifier: Modifier = Modifier,
    defaultValue: TextFieldValue,
    formFieldName: String? = null,
    checkValidity: (String) -> Boolean = { true },
    validateOnInit: Boolean = false,
    label: String? = null,
    labelTextStyle: DittoTextStyle? = null,
    colors: DittoTextFieldColors = DittoTextFieldColors(),
    shape: Shape? = null,
    textFieldStyle: DittoTextStyle? = null,
    useElevationOnSelected: Boolean = false,
    textFieldState: DittoEditTextStyle.State = DittoEditTextStyle.State.DEFAULT,
    isReadOnly: Boolean = false,
    placeholderText: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onFocusChange: ((FocusState) -> Unit)? = null,
    onStateChanged: ((DittoEditTextStyle.State) -> Unit)? = null,
    onValueChange: (TextFieldValue) -> Unit
) {
    // This is the same dimension the styling uses for the field's own horizontal padding, so the
    // label is inset by half of the field's padding.
    val horizontalPadding = dimensionResource(id = R.dimen.edit_text_horizontal_padding)
    DittoTextField(
        modifier = modifier,
        defaultValue = defaultValue,
        formFieldName = formFieldName,
        checkValidity = checkValidity,
        validateOnInit = validateOnInit,
        label = {
            if (label != null) {
                // The label falls back to BODY_PRIMARY when no style is given, and its layout
                // result is ignored.
                DittoText(
                    modifier = Modifier.padding(
                        horizontal = horizontalPadding / 2
                    ),
                    text = label,
                    style = labelTextStyle ?: DittoTextStyle.BODY_PRIMARY,
                    onTextLayout = {}
                )
            }
        },
        colors = colors,
        shape = shape,
        textFieldStyle = textFieldStyle,
        useElevationOnSelected = useElevationOnSelected,
        textFieldState = textFieldState,
        isReadOnly = isReadOnly,
        placeholderText = placeholderText,
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        interactionSource = interactionSource,
        onFocusChange = onFocusChange,
        onStateChanged = onStateChanged,
        onValueChange = onValueChange
    )
}

/**
 * Main overload: the label lambda is drawn above the field in a start-aligned column.
 */
@Composable
fun DittoTextField(
    modifier: Modifier = Modifier,
    defaultValue: TextFieldValue,
    formFieldName: String? = null,
    checkValidity: (String) -> Boolean = { true },
    validateOnInit: Boolean = false,
    label: @Composable () -> Unit,
    colors: DittoTextFieldColors = DittoTextFieldColors(),
    shape: Shape? = null,
    textFieldStyle: DittoTextStyle? = null,
    useElevationOnSelected: Boolean = false,
    textFieldState: DittoEditTextStyle.State = DittoEditTextStyle.State.DEFAULT,
    isReadOnly: Boolean = false,
    placeholderText: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onFocusChange: ((FocusState) -> Unit)? = null,
    onStateChanged: ((DittoEditTextStyle.State) -> Unit)? = null,
    onValueChange: (TextFieldValue) -> Unit
) {
    // The caller's value and callback are used as they are unless a form element is found below;
    // in that case both are replaced by form-backed versions.
    var newDefaultValue = defaultValue
    var newOnValueChange = onValueChange

    // Starts as the caller's state and may be raised to ERROR by form validation before the
    // styling is derived.
    var state = textFieldState
    if (formFieldName != null) {
        // This needs a DittoFormClass to be provided through localForm; any other value makes the
        // cast throw.
        val dittoFormObj = localForm.current as DittoFormClass
        // This runs on every composition of this branch, not only the first, each time with the
        // caller's defaultValue text. The validator receives the stored value as Any and casts it
        // to String.
        dittoFormObj.add(
            formFieldElement = FormElement(
                fieldName = formFieldName,
                fieldValue = defaultValue.text,
                checkValidity = { checkValidity(it as String) }
            )
        )

        // The form stores only text, so the selection and IME composition are remembered here.
        // Without them, rebuilding the TextFieldValue from text on every recomposition would lose
        // the cursor position.
        val textSelectionState = remember {
            mutableStateOf(newDefaultValue.selection)
        }

        // The composition is seeded from the initial value and then updated only by the wrapped
        // callback below.
        val composition = remember {
            mutableStateOf(newDefaultValue.composition)
        }

        // When get returns null, the caller's defaultValue and onValueChange are used unchanged
        // and no validation affects the state.
        val formElement = dittoFormObj.get(fieldName = formFieldName)
        if (formElement != null) {

            // Validity of the field and of the whole form is recomputed on each composition,
            // before the ERROR decision below reads it.
            formElement.checkIsValid()

            dittoFormObj.checkIsFormValid()
            // From here on, the form's stored text, not defaultValue, supplies what is shown,
            // combined with the locally remembered selection and composition.
            newDefaultValue = TextFieldValue(
                formElement.fieldValue as String,
                textSelectionState.value,
                composition.value
            )

            // The caller is notified first. Then the form element's text and the local selection
            // and composition are updated, and the form's validity is rechecked. Writing the state
            // values triggers the recomposition that reads the new text back.
            newOnValueChange = {
                onValueChange.invoke(it)
                formElement.fieldValue = it.text
                textSelectionState.value = it.selection
                composition.value = it.composition
                dittoFormObj.checkIsFormValid()
            }

            // Errors are shown only for fields that have been edited, or for all fields when
            // validateOnInit is true. For example, an invalid field that is untouched on first
            // display with validateOnInit false keeps the caller's state.
            if (!formElement.isValidAsState().value &&
                (formElement.hasBeenChanged || validateOnInit)
            ) {
                // override predefined state with error if field is not valid
                state = DittoEditTextStyle.State.ERROR
            }
        }
    }

    // The styling is derived from the possibly overridden state, so ERROR coming from validation
    // changes the colors exactly as a caller-given ERROR does.
    val styling = deriveComposeTextFieldStyling(
        state,
        shape,
        colors,
        textFieldStyle
    )

    // This is seeded once with the first state. After that it changes only through the branches
    // below and the focus listener, and it records the last state reported to onStateChanged.
    val currentState = remember {
        mutableStateOf(state)
    }

    when {
        // These checks run during composition and report only when the remembered state differs,
        // so the same state is not reported twice in a row. For example, when the state argument
        // goes from DEFAULT to DISABLED, DISABLED is reported once and later recompositions report
        // nothing.
        !styling.enabled -> if (currentState.value != DittoEditTextStyle.State.DISABLED) {
            onStateChanged?.invoke(DittoEditTextStyle.State.DISABLED)
            currentState.value = DittoEditTextStyle.State.DISABLED
        }
        // Disabled is checked first, so a state can never be both reported as disabled and as an
        // error in one pass.
        styling.isError -> if (currentState.value != DittoEditTextStyle.State.ERROR) {
            onStateChanged?.invoke(DittoEditTextStyle.State.ERROR)
            currentState.value = DittoEditTextStyle.State.ERROR
        }
        // Runs only when the field is enabled and not in error. Any other remembered state is
        // reported as DEFAULT on the next recomposition, except SELECTED while still focused.
        currentState.value != DittoEditTextStyle.State.DEFAULT &&
            !(styling.focusState.value && currentState.value == DittoEditTextStyle.State.SELECTED) -> {
            onStateChanged?.invoke(DittoEditTextStyle.State.DEFAULT)
            currentState.value = DittoEditTextStyle.State.DEFAULT
        }
    }

    // The selection handles use the theme's brand color, and the selection background uses the
    // same color at 40% alpha.
    SelectionContainer {
        val customTextSelectionColors = TextSelectionColors(
            handleColor = styling.highlightColor,
            backgroundColor = styling.highlightColor.copy(alpha = 0.4f)
        )
        CompositionLocalProvider(LocalTextSelectionColors provides customTextSelectionColors) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                label.invoke()
                // Padding comes first in the modifier chain, so the border, shadow and background
                // are drawn inside the padded area and not at the outer edge.
                val paddingModifier = Modifier.padding(
                    horizontal = styling.horizontalPadding,
                    vertical = styling.verticalPadding
                )
                // The border is 1dp when the field is unfocused and not in error, and 2dp
                // otherwise. The shadow is 24 only when focused with useElevationOnSelected set.
                // The caller's modifier is chained last, inside these styling modifiers.
                OutlinedTextField(
                    value = newDefaultValue,
                    onValueChange = newOnValueChange,
                    modifier = paddingModifier
                        .onFocusChanged {
                            // focusState is the remembered state created in
                            // deriveComposeTextFieldStyling. Writing it recomposes the field, so
                            // the border color, border width and shadow follow focus.
                            styling.focusState.value = it.isFocused
                            onFocusChange?.invoke(it)
                            // Unlike the guarded checks in composition, every focus event reports
                            // a state here, even when it is unchanged. Gaining focus always
                            // reports SELECTED. Losing focus reports DISABLED, then ERROR, then
                            // DEFAULT in that order of precedence.
                            when {
                                it.isFocused -> {
                                    onStateChanged?.invoke(DittoEditTextStyle.State.SELECTED)
                                    currentState.value = DittoEditTextStyle.State.SELECTED
                                }

                                !styling.enabled -> {
                                    onStateChanged?.invoke(DittoEditTextStyle.State.DISABLED)
                                    currentState.value = DittoEditTextStyle.State.DISABLED
                                }
                                styling.isError -> {
                                    onStateChanged?.invoke(DittoEditTextStyle.State.ERROR)
                                    currentState.value = DittoEditTextStyle.State.ERROR
                                }
                                else -> {
                                    onStateChanged?.invoke(DittoEditTextStyle.State.DEFAULT)
                                    currentState.value = DittoEditTextStyle.State.DEFAULT
                                }
                            }
                        }
                        .border(
                            width = if (!styling.focusState.value && !styling.isError) 1.dp else 2.dp,
                            color = styling.borderColorToUse,
                            shape = styling.shapeState.value
                        )
                        .graphicsLayer(
                            shadowElevation = if (styling.focusState.value &&
                                useElevationOnSelected
                            ) 24f else 0f
                        )
                        .background(
                            styling.backgroundColorToUse,
                            styling.shapeState.value
                        )
                        .then(modifier),
                    enabled = styling.enabled,
                    readOnly = isReadOnly,
                    textStyle = styling.textStyle,
                    placeholder = placeholderText,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    isError = styling.isError,
                    visualTransformation = visualTransformation,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = singleLine,
                    maxLines = maxLines,
                    interactionSource = interactionSource,
                    shape = styling.shapeState.value,
                    colors = styling.styleColors
                )
            }
        }
    }
}

/**
 * Builds one TextFieldStyling per composition from the state, an optional shape, the caller's
 * color overrides and an optional text style. Each color left unset falls back to the current
 * Ditto theme.
 */
@Composable
private fun deriveComposeTextFieldStyling(
    state: DittoEditTextStyle.State,
    shape: Shape?,
    colors: DittoTextFieldColors,
    textFieldStyle: DittoTextStyle?
): TextFieldStyling {
    val dittoTheme = LocalDittoTheme.current
    // Only DISABLED turns the field off and only ERROR marks it in error, so DEFAULT and SELECTED
    // style the field identically except for focus effects.
    val enabled = state != DittoEditTextStyle.State.DISABLED
    val isError = state == DittoEditTextStyle.State.ERROR
    // This remember has no key, so the shape passed on the first composition is kept and later
    // shape arguments are not applied.
    val shapeState = remember {
        mutableStateOf(value = shape ?: RoundedCornerShape(size = 4.dp))
    }
    // This starts unfocused and is written only by the field's onFocusChanged listener.
    val focusState = remember {
        mutableStateOf(value = false)
    }

    // Each color uses the caller's override converted with Color when one is present, otherwise
    // the theme color named on its fallback line.
    val textColor = colors.textColor?.color?.let { Color(it) }
        ?: dittoTheme.colors.neutral1
    val unfocusedBorderColor = colors.unfocusedBorderColor?.color?.let { Color(it) }
        ?: dittoTheme.colors.neutral2
    val focusedBorderColor = colors.focusedBorderColor?.color?.let { Color(it) }
        ?: dittoTheme.colors.link
    val errorBorderColor = colors.errorBorderColor?.color?.let { Color(it) }
        ?: dittoTheme.colors.feedbackDangerDark
    val disabledBorderColor = colors.disabledBorderColor?.color?.let { Color(it) }
        ?: dittoTheme.colors.neutral1
    val cursorColor = colors.cursorColor?.color?.let { Color(it) }
        ?: dittoTheme.colors.link
    val cursorErrorColor = colors.cursorColor?.color?.let { Color(it) }
        ?: dittoTheme.colors.feedbackDangerDark

    // Error wins over disabled, which wins over focus. For example, an ERROR field that has focus
    // still gets the error border color.
    val borderColorToUse = if (isError) {
        errorBorderColor
    } else if (!enabled) {
        disabledBorderColor
    } else {
        if (focusState.value) focusedBorderColor else unfocusedBorderColor
    }
    // Backgrounds follow the same precedence as the border: the theme's light danger color for
    // errors, neutral4 when disabled, and white otherwise.
    val backgroundColorToUse = if (isError) {
        dittoTheme.colors.feedbackDangerLight
    } else if (!enabled) {
        dittoTheme.colors.neutral4
    } else {
        Color.White
    }

    // Only the font size, weight, style and family of this result are used below. The size is
    // wrapped as sp, the color is the resolved text color, and letter spacing is fixed at zero.
    val textStyle = prepareTextViewStyle(
        textFieldStyle ?: DittoTextStyle.BODY_PRIMARY,
        textColor,
        null,
        null
    )

    // The padding values are read from dimension resources on each call. The same focus and shape
    // state objects are passed in, so the field and the styling share them by reference.
    return TextFieldStyling(
        shapeState = shapeState,
        focusState = focusState,
        enabled = enabled,
        isError = isError,
        textStyle = TextStyle(
            color = textColor,
            fontSize = textStyle.fontSize.sp,
            fontWeight = textStyle.fontWeight,
            fontStyle = textStyle.fontStyle,
            fontFamily = textStyle.fontFamily,
            letterSpacing = 0.sp
        ),
        styleColors = TextFieldDefaults.outlinedTextFieldColors(
            textColor = textColor,
            cursorColor = cursorColor,
            errorCursorColor = cursorErrorColor,
            focusedBorderColor = focusedBorderColor,
            unfocusedBorderColor = unfocusedBorderColor,
            disabledBorderColor = disabledBorderColor,
            errorBorderColor = errorBorderColor
        ),
        horizontalPadding = dimensionResource(id = R.dimen.edit_text_horizontal_padding),
        verticalPadding = dimensionResource(id = R.dimen.edit_text_vertical_padding),
        borderColorToUse = borderColorToUse,
        backgroundColorToUse = backgroundColorToUse,
        highlightColor = dittoTheme.colors.brand
    )
}

/**
 * Shared TextField styling.
 */
@Suppress("LongParameterList")
@Immutable
private class TextFieldStyling(
    val shapeState: MutableState<Shape>,
    val focusState: MutableState<Boolean>,
    val enabled: Boolean,
    val isError: Boolean,
    val textStyle: TextStyle,
    val styleColors: TextFieldColors,
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val borderColorToUse: Color,
    val backgroundColorToUse: Color,
    val highlightColor: Color
) {
    /**
     * Compares all eleven constructor fields one by one. The two state holders are compared with
     * their own equals, not by reading their current values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldStyling) return false

        if (shapeState != other.shapeState) return false
        if (focusState != other.focusState) return false
        if (enabled != other.enabled) return false
        if (isError != other.isError) return false
        if (textStyle != other.textStyle) return false
        if (styleColors != other.styleColors) return false
        if (horizontalPadding != other.horizontalPadding) return false
        if (verticalPadding != other.verticalPadding) return false
        if (borderColorToUse != other.borderColorToUse) return false
        if (backgroundColorToUse != other.backgroundColorToUse) return false
        if (highlightColor != other.highlightColor) return false

        return true
    }

    /**
     * Folds the same eleven fields as equals with the usual multiply-by-31 scheme, counting each
     * boolean as 1 or 0, so objects that are equal also get equal hashes.
     */
    override fun hashCode(): Int {
        var result = shapeState.hashCode()
        result = 31 * result + focusState.hashCode()
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + (if (isError) 1 else 0)
        result = 31 * result + textStyle.hashCode()
        result = 31 * result + styleColors.hashCode()
        result = 31 * result + horizontalPadding.hashCode()
        result = 31 * result + verticalPadding.hashCode()
        result = 31 * result + borderColorToUse.hashCode()
        result = 31 * result + backgroundColorToUse.hashCode()
        result = 31 * result + highlightColor.hashCode()
        return result
    }

    /**
     * Lists all eleven fields by name with their values, in declaration order.
     */
    override fun toString(): String {
        return "TextFieldStyling(shapeState=$shapeState, focusState=$focusState, enabled=$enabled, isError=$isError, textStyle=$textStyle, styleColors=$styleColors, horizontalPadding=$horizontalPadding, verticalPadding=$verticalPadding, borderColorToUse=$borderColorToUse, backgroundColorToUse=$backgroundColorToUse, highlightColor=$highlightColor)"
    }
}
