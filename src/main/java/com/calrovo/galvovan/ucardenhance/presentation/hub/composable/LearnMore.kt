/*
 * Renders a white, full-width section with a brand-colored title and one tappable row per learn
 * item. LearnMore draws the heading and passes the list to LearnList, which emits a LearnItemView
 * for each item in list order. Each row shows its title on the left and an icon on the right, and
 * runs the item's own onClick when tapped. Screen readers hear one combined label per row.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoColor
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.hub.LearnItem

@Composable
fun LearnMore(modifier: Modifier = Modifier, title: String, learnItems: List<LearnItem>) {
    Column(
        modifier = modifier
            .background(Color.White)
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        // The heading comes first so it stays above every row; an empty learnItems list leaves
        // only this heading.
        DittoText(
            Modifier.padding(
                start = 8.dp,
                top = 12.dp,
                end = 8.dp,
                bottom = 8.dp
            ),
            text = title, DittoTextStyle.H2_PRIMARY, DittoColor.BRAND
        )
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            LearnList(items = learnItems)
        }
    }
}

@Composable
private fun LearnItemView(item: LearnItem) {
    Column(
        modifier = Modifier
            .clickable {
                item.onClick()
            }
            .semantics(mergeDescendants = true) {
                // mergeDescendants makes the whole row one focusable node. For example, "Fees" and
                // "info icon" are read as "Fees info icon".
                contentDescription = "${item.title} ${item.iconContentDescription}"
            }
    ) {
        // The divider is drawn above every row, including the first, so the first item is also set
        // apart from the heading.
        Divider(
            modifier = Modifier.padding(start = 16.dp),
            color = colorResource(id = R.color.ucard_hub_background),
            thickness = 1.dp
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clearing the text's semantics stops the title from being announced a second time.
            DittoText(
                Modifier.clearAndSetSemantics {
                },
                text = item.title, style = DittoTextStyle.BODY_PRIMARY
            )
            // The weighted spacer fills the leftover width, which pushes the icon to the row's end
            // whatever the title's length.
            Spacer(Modifier.weight(1f))
            Image(
                painter = painterResource(id = item.icon),
                contentDescription = "", // we handle content description at text and icon parent
                modifier = Modifier.padding(start = 12.dp)
            )
        }
    }
}

@Composable
fun LearnList(items: List<LearnItem>) {
    // Rows go straight into the caller's layout, so they stack vertically because LearnMore calls
    // this inside a Column.
    items.forEach {
        LearnItemView(item = it)
    }
}
