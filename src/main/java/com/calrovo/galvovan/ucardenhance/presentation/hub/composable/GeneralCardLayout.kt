/*
 * Renders a general-purpose hub card from a GeneralCardContent: a header row with an icon and
 * title, a divider, a description and, only when a click handler is supplied, a call-to-action
 * button. Data flows straight from the content object into the layout, and the composable keeps no
 * state of its own. The inner Column pads only the bottom, so every child sets its own horizontal
 * insets.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoButton
import com.zaldatix.ditto.dittocompose.ditto.DittoImage
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.hub.GeneralCardContent

/**
 * The caller's modifier goes to the Card alone, while the inner Column fills the card's width.
 */
@Composable
fun GeneralCardLayout(
    modifier: Modifier = Modifier,
    content: GeneralCardContent
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        elevation = 4.dp
    ) {
        // The 16.dp bottom padding leaves space under whichever child comes last: the button when
        // it is present, otherwise the description.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Header row (icon + title)
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // content.icon must be a drawable resource id, which painterResource turns into a
                // painter.
                DittoImage(
                    painter = painterResource(id = content.icon),
                    contentDescription = ""
                )
                DittoText(
                    text = content.title,
                    style = DittoTextStyle.H3_PRIMARY,
                    modifier = Modifier.padding(start = 12.dp)
                )
            }

            // Divider line
            Divider(
                modifier = Modifier.padding(start = 16.dp),
                color = colorResource(id = R.color.ucard_hub_background),
                thickness = 1.dp
            )

            // Description text
            DittoText(
                text = content.description,
                style = DittoTextStyle.BODY_PRIMARY,
                modifier = Modifier.padding(start = 8.dp, top = 6.dp, end = 8.dp)
            )

            // Optional CTA button
            content.onCtaClick?.let {
                // Inside let, it is the non-null handler, so onClick wraps a value that cannot be
                // null. ctaText is used as the label only on this path and is ignored when
                // onCtaClick is null.
                DittoButton(
                    buttonStyle = DittoButtonStyle.Options.SMALL_SECONDARY,
                    onClick = { it() },
                    modifier = Modifier.padding(top = 16.dp, start = 16.dp, end = 16.dp),
                    buttonText = content.ctaText
                )
            }
        }
    }
}
