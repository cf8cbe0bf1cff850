/*
 * Renders the mini survey's Compose pieces: a dropdown question with an optional image, the option
 * list it opens, a footer button, an interstitial page and a Likert-scale answer button. The
 * dropdown view keeps two remembered states, the chosen text and whether the list is open, and
 * passes setters for them to DropDownList. DropDownList closes the list, stores the choice and
 * sends the chosen answer to EventHandler.onAnswerClick. The Likert button sends its answer
 * through the same handler, while the footer and interstitial views only call the onClick they are
 * given. Heights and widths are fractions of the screen size read from LocalConfiguration.
 */
package com.calrovo.galvovan.minisurvey.presentation.views.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.zaldatix.ditto.dittocompose.ditto.DittoButton
import com.zaldatix.ditto.dittocompose.ditto.DittoIcon
import com.zaldatix.ditto.dittocompose.ditto.DittoImage
import com.zaldatix.ditto.dittocompose.ditto.DittoText
import com.zaldatix.ditto.theme.DittoTextStyle
import com.zaldatix.ditto.theme.model.DittoButtonStyle
import com.calrovo.galvovan.common.ui.ext.returnImageBitmapFromUrlForCompose
import com.calrovo.galvovan.minisurvey.interactor.MiniSurveyAnswer
import com.calrovo.galvovan.minisurvey.presentation.Image
import com.calrovo.galvovan.minisurvey.presentation.InterstitialPageContent
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyDropDownAnswerItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyFooterItem
import com.calrovo.galvovan.minisurvey.presentation.model.MiniSurveyLikertScaleAnswerItem

/**
 * Lays out the optional image, then a bordered field showing the default dropdown text, then the
 * DropDownList that the field opens. The whole view is 65% of the screen height.
 */
