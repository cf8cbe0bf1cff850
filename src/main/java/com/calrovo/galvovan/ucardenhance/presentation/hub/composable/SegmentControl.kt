/*
 * Draws a full-width row of outlined buttons, one per string, that works as a single-choice
 * selector. A remembered selected index sets each button's fill and text colour. Clicking a button
 * writes its index into that state, which recomposes the row with the new highlight, and then
 * reports the index to the caller. Each button gets an equal share of the width, and only the
 * outer corners of the first and last buttons are rounded, so the row looks like one control.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub.composable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoColor
import com.calrovo.galvovan.ucardenhance.presentation.R

@Composable
fun SegmentControl(
    items: List<String>,
    defaultSelectedItemIndex: Int = 0,
    onItemSelection: (selectedItemIndex: Int) -> Unit
){
    // The selection survives recomposition but takes defaultSelectedItemIndex only on first
    // composition, so a later change to that argument does not move the highlight; an index
    // outside items highlights no button.
    val state: MutableState<Int> = remember { mutableStateOf(defaultSelectedItemIndex) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        items.forEachIndexed { index, text ->
            val radius: RoundedCornerShape = when(index) {
                // The branches are checked top to bottom, so a single-item list matches here and
                // gets only its left corners rounded; with two items, index 0 takes this shape and
                // index 1 takes the right-side one.
                0 -> {
                    //left outer corner
                    RoundedCornerShape(
                        topStartPercent = 10,
                        topEndPercent = 0,
                        bottomEndPercent = 0,
                        bottomStartPercent = 10
                    )
                }
                // A when branch may be any expression compared by equality, so with 3 items index
                // 2 lands here while index 1 falls to the square middle shape.
                items.size - 1 -> {
                    //right outer corner
                    RoundedCornerShape(
                        topStartPercent = 0,
                        topEndPercent = 10,
                        bottomEndPercent = 10,
                        bottomStartPercent = 0
                    )
                }
                else -> {
                    //middle square
                    RoundedCornerShape(
                        topStartPercent = 0,
                        topEndPercent = 0,
                        bottomEndPercent = 0,
                        bottomStartPercent = 0
                    )
                }
            }

            // The selected button is filled with the theme colour and the others with white; the
            // text colour below flips to match, giving white on theme and brand on white.
            val buttonColors: ButtonColors =
                if (state.value == index){
                    ButtonDefaults.outlinedButtonColors(
                        backgroundColor = colorResource(id = R.color.theme_color)
                    )
                } else{
                    ButtonDefaults.outlinedButtonColors(
                        backgroundColor = Color.White
                    )
                }

            // The state is updated before the callback runs, so the caller always gets the new
            // index, and clicking the already-selected button reports the same index again; weight
            // 1/size gives every button an equal width, for example 0.25 each for 4 items.
            OutlinedButton(
                onClick = {
                    state.value = index
                    onItemSelection(state.value)
                },
                modifier = Modifier
                    .height(32.dp)
                    .weight(1f / items.size),
                shape = radius,
                border = BorderStroke(1.dp, color = colorResource(id = R.color.theme_color)),
                colors = buttonColors,
                contentPadding = PaddingValues(1.dp),
            ) {
                // Fills the button's height and centres the label, with 2 dp of bottom padding
                // that lifts the text slightly.
                Box(
                    Modifier
                        .fillMaxHeight()
                        .padding(bottom = 2.dp),
                    contentAlignment = Alignment.Center
                ) {
                    DittoText(
                        text = text,
                        style = DittoTextStyle.SMALL_PRIMARY,
                        textColor = if (state.value == index) DittoColor.WHITE else DittoColor.BRAND
                    )
                }

            }
        }
    }
}
