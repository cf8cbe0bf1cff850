/*
 * Draws a card that summarizes a balance from one BalanceCardContent: a title, then either an
 * error message or the total balance with its timestamp, followed by optional sections that are
 * each switched on by a flag, a non-empty list or a non-null callback. TotalBalanceCard reads all
 * state from that content object and passes its click callbacks straight to the clickable
 * elements. It hands the transactions row to transactionItem and the per-item rows to
 * BalanceItemsList, which draws one balanceItemView per BalanceItem. Nothing is remembered here,
 * so every section is rebuilt from content on each recomposition.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoButton
import com.zaldatix.ditto.dittocompose.ditto.DittoPainterIcon
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.zaldatix.ditto.theme.model.DittoColor
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.hub.BalanceCardContent
import com.calrovo.galvovan.ucardenhance.presentation.hub.BalanceItem

/**
 * Stacks sections top to bottom in a fixed order: title, error or balance, transactions link,
 * balance items, benefit-credit note, scanner button, barcode button, shop-online button. The
 * caller's modifier applies only to the Card. The inner Column always fills the card's width, and
 * its 24dp bottom padding leaves space under whichever section comes last.
 */
@Composable
@Suppress("LongMethod")
fun TotalBalanceCard(
    modifier: Modifier = Modifier,
    content: BalanceCardContent
) {
    Card(
        shape = RoundedCornerShape(12.dp),
        elevation = 4.dp,
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            DittoText(
                text = content.title,
                style = DittoTextStyle.H3_PRIMARY,
                modifier = Modifier.padding(top = 20.dp)
            )

            // Error and balance exclude each other: when showMessageError is true, totalBalance
            // and timeStamp are not drawn even if they hold text.
            if (content.showMessageError) {
                DittoText(
                    text = content.messageError,
                    style = DittoTextStyle.BODY_WARNING,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 4.dp)
                )
            } else {
                DittoText(
                    text = content.totalBalance,
                    style = DittoTextStyle.H1_PRIMARY,
                    textColor = DittoColor.BRAND,
                    modifier = Modifier.padding(top = 8.dp)
                )
                DittoText(
                    text = content.timeStamp,
                    style = DittoTextStyle.BODY_PRIMARY,
                    modifier = Modifier.padding(top = 4.dp)
                )
            }

            // The divider and the transactions link appear or vanish together. The divider's 16dp
            // start inset matches the horizontal padding used by the rows below it.
            if (content.showTransactions) {
                Divider(
                    modifier = Modifier.padding(start = 16.dp, top = 16.dp),
                    thickness = 1.dp,
                    color = colorResource(id = R.color.ucard_hub_background)
                )

                transactionItem(
                    onClick = content.transactionOnClick
                )
            }

            // An empty list skips the whole block, trailing divider included, so no lone separator
            // line appears.
            if (content.balanceItemList.isNotEmpty()) {
                BalanceItemsList(content.balanceItemList)
            }

            if (content.showOTCPrimaryUseMessage) {
                DittoText(
                    text = stringResource(R.string.your_benefit_credit_will_),
                    style = DittoTextStyle.BODY_PRIMARY,
                    modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp)
                )
            }

            // The scanner button spans the card width minus 16dp on each side. Its tap goes
            // straight to content.productScannerOnClick.
            if (content.showProductScannerBtn) {
                DittoButton(
                    buttonText = stringResource(R.string.open_product_scanner),
                    buttonStyle = DittoButtonStyle.Options.PRIMARY,
                    onClick = content.productScannerOnClick,
                    modifier = Modifier
                        .padding(start = 16.dp, top = 24.dp, end = 16.dp)
                        .fillMaxWidth()
                )
            }

            if (content.showViewBarcodeBtn) {
                DittoButton(
                    buttonText = stringResource(R.string.view_barcode),
                    buttonStyle = DittoButtonStyle.Options.SECONDARY,
                    onClick = {},
                    modifier = Modifier
                        .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                        .fillMaxWidth()
                )
            }

            // The shop-online button needs both a non-null callback and hideShopOnlineBtn set to
            // false. If the callback is null, the button is hidden whatever the flag says.
            content.shopOnlineOnClick?.let { shopOnlineOnClick ->
                if (!content.hideShopOnlineBtn) {
                    DittoButton(
                        buttonText = stringResource(R.string.shop_online),
                        buttonStyle = DittoButtonStyle.Options.SECONDARY,
                        onClick = shopOnlineOnClick,
                        iconEnd = DittoPainterIcon(
                            painterResource(R.drawable.ic_nav_external_padded),
                                stringResource(R.string.double_tap_to_open_)
                        ),
                        modifier = Modifier
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                            .fillMaxWidth()
                    )
                }
            }
        }
    }
}

