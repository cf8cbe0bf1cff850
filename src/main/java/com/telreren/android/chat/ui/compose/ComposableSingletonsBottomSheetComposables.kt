/*
 * Defines ready-made composable lambdas for a bottom sheet: a "Take Survey" label, a close icon,
 * and labels for download, download-and-share and exit chat. Each is built once as a property of a
 * singleton object, so every use shares the same lambda instance. The four labels take a RowScope
 * receiver to fit Row-based slots such as button content. The survey label and the icon
 * description are literal text, while the other three read string resources and follow the app's
 * locale.
 */
package com.telreren.android.chat.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.telreren.android.chat.R

internal object ComposableSingletonsBottomSheetComposables {

    val takeSurveyText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Take Survey"
        )
    }

    /**
     * Unlike the labels, this has no RowScope receiver, so it fits a plain composable slot such as
     * an icon button's content.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close Bottom Sheet"
        )
    }

    val downloadText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.lc_chat_options_download)
        )
    }

    val downloadAndShareText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.lc_chat_options_download_share)
        )
    }

    val exitChatText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.lc_chat_options_exit_chat)
        )
    }
}
