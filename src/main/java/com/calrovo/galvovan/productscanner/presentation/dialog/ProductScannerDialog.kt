/*
 * Draws the bottom card for a product scan lookup, with a close icon that appears in every state
 * and a body chosen from the content's status. ProductScannerDialog reads the status and hands off
 * to one private view. Only EnterBarcodeView keeps its own state: the typed text and whether
 * submit is enabled. It sends results back through the optional callbacks. The other four views
 * only read the sku and purses from the content and have no actions of their own, so the close
 * icon is the only way out of them.
 */
package com.calrovo.galvovan.productscanner.presentation.dialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoButton
import com.zaldatix.ditto.dittocompose.ditto.DittoImage
import com.zaldatix.ditto.dittocompose.ditto.DittoTextField
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.calrovo.galvovan.productscanner.presentation.R

/**
 * View that displays a dialog for product qualification lookups.
 *
 * Depending on [ProductScannerDialogContent.dialogStatus], the dialog will display one of several
 * content states that indicates the product's qualification status, a missing connection, or
 * (by default) a view to enter a product barcode manually.
 *
 * Consumers will need to ensure that the correct state of [ProductScannerDialogContent] has been
 * set and pass in the necessary callbacks to perform the following:
 * 1. Dismiss the current item dialog state.
 * 2. (optional) Submit/search a sku from a manually entered barcode string.
 * 3. (optional) Launch a link with example product barcodes.
 *
 * @param content [ProductScannerDialogContent] that selects the content state to display.
 * @param dismissCallback Function called when this dialog should be closed.
 * @param submitCallback Function called when this dialog should attempt to search for product qualification.
 * @param exampleInfoCallback Function called to navigate to an example product information modal
 * or a new link.
 * @param modifier [Modifier] to be applied to the [ProductScannerDialog].
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ProductScannerDialog(
    content: ProductScannerDialogContent,
    dismissCallback: () -> Unit,
    submitCallback: ((barcode: String) -> Unit)? = null,
    exampleInfoCallback: (() -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // May be null when no software keyboard controller is available. The safe calls below then
    // skip hiding the keyboard and still run the rest of the click.
    val currentFocusManager: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current

    // Only the top two corners are rounded, so the card's bottom edge stays square.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(
            topStart = 22.dp,
            topEnd = 22.dp
        ),
        elevation = 4.dp
    )
    {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            DittoImage(
                Modifier
                    .padding(top = 20.dp, end = 20.dp)
                    .align(Alignment.End)
                    .clickable {
                        // The keyboard is hidden before dismissCallback runs so that it is not
                        // left open once the caller removes the dialog. This matters most when the
                        // entry view's text field still has focus.
                        currentFocusManager?.hide()
                        dismissCallback()
                    },
                painterResource(R.drawable.ic_system_close),
                stringResource(R.string.close_button)
            )

            // Any status not matched by the four branches below falls to the else branch and shows
            // manual barcode entry. The top padding differs by branch: 2dp for most result views,
            // 8dp for unknown and 22dp for entry.
            when (content.dialogStatus) {
                DialogStatus.QUALIFIED -> QualifiedView(
                    content = content,
                    modifier = Modifier
                        .padding(top = 2.dp)
                )
                DialogStatus.NOT_QUALIFIED -> NotQualifiedView(
                    modifier = Modifier
                        .padding(top = 2.dp),
                    sku = content.sku
                )
                DialogStatus.UNKNOWN -> UnknownItemView(
                    modifier = Modifier
                        .padding(top = 8.dp)
                )
                DialogStatus.NO_CONNECTION -> NoConnectionView(
                    modifier = Modifier
                        .padding(top = 2.dp)
                )
                else -> EnterBarcodeView(
                    modifier = Modifier
                        .padding(top = 22.dp),
                    submitCallback = submitCallback,
                    exampleInfoCallback = exampleInfoCallback
                )
            }
        }
    }
}

/**
 * Holds the only user-edited state in the dialog. It wires the text field, the clear icon and the
 * submit button to the same two state values, so all three must keep them in step.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun EnterBarcodeView(
    modifier: Modifier = Modifier,
    submitCallback: ((barcode: String) -> Unit)?,
    exampleInfoCallback: (() -> Unit)?
) {
    // Drives the submit button's enabled flag. It is set only by the text change handler and the
    // clear icon, so every path that changes the text must also update it.
    val isCtaEnabled = remember {
        mutableStateOf(false)
    }

    // remember keeps the text across recompositions only while this view stays in the composition.
    // If the status switches to a result view and back, the field starts empty again and the
    // button starts disabled.
    val textFieldValue = remember {
        mutableStateOf(
            TextFieldValue(
                text = ""
            )
        )
    }

    val currentFocusManager: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        // Heading placed above the input field.
        DittoText(
            text = stringResource(R.string.barcode_input_label),
            modifier = Modifier
                .padding(horizontal = 8.dp),
            style = DittoTextStyle.H4_PRIMARY
        )

        // This is attached to the text field's modifier below so that the LaunchedEffect can move
        // focus into the field.
        val focusRequester = remember { FocusRequester() }
        // The field reports whole TextFieldValue objects, so selection and cursor state are kept
        // along with the text. The enabled check counts characters, so "1234" enables submit and
        // deleting back to "123" disables it again. The Decimal keyboard only hints at the input
        // type and does not filter what the field accepts.
        DittoTextField(
            defaultValue = textFieldValue.value,
            onValueChange = { newVal ->
                textFieldValue.value = newVal
                // Submitting is only allowed once at least 4 characters have been entered
                isCtaEnabled.value = textFieldValue.value.text.count() >= 4
            },
            modifier = Modifier
                .focusRequester(focusRequester)
                .align(Alignment.Start)
                .fillMaxWidth()
                .padding(horizontal = 0.dp),
            textFieldStyle = DittoTextStyle.BODY_PRIMARY,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Decimal,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onDone = {
                currentFocusManager?.hide()
            }),
            trailingIcon = {
                DittoImage(
                    Modifier
                        .align(Alignment.End)
                        .clickable {
                            // The text and the button flag are reset together. Clearing only the
                            // text would leave submit enabled with an empty field.
                            textFieldValue.value = TextFieldValue(text = "")
                            isCtaEnabled.value = false
                        },
                    painterResource(R.drawable.ic_clear),
                    stringResource(R.string.clear_button_content_description)
                )
            }
        )

        // The Unit key makes this run once, when the view enters the composition, and not on each
        // recomposition. It runs after the field with the focusRequester modifier has been
        // composed.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }

        // The row is clickable even when exampleInfoCallback is null; in that case a tap does
        // nothing.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 0.dp, end = 16.dp)
                .clickable {
                    exampleInfoCallback?.invoke()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        )
        {
            // Info icon shown before the link text.
            DittoImage(
                Modifier.padding(end = 8.dp),
                painterResource(R.drawable.ic_info_ocean),
                ""
            )

            // The link style marks the row as tappable.
            DittoText(
                text = stringResource(R.string.barcode_input_info),
                style = DittoTextStyle.H4_LINK
            )
        }

        // Pressing Done on the keyboard only hides it. This button is the only place that submits.
        DittoButton(
            buttonText = stringResource(R.string.submit),
            enabled = isCtaEnabled.value,
            buttonStyle = DittoButtonStyle.Options.PRIMARY,
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .fillMaxWidth()
        ) {
            // Sends the raw field text without trimming. When submitCallback is null, an enabled
            // button does nothing.
            submitCallback?.invoke(textFieldValue.value.text)
        }
    }
}

/**
 * Shown when the lookup reports no connection. It has no retry action, so the user can only close
 * the dialog.
 */
