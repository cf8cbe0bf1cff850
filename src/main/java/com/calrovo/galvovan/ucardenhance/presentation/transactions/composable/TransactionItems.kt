/*
 * Renders a scrollable list of card transactions grouped by month. TransactionItems walks each
 * group, draws a month header taken from the group's first entry, and then draws one row per
 * transaction with dividers between them. A tap on a row toggles an animated detail card, but only
 * when the row has an amount, and the row reports the new expanded state through the transaction's
 * onChevronClicked callback. Each row keeps its expanded flag in its own remembered local state,
 * not in TransactionDetails. The detail card lists the id, the type when present, and each line
 * item with its amount.
 */
package com.calrovo.galvovan.ucardenhance.presentation.transactions.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.transactions.TransactionDetails

@Composable
private fun TransactionItemView(modifier: Modifier = Modifier, details: TransactionDetails) {
    // The row starts collapsed. This single flag decides both the chevron direction and whether
    // the detail card is shown.
    var tapped by remember { mutableStateOf(false) }
    Column(modifier = modifier.clickable {
        if (details.transactionAmount.isNotEmpty()) {
            tapped = !tapped
            // The callback receives the state after the flip, so the first tap on a collapsed row
            // passes true.
            details.onChevronClicked(tapped)
        }
    }) {
        Row(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the title and date column all the leftover width, which keeps the
            // amount and chevron pinned to the right edge.
            Column(modifier = Modifier.weight(1f)) {
                DittoText(
                    text = details.title,
                    style = DittoTextStyle.H4_PRIMARY,
                )
                DittoText(
                    text = details.transactionDateTime,
                    style = DittoTextStyle.BODY_PRIMARY
                )
            }
            if (details.transactionAmount.isNotEmpty()) {
                Spacer(modifier = Modifier.width(12.dp))
                DittoText(
                    text = details.transactionAmount,
                    style = details.transactionAmountStyle,
                )

                // The chevron points up while the row is expanded and down while it is collapsed.
                Image(
                    painter = painterResource(id = if (tapped) R.drawable.ic_chevron_up else R.drawable.ic_chevron_down),
                    contentDescription = "",
                    Modifier.padding(
                        start = 12.dp,
                    )
                )
            }
        }
        // The card slides in and out beneath the row whenever tapped changes, and it reads the
        // same details object as the row.
        AnimatedVisibility(visible = tapped) {
            TransactionDetailCardView(modifier = Modifier.padding(10.dp), details = details)
        }
    }
}

@Composable
fun TransactionItems(
    modifier: Modifier = Modifier,
    transactions: List<List<TransactionDetails>>
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White)
    ) {
        // The lambda parameter shadows the outer list, so inside the loop transactions means one
        // month group. Empty groups are skipped entirely, header included. The whole list sits in
        // a verticalScroll Column, so every row is composed at once rather than lazily.
        transactions.forEach { transactions ->
            if (transactions.isNotEmpty()) {
                // Only the first entry's month is read, so the group is labelled with it even if
                // later entries carry a different month.
                TransactionItemHeaderView(
                    modifier = Modifier.padding(0.dp),
                    month = transactions.first().month
                )
                // Dividers go only between entries: a group of three gets two dividers, and none
                // appears above the first because the header already precedes it.
                transactions.forEachIndexed { index, transaction ->
                    if (index > 0) {
                        Divider(
                            modifier = Modifier.padding(start = 16.dp, end = 0.dp),
                            thickness = 1.dp,
                            color = colorResource(
                                id = R.color.ucard_hub_background
                            )
                        )
                    }
                    TransactionItemView(details = transaction)
                }
            }
        }
    }
}

@Composable
private fun TransactionItemHeaderView(
    modifier: Modifier = Modifier,
    month: String
) {
    Column(
        modifier = modifier
            .background(colorResource(id = R.color.bg_transaction_month))
    ) {
        DittoText(
            text = month,
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .fillMaxWidth(),
            style = DittoTextStyle.H3_PRIMARY
        )
    }
}

@Composable
private fun TransactionDetailCardView(modifier: Modifier = Modifier, details: TransactionDetails) {
    // The card draws a rounded 12dp container on the info_light colour, and its outer padding
    // comes from the caller.
    Card(
        modifier = modifier, shape = RoundedCornerShape(12.dp),
        backgroundColor = colorResource(id = R.color.info_light),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            DittoText(
                text = stringResource(R.string.transaction_details),
                style = DittoTextStyle.H4_PRIMARY
            )
            DittoText(
                text = details.transactionId,
                style = DittoTextStyle.BODY_PRIMARY
            )
            // The type line is left out when the type is null or empty, so the id can be the only
            // line under the heading.
            if (!details.transactionType.isNullOrEmpty()) {
                DittoText(
                    text = details.transactionType,
                    style = DittoTextStyle.BODY_PRIMARY
                )
            }
            // Each line item becomes one row. The weighted spacer pushes the amount to the right,
            // and the amount reuses the transaction's amount style, so every line item shares that
            // colour and weight.
            details.items.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            top = 8.dp
                        ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    DittoText(
                        text = item.title,
                        style = DittoTextStyle.BODY_PRIMARY
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    DittoText(
                        text = item.amount,
                        style = details.transactionAmountStyle
                    )
                }
            }
        }
    }
}
