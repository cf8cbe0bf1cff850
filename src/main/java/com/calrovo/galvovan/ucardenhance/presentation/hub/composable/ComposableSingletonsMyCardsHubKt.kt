/*
 * Holds one reusable composable lambda that draws the swipe-to-refresh indicator for a given state
 * and trigger distance, tinted with the theme's accent colour.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.zaldatix.ditto.Ditto
import com.zaldatix.ditto.theme.theme

internal object ComposableSingletonsMyCardsHubKt {
  /**
   * The accent value is read from the theme each time the lambda composes, then wrapped in Color.
   */
  internal val swipeRefreshIndicator: @Composable (SwipeRefreshState, Dp) -> Unit = {
      state: SwipeRefreshState,
      trigger: Dp ->
    SwipeRefreshIndicator(
      state = state,
      refreshTriggerDistance = trigger,
      contentColor = Color(Ditto.theme.colors.accent)
    )
  }
}
