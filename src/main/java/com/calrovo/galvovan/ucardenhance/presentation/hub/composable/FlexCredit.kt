/*
 * Renders a flex-credit summary card from a FlexCreditContent, stacking its title, expiration
 * text, a thin divider and a description from top to bottom. The Column pads only the start, top
 * and bottom, so each text supplies its own end padding and the divider runs to the card's right
 * edge.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.hub.FlexCreditContent

/**
 * Everything shown comes from content, and the caller's modifier is applied only to the outer
 * Card, so sizing and placement are left to the caller.
 */
@Composable
fun FlexCredit(
    modifier: Modifier = Modifier,
    content: FlexCreditContent
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        elevation = 4.dp,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This 16.dp end padding, like the one on the expiration text, mirrors the Column's
            // 16.dp start inset, because the Column adds none at the end.
            DittoText(
                text = content.title,
                style = DittoTextStyle.H3_PRIMARY,
                modifier = Modifier.padding(end = 16.dp)
            )
            DittoText(
                text = content.expirationText,
                style = DittoTextStyle.BODY_SECONDARY,
                modifier = Modifier.padding(end = 16.dp)
            )
            Divider(
                modifier = Modifier.padding(top = 16.dp),
                color = colorResource(id = R.color.ucard_hub_background),
                thickness = 1.dp
            )
            // The description keeps only 8.dp at the end, half the title's, and sits 6.dp below
            // the divider.
            DittoText(
                text = content.description,
                style = DittoTextStyle.BODY_PRIMARY,
                modifier = Modifier.padding(top = 6.dp, end = 8.dp)
            )
        }
    }
}
