/*
 * Lays out the transactions screen as a pull-to-refresh wrapper around a column holding the
 * balance header and then either the transaction rows or an empty-state message. The refresh flag
 * is collected from the view model and fed back into the swipe state on each recomposition. A pull
 * calls pullToRefresh, so the spinner stops only when the view model clears its flag. The content
 * object is only read here.
 */
package com.calrovo.galvovan.ucardenhance.presentation.transactions.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.transactions.TransactionsContent
import com.calrovo.galvovan.ucardenhance.presentation.transactions.TransactionsViewModel

@Composable
fun Transactions(
    modifier: Modifier = Modifier.background(colorResource(id = R.color.white)),
    content: TransactionsContent,
    viewModel: TransactionsViewModel
) {
    val isRefreshing = viewModel.isRefreshing.collectAsState().value
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing),
        onRefresh = { viewModel.pullToRefresh() },
        indicator = transactionsRefreshIndicator,
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
        ) {
            TransactionsHeader(
                Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                content
            )
            // An empty list shows the placeholder instead of TransactionItems, so that composable
            // never receives an empty list from here.
            if (content.transactions.isNotEmpty()) {
                TransactionItems(transactions = content.transactions)
            } else {
                EmptyTransactions()
            }
        }
    }
}

@Composable
private fun EmptyTransactions() {
    // The vertical scroll gives SwipeRefresh a scrollable child even with no rows, which its
    // nested-scroll gesture handling needs to start a pull.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Inset from the start edge only, so the line runs to the end edge.
        Divider(
            modifier = Modifier.padding(start = 16.dp, end = 0.dp),
            color = colorResource(id = R.color.ucard_hub_background),
            thickness = 1.dp
        )
        DittoText(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .align(Alignment.CenterHorizontally),
            text = stringResource(id = R.string.no_transactions_yet),
            style = DittoTextStyle.H4_PRIMARY
        )
    }
}
