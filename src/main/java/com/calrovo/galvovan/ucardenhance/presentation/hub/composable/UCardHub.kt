/*
 * Lays out the card hub as one vertically scrolling column. From top to bottom it shows an
 * optional activation banner, the balance card, an optional services pod and a learn-more list.
 * All displayed data comes from the UCardHubEnhanceContent passed in, and its two boolean flags
 * decide whether the banner and the pod are composed at all.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub.composable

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.hub.UCardHubEnhanceContent

@Composable
fun UCardHub(modifier: Modifier = Modifier, content: UCardHubEnhanceContent) {

    // The caller's modifier comes first in the chain, so anything it sets applies before the hub
    // background and the scrolling are added.
    Column(
        modifier = modifier
            .background(color = colorResource(R.color.ucard_hub_background))
            .verticalScroll(rememberScrollState())
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When this flag is false the banner is skipped entirely, so the balance card becomes the
        // first item.
        if (content.showActivationBanner) {
            ActivationBanner()
        }

        TotalBalanceCard(
            Modifier.padding(start = 16.dp, end = 16.dp),
            content.balanceCardContent
        )

        // The top padding of 24 dp appears only with the pod, so hiding it also removes that gap.
        if (content.showServicesPod) {
            GeneralCardLayout(
                Modifier.padding(start = 16.dp, end = 16.dp, top = 24.dp),
                content = content.servicesPodContent
            )
        }

        // The learn-more list has no side padding here, unlike the cards above, which use 16 dp.
        LearnMore(
            modifier = Modifier.padding(top = 26.dp),
            title = stringResource(id = R.string.learn_more_about_ucard),
            learnItems = content.learnMoreItemsList
        )

    }
}
