/*
 * Draws a themed radio button: a 24dp circular ring whose border color shows the enabled and
 * selected state, with a filled 16dp dot inside when selected. It is wrapped in a LabelRow so the
 * label text can be tapped too. The button keeps no state of its own: the caller passes the
 * current selection in initialSelectedState and must pass a new value after onRadioStateChanged
 * fires. Both the ring and the label only ever report true, and only while the button is
 * unselected, so the caller handles deselection.
 */
package com.zaldatix.ditto.dittocompose.ditto

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.zaldatix.ditto.R
import com.zaldatix.ditto.dittocompose.ditto.theme.LocalDittoTheme
import com.zaldatix.ditto.dittocompose.ditto.theme.lookUpColor
import com.zaldatix.ditto.dittocompose.ditto.util.LabelRow
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoColor

@Composable
fun DittoRadioButton(
    modifier: Modifier = Modifier,
    initialSelectedState: Boolean,
    selectedTintColor: DittoColor? = null,
    enabled: Boolean = true,
    label: String? = null,
    labelStyle: DittoTextStyle? = null,
    labelColor: DittoColor? = null,
    onRadioStateChanged: (isChecked: Boolean) -> Unit
) {
    // Colors come from the composition local, so they follow whichever LocalDittoTheme is provided
    // above this call.
    val dittoTheme = LocalDittoTheme.current

    var selectedColor = selectedTintColor?.let { lookUpColor(it, dittoTheme) }
        ?: dittoTheme.colors.link
    val unselectedColor = dittoTheme.colors.neutral2
    val disabledColor = dittoTheme.colors.neutral3

    // A disabled button always gets NEUTRAL3. With neither style nor color given, the label falls
    // back to NEUTRAL1. Otherwise labelColor is passed on as given, which is null when only
    // labelStyle is set.
    val assignedLabelColor = when {
        !enabled -> DittoColor.NEUTRAL3
        labelStyle == null && labelColor == null -> DittoColor.NEUTRAL1
        labelStyle == null || labelColor != null -> labelColor
        else -> labelColor
    }

    // One color serves both the ring and the dot. A disabled button gets neutral3 even when
    // selected, and an unselected one gets a neutral2 ring. Only an enabled, selected button uses
    // the tint, or the theme link color when no tint is given.
    selectedColor = when {
        !enabled -> disabledColor
        !initialSelectedState -> unselectedColor
        else -> selectedColor
    }

    // With no label text, no gap is added beside the ring.
    val radioButtonPadding = if(label.isNullOrEmpty()) 0.dp else dimensionResource(R.dimen.radio_button_padding)

    LabelRow(
        modifier = modifier,
        label = label ?: "",
        labelStyle = labelStyle,
        labelColor = assignedLabelColor,
        textPadding = radioButtonPadding,
        onAction = {
            if (enabled && !initialSelectedState) onRadioStateChanged(true)
        }) {
        // Role.RadioButton gives accessibility semantics, and a disabled toggleable does not call
        // onValueChange. The guard stops a tap on an already selected button from firing.
        Row(
            modifier = Modifier
                .toggleable(
                    value = initialSelectedState,
                    enabled = enabled,
                    role = Role.RadioButton,
                    onValueChange = {
                        if (!initialSelectedState) onRadioStateChanged(true)
                    })
                .height(24.dp)
                .width(24.dp)
                .border(BorderStroke(2.dp, selectedColor), CircleShape)
                .background(Color.Transparent, CircleShape),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The Row's arrangement and alignment centre the dot, leaving 4dp on each side, of
            // which 2dp is the border.
            if (initialSelectedState) {
                Box(
                    Modifier
                        .background(selectedColor, CircleShape)
                        .height(16.dp)
                        .width(16.dp),
                    contentAlignment = Alignment.TopStart
                ) {

                }
            }
        }
    }
}
