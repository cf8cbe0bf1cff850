/*
 * Shows the balance block at the top of the transactions screen: a title that is always drawn,
 * then either an error message or the balance amount with its last-updated time. The
 * showMessageError flag in the content picks the branch. While it is false, messageError is
 * ignored; while it is true, the amount and time are hidden.
 */
package com.calrovo.galvovan.ucardenhance.presentation.transactions.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoColor
import com.calrovo.galvovan.ucardenhance.presentation.transactions.TransactionsContent

@Composable
fun TransactionsHeader(
    modifier: Modifier = Modifier,
    content: TransactionsContent
) {
    // Padding from the caller's modifier comes before fillMaxWidth and the scroll, so in
    // Transactions the 16dp sides and 24dp top and bottom sit outside the scrolling area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DittoText(
            text = content.totalBalanceTitle,
            style = DittoTextStyle.H4_PRIMARY
        )
        if (content.showMessageError) {
            DittoText(
                modifier = Modifier.padding(top = 4.dp),
                text = content.messageError,
                style = DittoTextStyle.BODY_WARNING,
                textAlign = TextAlign.Center
            )
        } else {
            DittoText(
                modifier = Modifier.padding(top = 4.dp),
                text = content.totalBalanceAmount,
                style = DittoTextStyle.H1_PRIMARY,
                textColor = DittoColor.BRAND
            )

            DittoText(
                modifier = Modifier.padding(top = 4.dp),
                text = content.lastUpdatedTime,
                style = DittoTextStyle.SMALL_PRIMARY
            )
        }
    }
}
