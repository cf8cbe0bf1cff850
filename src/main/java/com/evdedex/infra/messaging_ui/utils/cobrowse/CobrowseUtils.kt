/*
 * Builds the picture-in-picture controls for a co-browse session: a single end action whose tap
 * sends the ACTION_CLOSE broadcast for one dialog. The caller supplies the builder and applies the
 * returned params itself.
 */
package com.evdedex.infra.messaging_ui.utils.cobrowse

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon

/**
 * The controls a co-browse session shows in picture-in-picture: ending it, which the co-browse
 * screen hears as the close broadcast.
 */
object CobrowseUtils {
    const val ACTION_CLOSE = "action.close_silently"

    @JvmStatic
    fun addCobrowseActions(
        builder: PictureInPictureParams.Builder,
        context: Context,
        dialogId: String,
        isVideoCall: Boolean,
        isVoiceEnabled: Boolean
    ): PictureInPictureParams.Builder {
        // Using the dialog id's hash as the request code keeps one pending intent per dialog;
        // FLAG_UPDATE_CURRENT refreshes its extras, and FLAG_IMMUTABLE stops receivers altering
        // them.
        val close = PendingIntent.getBroadcast(
            context,
            dialogId.hashCode(),
            Intent(ACTION_CLOSE).setPackage(context.packageName).putExtra("cobrowse.dialog_id", dialogId),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The same text serves as the action's title and its content description.
        val title = if (isVideoCall) "End video call" else "End call"
        val end = RemoteAction(Icon.createWithResource(context, android.R.drawable.ic_menu_close_clear_cancel), title, title, close)
        end.isEnabled = isVoiceEnabled || isVideoCall || true
        // setActions replaces any actions already on the builder with this one-item list.
        return builder.setActions(listOf(end))
    }
}