@Composable
private fun NoConnectionView(modifier: Modifier = Modifier) {
    // Horizontal padding is applied here rather than on each child, which keeps the header row and
    // the danger card aligned.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The small top padding shifts the alert icon down to line up with the heading text.
            DittoImage(
                Modifier
                    .padding(top = 2.dp, end = 4.dp),
                painterResource(R.drawable.ic_indicator_alert),
                ""
            )

            DittoText(
                text = stringResource(R.string.item_no_connection),
                style = DittoTextStyle.H3_PRIMARY
            )
        }

        // The 32dp bottom padding leaves space below the card, since nothing follows it in this
        // view.
        Card(
            modifier = Modifier
                .padding(top = 14.dp, bottom = 32.dp),
            shape = RoundedCornerShape(12.dp),
            backgroundColor = colorResource(id = R.color.rds_color_feedback_danger_light),
            elevation = 0.dp
        )
        {
            DittoText(
                text = stringResource(R.string.no_network_connection_statement),
                modifier = Modifier
                    .padding(8.dp),
                style = DittoTextStyle.H4_DANGER,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Takes only the sku string instead of the full content, because it needs no purse data.
 */
@Composable
private fun NotQualifiedView(modifier: Modifier = Modifier, sku: String) {
    // Children are centered horizontally, so the header row, sku, warning card and hint line up on
    // the middle axis.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The "no" indicator icon sits before the heading.
            DittoImage(
                Modifier
                    .padding(end = 4.dp),
                painterResource(R.drawable.ic_indicator_no),
                ""
            )

            DittoText(
                text = stringResource(R.string.item_not_qualifies),
                style = DittoTextStyle.H3_PRIMARY
            )
        }

        // Shows the sku exactly as provided, with no formatting.
        DittoText(
            text = sku,
            modifier = Modifier
                .padding(top = 6.dp),
            style = DittoTextStyle.BODY_PRIMARY
        )

        // Uses the danger color with no elevation, so the card reads as a flat highlighted panel.
        Card(
            modifier = Modifier
                .padding(top = 14.dp),
            shape = RoundedCornerShape(12.dp),
            backgroundColor = colorResource(id = R.color.rds_color_feedback_danger_light),
            elevation = 0.dp
        )
        {
            DittoText(
                text = stringResource(R.string.product_not_qualify_statement),
                modifier = Modifier
                    .padding(8.dp),
                style = DittoTextStyle.H4_DANGER,
                textAlign = TextAlign.Center
            )
        }

        // The bottom padding of 16dp closes this view, since there is no button after it.
        DittoText(
            text = stringResource(R.string.try_another_product),
            modifier = Modifier
                .padding(top = 12.dp, bottom = 16.dp),
            style = DittoTextStyle.BODY_PRIMARY,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Takes the whole content because it needs the purses along with the sku.
 */
@Composable
private fun QualifiedView(modifier: Modifier = Modifier, content: ProductScannerDialogContent) {
    // The bottom padding is applied to the whole column. It stays in place whether or not the
    // purse list below is drawn.
    Column(
        modifier = modifier
            .padding(bottom = 20.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            DittoImage(
                Modifier
                    .padding(end = 4.dp),
                painterResource(R.drawable.ic_indicator_yes_filled),
                ""
            )

            DittoText(
                text = stringResource(R.string.item_qualifies),
                style = DittoTextStyle.H3_PRIMARY
            )
        }

        // Shows the sku as passed in, below the heading.
        DittoText(
            modifier = Modifier
                .padding(start = 8.dp, top = 6.dp, end = 8.dp),
            style = DittoTextStyle.BODY_PRIMARY,
            text = content.sku
        )

        // Uses the success color in place of the danger color used by the not-qualified card.
        Card(
            modifier = Modifier
                .padding(start = 16.dp, top = 14.dp, end = 16.dp),
            shape = RoundedCornerShape(12.dp),
            backgroundColor = colorResource(id = R.color.rds_color_feedback_success_light),
            elevation = 0.dp
        )
        {
            DittoText(
                text = stringResource(id = R.string.product_qualify_statement),
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxWidth(),
                style = DittoTextStyle.H4_SUCCESS,
                textAlign = TextAlign.Center
            )
        }

        // The balance heading and the rows appear only when at least one purse exists. With an
        // empty list the view ends after the success card.
        if (content.purses.isNotEmpty()) {
            DittoText(
                modifier = Modifier
                    .padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 2.dp)
                    .fillMaxWidth(),
                style = DittoTextStyle.H4_PRIMARY,
                text = stringResource(id = R.string.ucard_balance_available)
            )

            // Each purse is drawn as a divider followed by its row, so n purses produce n dividers
            // and none after the last row. For two purses the order is heading, divider, row,
            // divider, row.
            content.purses.forEach { purse ->
                Divider(
                    modifier = Modifier
                        .padding(start = 16.dp),
                    color = colorResource(id = R.color.ucard_divider),
                    thickness = 1.dp
                )

                // fillMaxWidth gives the row the full width, so the weighted Spacer has room to
                // push the amount to the right edge.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Purse type label on the left side of the row.
                    DittoText(
                        text = purse.purseType,
                        style = DittoTextStyle.BODY_PRIMARY
                    )

                    // The weight of 1f takes up all leftover width in the row, which keeps each
                    // amount right-aligned whatever the length of the label.
                    Spacer(
                        modifier = Modifier
                            .weight(1f)
                    )

                    // availableAmount is shown as the string it already is; no currency or number
                    // formatting happens here.
                    DittoText(
                        text = purse.availableAmount,
                        style = DittoTextStyle.H4_PRIMARY
                    )
                }

            }
        }
    }
}

/**
 * Shown for the UNKNOWN status. It displays neither the sku nor any actions.
 */
@Composable
private fun UnknownItemView(modifier: Modifier = Modifier) {
    // Same horizontal padding and centered layout as the other result views.
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Help-circle icon placed before the heading.
            DittoImage(
                Modifier
                    .padding(end = 4.dp),
                painterResource(R.drawable.ic_system_help_circle),
                ""
            )

            // Heading text for the unknown state.
            DittoText(
                text = stringResource(R.string.item_pending_catalog_review),
                style = DittoTextStyle.H3_PRIMARY
            )
        }

        // Explanation text, centered, with 16dp of bottom padding to end the card.
        DittoText(
            text = stringResource(R.string.this_product_is_not_),
            modifier = Modifier
                .padding(top = 8.dp, bottom = 16.dp),
            style = DittoTextStyle.BODY_PRIMARY,
            textAlign = TextAlign.Center
        )
    }
}
