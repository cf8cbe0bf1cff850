/*
 * Builds a full-screen white page that stacks, from top to bottom, a close icon, a title, a sample
 * barcode image, a centered description and a full-width button. The Column places children from
 * the top and aligns them to the start, so each element that should be centered sets
 * CenterHorizontally itself. The composable holds no state and leaves all navigation to the
 * callback it is given.
 */
package com.calrovo.galvovan.productscanner.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zaldatix.ditto.dittocompose.ditto.DittoButton
import com.zaldatix.ditto.dittocompose.ditto.DittoImage
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.zaldatix.ditto.theme.model.DittoColor

/**
 * Composable showing an example barcode number, with a close icon and a button
 * that both navigate back.
 *
 */

@Composable
fun BarcodeExample(
    navBackCallback: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes before clickable in the chain, so the tap area covers only the icon and
        // not the 18dp and 20dp margins around it.
        DittoImage(painter = painterResource(R.drawable.ic_system_close),
            contentDescription = stringResource(R.string.close_button),
            modifier = Modifier
                .padding(start = 18.dp, top = 20.dp)
                .align(Alignment.Start)
                .clickable {
                    navBackCallback()
                }
        )
        DittoText(
            modifier = Modifier
                .padding(8.dp)
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.barcode_number_example),
            style = DittoTextStyle.H1_PRIMARY,
            textColor = DittoColor.BRAND
        )
        // The image reuses the title string as its content description, so screen readers announce
        // the same text as the heading above it.
        DittoImage(painter = painterResource(R.drawable.ic_barcodeexample),
            contentDescription = stringResource(R.string.barcode_number_example),
            modifier = Modifier
                .padding(top = 80.dp)
                .align(Alignment.CenterHorizontally)
        )
        DittoText(
            modifier = Modifier
                .padding(start = 8.dp, top = 14.dp, end = 8.dp)
                .align(Alignment.CenterHorizontally),
            text = stringResource(R.string.barcode_number_example_description),
            style = DittoTextStyle.BODY_PRIMARY,
            textAlign = TextAlign.Center
        )
        // Weight 1f gives the Spacer all the height the other children leave free, which pins the
        // button to the bottom. It needs the Column's bounded height from fillMaxSize, and without
        // it the button would sit right under the description.
        Spacer(modifier = Modifier.weight(1f))
        // The same callback is passed straight to onClick, so the button and the close icon have
        // identical behaviour.
        DittoButton(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 60.dp)
                .fillMaxWidth(),
            buttonStyle = DittoButtonStyle.Options.PRIMARY_ALT,
            buttonText = stringResource(R.string.back_to_barcode_entry),
            onClick = navBackCallback
        )
    }
}
