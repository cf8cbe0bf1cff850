/*
 * Draws one offer as a rounded, raised card holding a single column. The column shows the offer's
 * head image across the full width, then its title, description and cost line, each with 16dp side
 * insets. A button is added only when the offer's onClick is not null. The card takes no state of
 * its own; everything shown comes from the OfferItem passed in.
 */
package com.calrovo.galvovan.ucardenhance.presentation.offer.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zaldatix.ditto.dittocompose.ditto.DittoButton
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.calrovo.galvovan.ucardenhance.presentation.offer.OfferItem

/**
 * One offer: its head image, title, description and cost line, and a button when the offer has
 * an action.
 */
@Composable
fun OfferCard(
    modifier: Modifier = Modifier,
    offerItem: OfferItem
) {
    // The card's shape and 4dp elevation set its rounded outline and shadow, and the caller's
    // modifier sizes and places it.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        elevation = 4.dp
    ) {
        // The 16dp bottom padding leaves a gap under whichever element comes last: the cost line
        // when there is no button, the button otherwise.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp)
        ) {
            // FillWidth scales the image to the card's width and keeps its aspect ratio, so the
            // image's height follows the picture's shape.
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(id = offerItem.HeadImageRes),
                contentDescription = "",
                contentScale = ContentScale.FillWidth
            )
            DittoText(
                modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                text = offerItem.title,
                style = DittoTextStyle.H4_PRIMARY
            )
            DittoText(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                text = offerItem.description,
                style = DittoTextStyle.BODY_PRIMARY
            )
            // The cost line uses the secondary body style, which sets it apart from the
            // description above it.
            DittoText(
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                text = offerItem.costInfo,
                style = DittoTextStyle.BODY_SECONDARY
            )
            // With a null onClick there is no button and no ctaText is shown, so the card ends at
            // the cost line.
            offerItem.onClick?.let { onClick ->
                DittoButton(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
                    buttonStyle = DittoButtonStyle.Options.SMALL_SECONDARY,
                    buttonText = offerItem.ctaText,
                    onClick = onClick
                )
            }
        }
    }
}
