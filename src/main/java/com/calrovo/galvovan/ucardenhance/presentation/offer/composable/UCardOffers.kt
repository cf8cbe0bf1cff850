/*
 * Renders an offers screen with a full-width white description header above a scrolling list that
 * draws one OfferCard for each entry in content.offerItems. The caller's modifier is applied only
 * to the list, not to the outer Column, so it affects just the scrolling area.
 */
package com.calrovo.galvovan.ucardenhance.presentation.offer.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.offer.OfferItem
import com.calrovo.galvovan.ucardenhance.presentation.offer.UCardOffersContent

@Composable
fun UCardOffers(
    modifier: Modifier = Modifier,
    content: UCardOffersContent
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Background is applied before padding, so the white fill covers the padded area as well
        // as the text.
        DittoText(
            modifier = Modifier
                .background(colorResource(id = R.color.white))
                .padding(horizontal = 8.dp, vertical = 12.dp)
                .fillMaxWidth(),
            text = content.description,
            style = DittoTextStyle.BODY_PRIMARY
        )
        // weight(1f) gives the list all the height left below the header, so the header stays
        // fixed while only the list scrolls.
        LazyColumn(
            modifier = modifier
                .background(color = colorResource(id = R.color.ucard_hub_background))
                .weight(1f)
                .fillMaxSize()
        ) {
            // The index is ignored. Each card gets 16dp of padding on its top and sides but 8dp at
            // the bottom, so neighbouring cards sit 24dp apart.
            itemsIndexed(
                items = content.offerItems,
                itemContent = { _, offerItem: OfferItem ->
                    OfferCard(
                        modifier = Modifier.padding(
                            start = 16.dp,
                            top = 16.dp,
                            end = 16.dp,
                            bottom = 8.dp
                        ),
                        offerItem = offerItem
                    )
                })
        }
    }
}
