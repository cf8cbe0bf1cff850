/*
 * Supplies the indicator lambda that the transactions screen hands to SwipeRefresh, tinting the
 * standard refresh spinner with the Ditto theme's accent color.
 */
package com.calrovo.galvovan.ucardenhance.presentation.transactions.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.theme

/**
 * Receives the refresh state and indicator size from SwipeRefresh.
 */
internal val transactionsRefreshIndicator: @Composable (SwipeRefreshState, Dp) -> Unit = { state: SwipeRefreshState, itemSize: Dp ->
    SwipeRefreshIndicator(state, itemSize, contentColor = Color(Ditto.theme.colors.accent))
}
