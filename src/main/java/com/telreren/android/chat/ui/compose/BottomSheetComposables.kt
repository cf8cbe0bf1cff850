/*
 * Builds the chat options bottom sheet in Jetpack Compose. BottomSheetContentView reads the
 * current BottomSheetType from a State and picks either an options layout or a survey layout,
 * passing the caller's callbacks into it. The smaller row and button composables only draw and
 * report taps. The one piece of state they hold is the sound switch's remembered checked flag.
 * Branded controls take their accent from branding's primaryColor and fall back to a theme color
 * when branding or that color is null. The same exit button appears in both layouts but calls a
 * different callback in each.
 */
package com.telreren.android.chat.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telreren.android.chat.R
import com.telreren.android.chat.bundle.ChatLibraryBranding
import com.telreren.android.chat.domain.models.BottomSheetType
import com.telreren.android.chat.sendbird.extensions.toComposeColor

/**
 * Reading bottomSheetTypeState.value during composition makes this recompose whenever the holder
 * swaps the sheet type, for example from options to survey. An exit tap from the options layout
 * calls onExitChatTappedFirstTime and one from the survey layout calls onExitChatTappedSecondTime,
 * so the caller can tell which layout it came from.
 */
@Composable
fun BottomSheetContentView(
    branding: ChatLibraryBranding?,
    bottomSheetTypeState: State<BottomSheetType>,
    transcriptEnabled: Boolean,
    onCloseSheetTapped: () -> Unit,
    onExitChatTappedFirstTime: () -> Unit,
    onExitChatTappedSecondTime: () -> Unit,
    onTakeSurveyTapped: () -> Unit,
    onDownloadTapped: () -> Unit,
    onShareTapped: () -> Unit,
    soundToggleState: Boolean,
    onActivateSoundToggled: (Boolean) -> Unit,
) {
    LibChatTheme {
        // Any sheet type other than options or survey falls into the empty else branch, so only
        // the theme wrapper is composed and nothing is shown.
        when (val bottomSheetType = bottomSheetTypeState.value) {
            is BottomSheetType.OptionsBottomSheet -> {
                // downloadingState is carried by the options sheet type itself. A new download
                // state reaches the transcript row only when the holder replaces the sheet type
                // value.
                OptionsView(
                    branding = branding,
                    onCloseSheetTapped = onCloseSheetTapped,
                    onExitChatTapped = onExitChatTappedFirstTime,
                    transcriptEnabled = transcriptEnabled,
                    downloadingState = bottomSheetType.downloadingState,
                    onDownloadTapped = onDownloadTapped,
                    onShareTapped = onShareTapped,
                    soundToggleState = soundToggleState,
                    onActivateSoundToggled = onActivateSoundToggled
                )
            }

            is BottomSheetType.SurveyBottomSheet -> {
                SurveyView(
                    branding = branding,
                    onTakeSurveyTapped = onTakeSurveyTapped,
                    onExitChatTapped = onExitChatTappedSecondTime,
                )
            }

            else -> {
            }
        }
    }
}

/**
 * Stacks the header, sound switch, optional transcript row and exit button from top to bottom.
 * With transcriptEnabled false, the transcript row and its divider are left out, and
 * downloadingState, onDownloadTapped and onShareTapped go unused.
 */
@Composable
fun OptionsView(
    branding: ChatLibraryBranding?,
    transcriptEnabled: Boolean,
    onCloseSheetTapped: () -> Unit,
    onExitChatTapped: () -> Unit,
    downloadingState: DownloadingState,
    onDownloadTapped: () -> Unit,
    onShareTapped: () -> Unit,
    soundToggleState: Boolean,
    onActivateSoundToggled: (Boolean) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ClosableChatOptionsHeader(onCloseSheetTapped)
        ChatSoundsSwitch(branding, soundToggleState, onActivateSoundToggled)
        if (transcriptEnabled) {
            DownloadTranscriptRow(
                branding = branding,
                downloadingState = downloadingState,
                onDownloadTapped = onDownloadTapped,
                onShareTapped = onShareTapped
            )
        }
        ExitChatButton(onExitChatTapped)
    }
}

/**
 * Unlike OptionsView, this header has no close icon. The layout's only actions are taking the
 * survey and exiting.
 */
@Composable
fun SurveyView(
    branding: ChatLibraryBranding?,
    onExitChatTapped: () -> Unit,
    onTakeSurveyTapped: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ChatOptionsHeader()
        BeforeYouGoText()
        TakeSurveyButton(branding, onTakeSurveyTapped)
        ExitChatButton(onExitChatTapped)
    }
}

/**
 * Uses the same title styling as ClosableChatOptionsHeader but has no close icon and no divider
 * beneath it.
 */
@Composable
fun ChatOptionsHeader() {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(id = R.string.lc_chat_options_title),
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = uhcSerifFontFamily,
        )
    }
}

@Composable
fun ClosableChatOptionsHeader(onCloseSheetTapped: () -> Unit) {
    // SpaceBetween pins the title to the start and the close icon to the end of the full-width
    // row.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = stringResource(id = R.string.lc_chat_options_title),
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = uhcSerifFontFamily,
        )
        IconButton(onClick = onCloseSheetTapped) {
            Icon(Icons.Filled.Close, "")
        }
    }
    // The divider sits outside the Row, so it is drawn below it. The 16dp start indent lines it up
    // with the row's 16dp padding, and the other rows in this file follow the same pattern.
    Divider(startIndent = 16.dp)
}

