/*
 * Renders a scrollable balance-details screen from one BalanceDetailsContent value. BalanceDetails
 * stacks up to three sections in a vertical column. DescriptionSection is always shown.
 * ShoppingSection appears only when the shopping list has items. EarnMoreRewardsSection appears
 * only when earn-more content is present. Every text, flag and click handler comes from the
 * content passed in, and the only state kept here is the remembered scroll position.
 */
package com.calrovo.galvovan.ucardenhance.presentation.balancedetails.compopsable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaldatix.ditto.dittocompose.ditto.DittoButton
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.zaldatix.ditto.theme.model.DittoColor
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.balancedetails.BalanceDetailsContent
import com.calrovo.galvovan.ucardenhance.presentation.balancedetails.EarnMoreSectionContent
import com.calrovo.galvovan.ucardenhance.presentation.balancedetails.ProgramItem
import com.calrovo.galvovan.ucardenhance.presentation.hub.LearnItem
import com.calrovo.galvovan.ucardenhance.presentation.hub.composable.LearnList

@Composable
fun BalanceDetails(
    content: BalanceDetailsContent,
) {
    // The background sits before verticalScroll in the modifier chain, so the hub color is drawn
    // outside the scrolling content and does not move with it.
    Column(
        modifier = Modifier
            .background(colorResource(id = R.color.ucard_hub_background))
            .verticalScroll(state = rememberScrollState())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DescriptionSection(content = content)

        // An empty list skips the whole section, title included, so no lone heading or empty white
        // block is drawn.
        if (content.shoppingItemList.isEmpty().not()) {
            ShoppingSection(
                modifier = Modifier.padding(top = 20.dp),
                title = content.shoppingListTitle,
                items = content.shoppingItemList
            )
        }

        // A null earn-more value leaves this section out entirely. A non-null value is passed
        // through unchanged.
        content.earnMoreSectionContent?.let {
            EarnMoreRewardsSection(
                modifier = Modifier.padding(top = 20.dp),
                content = it
            )
        }
    }
}

@Composable
fun DescriptionSection(
    content: BalanceDetailsContent,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The error flag replaces the balance and expiry lines with the error message. The
        // description and scanner button below sit outside this if/else, so they still render when
        // the flag is set.
        if (content.showMessageError) {
            DittoText(
                modifier = Modifier.padding(top = 12.dp),
                text = content.messageError,
                style = DittoTextStyle.BODY_WARNING,
                textAlign = TextAlign.Center,
            )
        } else {
            DittoText(
                modifier = Modifier.padding(top = 12.dp),
                text = content.balanceAmount,
                style = DittoTextStyle.H1_PRIMARY,
                textColor = DittoColor.BRAND,
            )

            // The expiry line is shown only for a non-empty string. For example, "" shows just the
            // balance amount.
            if (content.expiredDate.isNotEmpty()) {
                DittoText(
                    modifier = Modifier.padding(top = 4.dp),
                    text = content.expiredDate,
                    style = DittoTextStyle.SMALL_BOLD_SECONDARY,
                )
            }
        }

        // The description renders in every case, whether the error branch or the balance branch
        // was taken.
        DittoText(
            modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
            text = content.description,
            style = DittoTextStyle.BODY_PRIMARY,
        )

        // The button appears only when the content sets this flag. Its click handler is taken
        // straight from the content, so this composable adds no behavior of its own.
        if (content.showProductScannerBtn) {
            DittoButton(
                modifier = Modifier
                    .padding(top = 12.dp, bottom = 24.dp)
                    .fillMaxWidth(),
                buttonStyle = DittoButtonStyle.Options.PRIMARY,
                buttonText = stringResource(R.string.open_product_scanner),
                onClick = content.productScannerOnClick
            )
        }
    }
}

@Composable
private fun EarnMoreRewardsSection(
    modifier: Modifier = Modifier,
    content: EarnMoreSectionContent
) {
    // Padding comes after background, so the info-light color also fills the 16dp side and 24dp
    // vertical padding.
    Column(
        modifier = modifier
            .background(colorResource(R.color.info_light))
            .padding(horizontal = 16.dp, vertical = 24.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DittoText(
            modifier = Modifier,
            text = content.title,
            style = DittoTextStyle.H2_PRIMARY,
            textColor = DittoColor.BRAND
        )

        DittoText(
            modifier = Modifier.padding(top = 4.dp),
            text = content.description,
            style = DittoTextStyle.BODY_PRIMARY
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Every card gets 20dp of top padding, so the first card is also spaced 20dp from the
            // description above it. An empty programItems list leaves only the title and
            // description.
            content.programItems.forEach { programItem: ProgramItem ->
                ProgramCard(
                    modifier = Modifier.padding(top = 20.dp),
                    content = programItem
                )
            }
        }
    }
}

@Composable
private fun ShoppingSection(
    modifier: Modifier = Modifier,
    title: String,
    items: List<LearnItem>
) {
    Column(
        modifier = modifier
            .background(Color.White)
            .wrapContentHeight()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title uses an 8dp inset on both sides, unlike the 16dp horizontal padding used by
        // the other sections.
        DittoText(
            modifier = Modifier.padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 8.dp),
            text = title,
            style = DittoTextStyle.H3_PRIMARY,
        )

        // The items list is handed to LearnList as is; this section never shows an empty list,
        // because the caller checks for that first.
        LearnList(
            items = items
        )
    }
}
