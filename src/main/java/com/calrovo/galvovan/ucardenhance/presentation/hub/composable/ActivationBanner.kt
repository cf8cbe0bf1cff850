/*
 * Draws a banner with an alert icon, a heading and a small primary button, stacked and centred in
 * one column. The default modifier supplies a 24 dp bottom margin and the info_light background. A
 * caller passing its own modifier replaces both, and the column then adds full width and 16 dp
 * inner padding to it.
 */
package com.calrovo.galvovan.ucardenhance.presentation.hub.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoButton
import com.zaldatix.ditto.dittocompose.ditto.DittoImage
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.calrovo.galvovan.ucardenhance.presentation.R

/**
 * Padding comes before background, so the 24 dp bottom gap stays outside the coloured area.
 */
@Composable
internal fun ActivationBanner(
    modifier: Modifier = Modifier
        .padding(bottom = 24.dp)
        .background(colorResource(R.color.info_light))
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DittoImage(
            painter = painterResource(id = R.drawable.ic_alert),
            contentDescription = ""
        )

        // The heading sits 8 dp below the icon and 12 dp above the button.
        DittoText(
            text = stringResource(id = R.string.your_ucard_has_not_),
            style = DittoTextStyle.H4_PRIMARY,
            modifier = Modifier.padding(top = 8.dp, bottom = 12.dp)
        )

        // The activate action is not wired up yet
        DittoButton(
            buttonText = stringResource(id = R.string.activate_ucard),
            buttonStyle = DittoButtonStyle.Options.SMALL_PRIMARY,
            onClick = {}
        )
    }
}
