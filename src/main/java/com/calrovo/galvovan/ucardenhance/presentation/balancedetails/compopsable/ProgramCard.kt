/*
 * Renders one ProgramItem as a rounded, elevated card that stacks a title, a description and an
 * optional button. The caller's modifier is applied to the Card alone, so the caller sets its size
 * and outer spacing. The description passes through linkifyPhoneNumbers before LinkifiedPhoneText
 * draws it, and taps on the button are forwarded to the item's onClick.
 */
package com.calrovo.galvovan.ucardenhance.presentation.balancedetails.compopsable

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoButton
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.calrovo.galvovan.ucardenhance.presentation.balancedetails.ProgramItem
import com.calrovo.galvovan.ucardenhance.presentation.ext.linkifyPhoneNumbers
import com.calrovo.galvovan.ucardenhance.presentation.hub.composable.LinkifiedPhoneText

@Composable
fun ProgramCard(
    modifier: Modifier = Modifier,
    content: ProgramItem
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        elevation = 4.dp
    ) {
        // Only vertical padding is set here; each child adds its own 16dp horizontal padding, so
        // the text and the button line up on both sides.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
        ) {
            DittoText(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = content.title,
                style = DittoTextStyle.H4_PRIMARY
            )
            LinkifiedPhoneText(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                text = content.description.linkifyPhoneNumbers(),
                textStyle = DittoTextStyle.BODY_PRIMARY,
            )

            // An empty ctaText drops the button entirely, so the item's onClick cannot be reached
            // from this card.
            if (content.ctaText.isNotEmpty()) {
                DittoButton(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    buttonStyle = DittoButtonStyle.Options.SMALL_SECONDARY,
                    buttonText = content.ctaText,
                    onClick = { content.onClick() }
                )
            }
        }
    }
}
