/*
 * Turns the receiver itself into a send intent that shares a PDF at the given URI, and returns it.
 */
package com.telreren.android.chat.utils.extensions

import android.content.Intent
import android.net.Uri

fun Intent.createShareTranscriptIntent(transcriptUri: Uri): Intent =
    this.apply {
        action = Intent.ACTION_SEND
        type = "application/pdf"
        putExtra(Intent.EXTRA_STREAM, transcriptUri)
    }