@Composable
internal fun MiniSurveyDropDownView(content: MiniSurveyDropDownAnswerItem, event: EventHandler) {
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // Dp times Int and divided by Int stays a Dp, so the result is not rounded down to a whole
    // number. For example, an 800dp screen gives 520dp and a 731dp screen gives 475.15dp.
    val dropDownHeight: Dp = screenHeight.dp * 65 / 100
    Column(modifier = Modifier.fillMaxWidth().height(dropDownHeight), horizontalAlignment = Alignment.CenterHorizontally) {
        content.image?.let {
            val imageModifier = Modifier.padding(top = 64.dp, bottom = 64.dp)
             // Both image kinds get the same 64dp top and bottom padding. URL images are passed to
             // iconImage, while drawable resources are painted directly with ContentScale.Fit.
             when (it) {
                is Image.FromUrl -> {
                    iconImage(it.url, imageModifier, "")
                }
                is Image.FromDrawableRes -> {
                    DittoImage(
                        modifier = imageModifier,
                        painter = painterResource(it.resId),
                        contentDescription = "",
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
        // Both states survive recomposition. rememberTxt receives the chosen option's primaryText
        // through userSelected, and rememberDropdownState decides whether DropDownList is
        // expanded.
        val rememberTxt = remember { mutableStateOf("") }
        val rememberDropdownState = remember { mutableStateOf(false) }
        // These callbacks are remembered with the state object as the key, so the same lambda
        // instance is passed down on each recomposition. That keeps the key of DropDownList's own
        // remember(request) unchanged.
        val openCloseOfDropDownList: (Boolean) -> Unit = remember(rememberDropdownState) {
            {
                rememberDropdownState.value = it
            }
        }
        val userSelected: (String) -> Unit = remember(rememberTxt) {
            {
                rememberTxt.value = it
            }
        }

        Column(horizontalAlignment = Alignment.Start, modifier = Modifier.padding(start = 20.dp, end = 20.dp)) {
            // Each tap on the field flips the open flag instead of only setting it to true.
            val openDropDownOptionList: () -> Unit = remember(rememberDropdownState) {
                {
                    rememberDropdownState.value = !rememberDropdownState.value
                }
            }
            // The Box merges its children into one semantics node and replaces their descriptions
            // with defaultDropdownContentDesc. Accessibility services therefore announce a single
            // description for the text and the arrow, and the whole box is the tap target.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics(mergeDescendants = true) {}
                    .clearAndSetSemantics { contentDescription = content.defaultDropdownContentDesc }
                    .clickable(onClick = openDropDownOptionList),
                contentAlignment = Alignment.TopStart
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(
                            1.dp,
                            Color.Gray,
                            shape = RoundedCornerShape(4.dp)
                        )
                        .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // weight(1f) gives the text all the row width the arrow icon does not use,
                    // which pushes the icon to the end of the row.
                    DittoText(
                        modifier = Modifier
                            .weight(1f)
                            .align(Alignment.CenterVertically)
                            .fillMaxWidth(),
                        text = content.defaultDropdownText,
                        style = DittoTextStyle.BODY_PRIMARY
                    )
                    DittoIcon(
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(top = 4.dp),
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = ""
                    )
                }
            }
        }
        // This call sits below the field column, not inside it. It receives the current open flag,
        // the two setters and the event handler.
        DropDownList(rememberDropdownState.value, content.answer, openCloseOfDropDownList, userSelected, event)
    }
}

/**
 * The caller controls whether the menu is expanded through requestToOpen. This function never
 * opens the menu itself and only asks for it to close by calling request(false).
 */
@Composable
internal fun DropDownList(
    requestToOpen: Boolean = false,
    list: List<MiniSurveyAnswer.Select>,
    request: (Boolean) -> Unit,
    selectedString: (String) -> Unit,
    event: EventHandler
) {
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // The menu is 37% of the screen height and 87% of the screen width. For example, an 800dp by
    // 400dp screen gives 296dp by 348dp.
    val dropDownHeight: Dp = screenHeight.dp * 37 / 100

    val screenWidth = LocalConfiguration.current.screenWidthDp
    val dropDownWidth: Dp = screenWidth.dp * 87 / 100
    // The DropdownMenu is anchored to this column, so the fixed 420dp top padding and the centered
    // arrangement decide where its popup appears.
    Column(modifier = Modifier.fillMaxWidth().fillMaxHeight().padding(start = 24.dp, top = 420.dp, end = 24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // Dismissing the menu, for example by tapping outside it, only closes it. No text is
        // stored and no answer is reported.
        val requestCloseDropDown: () -> Unit = remember(request) {
            {
                request(false)
            }
        }
        DropdownMenu(
            expanded = requestToOpen,
            onDismissRequest = requestCloseDropDown,
            modifier = Modifier.height(height = dropDownHeight).width(dropDownWidth)
        ) {
            // Each option shows its primaryText. A click closes the menu first, then stores the
            // text, then reports the Select answer to the event handler.
            list.forEach { label ->
                DropdownMenuItem(
                    onClick = {
                        request(false)
                        selectedString(label.primaryText)
                        event.onAnswerClick(label)
                    }
                ) {
                    DittoText(text = label.primaryText, style = DittoTextStyle.BODY_PRIMARY)
                }
            }
        }
    }
}

/**
 * Draws a full-width primary button labelled with the item's title. The "Continue" test tag lets
 * UI tests find the button.
 */
@Composable
internal fun MiniSurveyItemFooterView(item: MiniSurveyFooterItem, onClick: () -> Unit) {
    DittoButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 20.dp, end = 20.dp)
            .testTag("Continue"),
        buttonStyle = DittoButtonStyle.Options.PRIMARY,
        buttonText = item.title,
        onClick = onClick
    )
}

/**
 * Stacks the title, an optional description, an optional image and a call-to-action button. The
 * button label falls back to ctaDefaultTxt when ctaText is null.
 */
@Composable
internal fun MiniSurveyInterstitialView(
    content: InterstitialPageContent,
    ctaDefaultTxt: String,
    onClick: () -> Unit
) {
    Column(horizontalAlignment = Alignment.Start) {
        DittoText(
            modifier = Modifier.padding(start = 10.dp, bottom = 8.dp),
            text = content.title,
            style = DittoTextStyle.H1_PRIMARY
        )
        content.description?.let {
            DittoText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp, bottom = 32.dp),
                text = it,
                style = DittoTextStyle.BODY_PRIMARY
            )
        }

        content.image?.let {
            // weight(1f) makes the image fill the vertical space left over in the Column, so the
            // button stays below it.
            val sharedModifier =
                Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(
                start = 30.dp,
                end = 30.dp,
                bottom = 48.dp
            )
            when (it) {
                is Image.FromUrl -> {
                    // The URL is turned into a bitmap during composition. When that gives null, no
                    // image is drawn, but the title, description and button still show.
                    it.url.returnImageBitmapFromUrlForCompose()?.let { bitmap ->
                        DittoImage(
                            modifier = sharedModifier,
                            bitmap = bitmap,
                            contentDescription = "",
                            contentScale = ContentScale.Fit
                        )
                    }
                }
                is Image.FromDrawableRes -> {
                    DittoImage(
                        modifier = sharedModifier,
                        painter = painterResource(it.resId),
                        contentDescription = "",
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }

        DittoButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, bottom = 24.dp),
            buttonStyle = DittoButtonStyle.Options.PRIMARY,
            buttonText = content.ctaText ?: ctaDefaultTxt,
            onClick = onClick
        )
    }
}

/**
 * Draws one secondary-style button for a single Likert answer. It keeps no local state, and a tap
 * reports content.answer straight to the event handler.
 */
@Composable
internal fun MiniSurveyLikertScaleAnswerView(
    content: MiniSurveyLikertScaleAnswerItem,
    event: EventHandler
) {
    DittoButton(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        buttonStyle = DittoButtonStyle.Options.SECONDARY,
        buttonText = content.answer.primaryText,
        onClick = {
            event.onAnswerClick(content.answer)
        }
    )
}
