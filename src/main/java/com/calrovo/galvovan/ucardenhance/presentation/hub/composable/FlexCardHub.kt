/*
 * Lays out the flex card hub as one vertically scrolling column of four sections: total balance,
 * flex credit, how it works and learn more. Each section is fed from its own field of
 * FlexCardHubContent. Apart from the remembered scroll position, the function keeps no state of
 * its own.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub.composable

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.calrovo.galvovan.ucardenhance.presentation.R
import com.calrovo.galvovan.ucardenhance.presentation.hub.FlexCardHubContent

@Composable
fun FlexCardHub(
  content: FlexCardHubContent,
  modifier: Modifier = Modifier
) {
  // The caller's modifier comes first, then scrolling. Because verticalScroll precedes
  // wrapContentHeight, the column measures its full content and scrolls when taller than its
  // space. The first three sections keep 16 dp side padding; learn more gets only a 26 dp top gap.
  Column(
    modifier = modifier
      .verticalScroll(rememberScrollState())
      .fillMaxWidth()
      .wrapContentHeight(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {

    // Total Balance Section
    TotalBalanceCard(
      modifier = Modifier.padding(start = 16.dp, end = 16.dp),
      content = content.balanceCardContent
    )

    // FlexCredit Section
    FlexCredit(
      modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
      content = content.flexCreditContent,
    )

    // How It Works Section
    GeneralCardLayout(
      modifier = Modifier.padding(start = 16.dp, top = 24.dp, end = 16.dp),
      content = content.howItWorksContent
    )

    // Learn More Section
    LearnMore(
      modifier = Modifier.padding(top = 26.dp),
      title = stringResource(id = R.string.learn_more_about_flexcard),
      learnItems = content.learnMoreItemsList
    )
  }
}