/**
 * Each item row draws its own divider above itself, and the divider after the loop closes the list
 * under the last item. So n items give n + 1 lines; for example, 2 items draw 3 dividers.
 */
@Composable
private fun BalanceItemsList(balanceItemList: List<BalanceItem>) {
    Column(
        modifier = Modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        balanceItemList.forEach { item ->
            balanceItemView(item = item)
        }

        Divider(
            modifier = Modifier.padding(start = 16.dp),
            thickness = 1.dp,
            color = colorResource(id = R.color.ucard_hub_background)
        )
    }
}

/**
 * The clickable covers the whole column, including the divider and the side padding. It is applied
 * even when item.onClick is null, in which case the safe call makes a tap run nothing.
 */
@Composable
private fun balanceItemView(item: BalanceItem) {
    Column(
        modifier = Modifier.clickable { item.onClick?.invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            modifier = Modifier.padding(start = 16.dp),
            thickness = 1.dp,
            color = colorResource(id = R.color.ucard_hub_background)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier.padding(top = 12.dp, bottom = 12.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DittoText(
                    text = item.title,
                    style = DittoTextStyle.H4_PRIMARY
                )

                // The expiration line shows only when expirationText is non-null. isExpired then
                // picks the danger style over the primary style.
                item.expirationText?.let {
                    DittoText(
                        text = it,
                        style = if (item.isExpired) {
                            DittoTextStyle.BODY_DANGER
                        } else {
                            DittoTextStyle.BODY_PRIMARY
                        }
                    )
                }
            }

            // The weighted spacer takes all free width, which pushes the optional value and the
            // chevron to the end edge of the row.
            Spacer(modifier = Modifier.weight(1f))

            // A null value drops only the amount text; the chevron is still drawn.
            item.value?.let {
                DittoText(
                    text = it,
                    style = DittoTextStyle.BODY_PRIMARY
                )
            }

            Image(
                painter = painterResource(id = R.drawable.ic_chevron_end),
                contentDescription = "",
                modifier = Modifier.padding(start = 12.dp, top = 8.dp, bottom = 8.dp)
            )
        }
    }
}

/**
 * A public row that opens transactions through a single callback. Because clickable comes after
 * padding in the chain, the tap area leaves out the 16dp horizontal inset, unlike balanceItemView,
 * where the whole column is clickable.
 */
@Composable
fun transactionItem(
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = 16.dp)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        DittoText(
            text = stringResource(R.string.view_transactions),
            style = DittoTextStyle.H4_PRIMARY,
            modifier = Modifier.padding(top = 8.dp)
        )

        Spacer(modifier = Modifier.weight(1f))

        // Modifier.align(Alignment.Bottom) overrides the row's CenterVertically for the chevron
        // alone. This puts the chevron level with the bottom of the label, which its 8dp top
        // padding pushes down.
        Image(
            painter = painterResource(id = R.drawable.ic_chevron_end),
            contentDescription = "",
            modifier = Modifier.align(Alignment.Bottom)
        )
    }
}
