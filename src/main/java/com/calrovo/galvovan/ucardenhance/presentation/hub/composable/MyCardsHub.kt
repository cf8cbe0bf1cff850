/*
 * Lays out the cards hub inside a pull-to-refresh wrapper whose spinner follows the view model's
 * refreshing flag and whose pull gesture calls back into the view model. When the content asks for
 * tabs, a segment control chooses between the two card hubs by index and reports taps to the view
 * model, which feeds the selected index back in through its flow. Without tabs, a single hub is
 * shown, and the UCard content is preferred.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.hub.MyCardsHubContent
import com.calrovo.galvovan.ucardenhance.presentation.hub.MyCardsHubViewModel
import com.calrovo.galvovan.ucardenhance.presentation.hub.TabPage

@Composable
fun MyCardHub(content: MyCardsHubContent, viewModel: MyCardsHubViewModel) {
    // Collected as state so the indicator updates whenever the view model changes the flag.
    val isRefreshing: Boolean by viewModel.isRefreshing.collectAsState()
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing),
        onRefresh = { viewModel.pullToRefresh() },
        indicator = ComposableSingletonsMyCardsHubKt.swipeRefreshIndicator,
    ) {
        Column(
            modifier = Modifier
                .background(colorResource(id = R.color.ucard_hub_background))
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            if (content.showTab) {
                // curTabIndex is used directly as an index into TabPage.values(), so it must stay
                // within its bounds.
                val curTabIndex by viewModel.curTabIndex.collectAsState()
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Selecting segment 1 calls onTabChange(TabPage.values()[1]). The hub below
                    // switches only after the view model updates curTabIndex.
                    SegmentControl(
                        items = TabPage.values().map {
                            when (it) {
                                TabPage.UCard -> stringResource(R.string.ucard)
                                TabPage.FlexCard -> stringResource(R.string.flexcard)
                            }
                        },
                        defaultSelectedItemIndex = curTabIndex,
                        onItemSelection = {
                            viewModel.onTabChange(TabPage.values()[it])
                        }
                    )
                }

                when (TabPage.values()[curTabIndex]) {
                    TabPage.UCard -> {
                        // If the chosen tab's content is null, nothing is drawn below the control.
                        content.uCardContent?.let {
                            UCardHub(content = it)
                        }
                    }

                    TabPage.FlexCard -> {
                        content.flexCardContent?.let {
                            FlexCardHub(content = it)
                        }
                    }
                }
            } else {
                // When both contents exist, UCard wins; when neither does, the column holds no
                // hub. The 24dp top padding takes the place of the tab row's vertical padding.
                if (content.uCardContent != null) {
                    UCardHub(modifier = Modifier.padding(top = 24.dp), content = content.uCardContent)
                } else if (content.flexCardContent != null) {
                    FlexCardHub(content = content.flexCardContent, modifier = Modifier.padding(top = 24.dp))
                }
            }
        }
    }
}