/**
 * The left-hand label is always shown. The right side depends on downloadingState: ClickToStart
 * shows a Download button, Downloading shows a spinner with text, and Success shows a Share
 * button.
 */
@Composable
fun DownloadTranscriptRow(
    branding: ChatLibraryBranding?,
    downloadingState: DownloadingState,
    onDownloadTapped: () -> Unit,
    onShareTapped: () -> Unit
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(id = R.string.lc_chat_options_transcript_pdf))
        when (downloadingState) {
            // On Error only the label remains, and this row offers no retry control.
            DownloadingState.Error -> {
                // Nothing...
            }

            DownloadingState.Downloading -> {
                DownloadingRow(branding)
            }

            DownloadingState.ClickToStart -> {
                DownloadStartRow(branding, onDownloadTapped)
            }

            DownloadingState.Success -> {
                ShareCompleteDownloadRow(branding, onShareTapped)
            }

            else -> {
            }
        }
    }
    Divider(startIndent = 16.dp)
}

@Composable
fun DownloadingRow(
    branding: ChatLibraryBranding?
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The spinner is fixed at 16dp so it sits inline with the downloading text.
        CircularProgressIndicator(Modifier.size(16.dp))
        // If branding is null or has no primaryColor, the text uses
        // MaterialTheme.colors.secondary. Otherwise it uses primaryColor converted by
        // toComposeColor.
        Text(
            stringResource(id = R.string.lc_chat_options_downloading),
            color = branding?.primaryColor?.toComposeColor() ?: MaterialTheme.colors.secondary
        )
    }
}

@Composable
fun DownloadStartRow(
    branding: ChatLibraryBranding?,
    onDownloadTapped: () -> Unit
) {
    // A tap only calls onDownloadTapped. The row changes to the downloading view only after the
    // caller supplies a new downloadingState.
    TextButton(
        onClick = onDownloadTapped,
        colors = ButtonDefaults.textButtonColors(
            contentColor = branding?.primaryColor?.toComposeColor() ?: MaterialTheme.colors.secondary
        )
    ) {
        Text(stringResource(id = R.string.lc_chat_options_download))
    }
}

@Composable
fun ShareCompleteDownloadRow(
    branding: ChatLibraryBranding?,
    onShareTapped: () -> Unit
) {
    // Follows the same color rule as DownloadStartRow and appears once downloadingState is
    // Success.
    TextButton(
        onClick = onShareTapped,
        colors = ButtonDefaults.textButtonColors(
            contentColor = branding?.primaryColor?.toComposeColor() ?: MaterialTheme.colors.secondary
        )
    ) {
        Text(stringResource(id = R.string.lc_chat_options_share))
    }
}

@Composable
fun BeforeYouGoText() {
    Text(
        stringResource(id = R.string.lc_survey_dialog_message), modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    )
}

@Composable
fun TakeSurveyButton(
    branding: ChatLibraryBranding?,
    onTakeSurveyTapped: () -> Unit,
) {
    // When branding gives no primaryColor, the background falls back to
    // MaterialTheme.colors.primary rather than the secondary color the other branded controls use.
    // The button fills the width inside 16dp padding, is 48dp tall and has pill ends from
    // CircleShape.
    Button(
        onClick = onTakeSurveyTapped,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .height(48.dp),
        shape = CircleShape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = branding?.primaryColor?.toComposeColor() ?: MaterialTheme.colors.primary
        )
    ) {
        Text(
            stringResource(id = R.string.lc_survey_dialog_take_survey_button)
        )
    }
}

@Composable
fun ExitChatButton(
    onExitChatTapped: () -> Unit,
) {
    // Both the border and the text use secondaryVariant and ignore branding, so the button looks
    // the same under every brand. Its label comes from the survey dialog strings in both layouts.
    OutlinedButton(
        onClick = onExitChatTapped,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .height(48.dp),
        shape = CircleShape,
        border = BorderStroke(
            1.dp,
            MaterialTheme.colors.secondaryVariant
        ),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = MaterialTheme.colors.secondaryVariant
        )
    ) {
        Text(
            stringResource(id = R.string.lc_survey_dialog_end_now_button)
        )
    }
}

@Composable
fun ChatSoundsSwitch(
    branding: ChatLibraryBranding?,
    soundToggleState: Boolean,
    onActivateSoundToggled: (Boolean) -> Unit,
) {
    // remember keeps only the first soundToggleState. Later values from the caller do not reset
    // the switch while this composable stays in composition. For example, if it is first composed
    // with true and the caller later passes false, the switch stays on until the user flips it.
    val checkedState = remember { mutableStateOf(soundToggleState) }

    Row(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("Chat Sounds")

        // The local state is set before the callback, so the thumb moves at once no matter what
        // the caller does with the new value.
        Switch(
            checked = checkedState.value,
            onCheckedChange = {
                checkedState.value = it
                onActivateSoundToggled(it)
            },
            colors = SwitchDefaults.colors(
                checkedThumbColor = branding?.primaryColor?.toComposeColor() ?: MaterialTheme.colors.secondary
            )
        )
    }
    Divider(startIndent = 16.dp)
}
