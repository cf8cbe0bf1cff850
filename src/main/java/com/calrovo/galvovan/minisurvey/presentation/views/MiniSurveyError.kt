/*
 * Draws the full-screen error page as a column that is centred vertically and aligned to the start
 * edge. The column holds the title, the body and a small secondary button whose click calls the
 * content's reload callback. A missing title or body is drawn as empty text rather than skipped,
 * so both text rows always take their place with their bottom padding.
 */
package com.calrovo.galvovan.minisurvey.presentation.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldatix.ditto.dittocompose.ditto.DittoButton
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.calrovo.galvovan.minisurvey.presentation.ErrorPageContent

@Composable
internal fun MiniSurveyErrorPageView(content: ErrorPageContent) {
    // The column fills all available height and width, so the Center arrangement places the group
    // in the middle of the screen.
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .fillMaxWidth()
            .padding(15.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        DittoText(
            text = content.title.orEmpty(),
            style = DittoTextStyle.H2_PRIMARY,
            modifier = Modifier
                .padding(bottom = 10.dp),
        )
        DittoText(
            text = content.body.orEmpty(),
            style = DittoTextStyle.BODY_PRIMARY,
            modifier = Modifier
                .padding(bottom = 10.dp),
        )
        // The button label is passed as it is, while only the title and body get the orEmpty
        // fallback.
        DittoButton(
            buttonStyle = DittoButtonStyle.Options.SMALL_SECONDARY,
            textStyle = DittoTextStyle.SMALL_SECONDARY,
            buttonText = content.btnText,
            onClick = { content.onReloadClick() },
        )
    }
}
